/*
 * Public exit-dialog callback that forces subclasses to implement both onExit and onNo.
 */
package com.ew.sdk;

/**
 * ExitListener
 */
public abstract class ExitListener extends com.ew.sdk.adboost.listener.ExitListener {
    @Override
    public abstract void onExit();

    @Override
    public abstract void onNo();
}
