/*
 * Singleton that sets up the task web page. initWebView hands the activity, web view, task-center
 * flag and title view to the manager. registerJsModule configures the shared JS bridge with the
 * "OfferBridge" protocol and the OfferModule class.
 */
package com.ew.sdk.task.presenter;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.TextView;

import com.ew.sdk.task.manager.TaskWebActivityManager;
import com.ew.sdk.utils.jsbridge.JSBridge;
import com.ew.sdk.utils.jsbridge.JsBridgeConfig;

public class TaskWebActivityImpl {

    private static final TaskWebActivityImpl instance = new TaskWebActivityImpl();

    private TaskWebActivityImpl() {
    }

    public static TaskWebActivityImpl getInstance() {
        return instance;
    }

    public void initWebView(Activity activity, WebView webView, boolean isTaskCenter, TextView titleView) {
        TaskWebActivityManager.getInstance().initWebView(activity, webView, isTaskCenter, titleView);
    }

    /**
     * 注册模块
     */
    public void registerJsModule() {
        try {
            JsBridgeConfig config = JSBridge.getConfig();
            if (config != null) {
                // The config is cleared before the protocol and module are set; any exception
                // during this setup is printed and swallowed, and a null config does nothing.
                config.clear();
                // 修改js桥使用的协议头
                config.setProtocol("OfferBridge");
                // 注册类，提供给JS使用
                config.registerModule(OfferModule.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
