package com.ew.sdk.adboost.modelview;

import android.content.Intent;

import com.ew.sdk.adboost.AdActivity;

/**
 * The offer page of the offers, for the task type the screen is opened with.
 */
public class OfferModelView extends BaseModelView {

    @Override
    protected String getUrl(Intent intent) {
        String url = templateUrl("offer");
        return url == null ? null : url + "?task_type=" + intent.getIntExtra(AdActivity.AD_TASK_TYPE, 0);
    }
}
