package com.ew.sdk.task.view;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.ew.sdk.task.TaskViewListener;
import com.ew.sdk.task.actuator.TaskActuator;
import com.ew.sdk.task.manager.TaskManager;
import com.ew.sdk.task.model.TaskStatistics;
import com.ew.sdk.task.presenter.TaskActuatorImpl;
import com.ew.sdk.task.presenter.TaskPresenterImpl;
import com.ew.sdk.task.presenter.TaskWebActivityImpl;
import com.ew.sdk.task.util.TaskConstant;

/**
 * A task shown as a banner: its template page in a view the app places at the given gravity.
 */
public class TaskBanner extends FrameLayout implements TaskView {
    private final TaskActuator taskActuator;
    private final TaskViewListener listener;
    private final WebView webView;

    public TaskBanner(Activity activity, TaskActuator taskActuator, int gravity, TaskViewListener listener) {
        super(activity);
        this.taskActuator = taskActuator;
        this.listener = listener;
        TaskActuatorImpl.getInstance().saveTaskActuator("sdk_banner", taskActuator);
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
        webView = new WebView(activity);
        TaskWebActivityImpl.getInstance().initWebView(activity, webView, false, null);
        TaskWebActivityImpl.getInstance().registerJsModule();
        addView(webView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(TaskManager.getInstance().getAdLabel(activity, 1));
    }

    @Override
    public void showTask() {
        TaskPresenterImpl.getInstance().showTask(webView, TaskConstant.LocationTemplateName.BANNER_SMALL, false);
        TaskStatistics.getInstance().singleTaskShow(taskActuator.getTask(), "sdk_banner");
        if (listener != null) {
            listener.onShow();
        }
    }
}
