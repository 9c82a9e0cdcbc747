package com.ew.sdk.task.view;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.ew.sdk.task.presenter.TaskBrowserImpl;
import com.ew.sdk.task.util.TaskTools;

/**
 * The browser a web task opens its page in ("webUrlKey"), with an action bar: back, the page's title, and a
 * menu to reload, copy the link or open it in the device's browser.
 */
public class TaskBrowser extends Activity {
    private WebView webView;

    public WebView getWebView() {
        return webView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TaskBrowserImpl browser = TaskBrowserImpl.getInstance();
        RelativeLayout contentLayout = browser.initContentView(this, null);
        ActionBar actionBar = browser.showActionBar(this, contentLayout, null);
        webView = browser.initWebView(this, null, actionBar);
        browser.showContentView(this, contentLayout, webView, getIntent().getStringExtra("webUrlKey"));
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        TaskTools.clearWebView(webView);
        webView = null;
        super.onDestroy();
    }
}
