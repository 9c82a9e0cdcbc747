package com.ew.sdk;

/**
 * IconClickListener
 *
 */
public interface IconClickListener extends com.ew.sdk.adboost.listener.IconClickListener {

    /**
     * on icon clicked
     */
    @Override
    void onIconClick();
}
