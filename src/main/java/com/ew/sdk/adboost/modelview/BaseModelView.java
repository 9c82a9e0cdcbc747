package com.ew.sdk.adboost.modelview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ew.sdk.adboost.AdActivity;
import com.ew.sdk.adboost.SelfConstant;

import java.io.File;

/**
 * What the self-promotion screen (AdActivity) shows, one kind a subclass: a page in a web view. The ad
 * pages are the SDK's templates, unpacked in SelfConstant.upZipTemplatePath; without its page the screen
 * closes.
 */
public abstract class BaseModelView {
    protected Activity activity;
    protected WebView webView;
    protected String uniqueId;
    protected String page;

    /**
     * @return the address the screen shows, or null when there is nothing to show
     */
    protected abstract String getUrl(Intent intent);

    protected String templateUrl(String name) {
        File file = new File(SelfConstant.upZipTemplatePath, name + ".html");
        return file.exists() ? "file://" + file.getPath() : null;
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        this.activity = activity;
        Intent intent = activity.getIntent();
        uniqueId = intent.getStringExtra(AdActivity.UNIQUE_ID);
        page = intent.getStringExtra(AdActivity.PAGE);
        String url = getUrl(intent);
        if (url == null) {
            activity.finish();
            return;
        }
        webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        activity.setContentView(webView);
        webView.loadUrl(url);
    }

    public void onResume() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    /**
     * @return whether the screen is to close
     */
    public boolean onBackPressed() {
        return true;
    }

    public void onDestroy() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }
}
