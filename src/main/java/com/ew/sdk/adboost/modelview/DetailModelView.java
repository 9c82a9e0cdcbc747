package com.ew.sdk.adboost.modelview;

import android.content.Intent;

import com.ew.sdk.adboost.AdActivity;

/**
 * The detail page of the offers, for the task type the screen is opened with.
 */
public class DetailModelView extends BaseModelView {

    @Override
    protected String getUrl(Intent intent) {
        String url = templateUrl("detail");
        return url == null ? null : url + "?task_type=" + intent.getIntExtra(AdActivity.AD_TASK_TYPE, 0);
    }
}
