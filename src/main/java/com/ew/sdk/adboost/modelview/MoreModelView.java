package com.ew.sdk.adboost.modelview;

import android.content.Intent;

/**
 * The more page of the self-promotion ads.
 */
public class MoreModelView extends BaseModelView {

    @Override
    protected String getUrl(Intent intent) {
        return templateUrl("more");
    }
}
