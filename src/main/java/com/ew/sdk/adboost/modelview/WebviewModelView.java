package com.ew.sdk.adboost.modelview;

import android.content.Intent;

import com.ew.sdk.adboost.AdActivity;

/**
 * A page of the ads' own, opened at its address; back goes back through the pages it has opened.
 */
public class WebviewModelView extends BaseModelView {

    @Override
    protected String getUrl(Intent intent) {
        return intent.getStringExtra(AdActivity.URL);
    }

    @Override
    public boolean onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return false;
        }
        return true;
    }
}
