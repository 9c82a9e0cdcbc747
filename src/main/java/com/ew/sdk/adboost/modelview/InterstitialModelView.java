package com.ew.sdk.adboost.modelview;

import android.content.Intent;

/**
 * The interstitial page of the self-promotion ads.
 */
public class InterstitialModelView extends BaseModelView {

    @Override
    protected String getUrl(Intent intent) {
        return templateUrl("interstitial");
    }
}
