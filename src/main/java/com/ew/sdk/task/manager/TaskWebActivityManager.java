package com.ew.sdk.task.manager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.ew.sdk.utils.jsbridge.JSBridge;

/**
 * Sets up the web views of the task pages: scripts on, pages kept in the view, the pages' bridge calls
 * (prompts in the bridge's protocol) handed to the bridge, and the page title shown where there is a title view.
 */
public class TaskWebActivityManager {
    private static final TaskWebActivityManager instance = new TaskWebActivityManager();

    private TaskWebActivityManager() {
    }

    public static TaskWebActivityManager getInstance() {
        return instance;
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void initWebView(final Activity activity, WebView webView, boolean isTaskCenter, final TextView titleView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                if (!JSBridge.isBridgeCall(message)) {
                    return super.onJsPrompt(view, url, message, defaultValue, result);
                }
                result.confirm(JSBridge.callJava(activity, message));
                return true;
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (titleView != null) {
                    titleView.setText(title);
                }
            }
        });
    }
}
