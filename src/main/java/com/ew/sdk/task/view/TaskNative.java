package com.ew.sdk.task.view;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.ew.sdk.task.TaskViewListener;
import com.ew.sdk.task.actuator.TaskActuator;
import com.ew.sdk.task.bean.TaskBean;
import com.ew.sdk.task.bean.TaskBranchBean;
import com.ew.sdk.task.manager.TaskManager;
import com.ew.sdk.task.model.TaskStatistics;
import com.ew.sdk.task.presenter.TaskActuatorImpl;
import com.ew.sdk.task.presenter.TaskPresenterImpl;
import com.ew.sdk.task.presenter.TaskWebActivityImpl;
import com.ew.sdk.task.util.TaskConstant;
import com.ew.sdk.task.util.TaskTools;

/**
 * A task shown as a native ad: its template page in a view the app places.
 */
public class TaskNative extends FrameLayout implements TaskView {
    private final TaskBean taskBean;
    private final TaskViewListener listener;
    private final WebView webView;

    public TaskNative(Activity activity, TaskBean taskBean, TaskActuator taskActuator, TaskViewListener listener) {
        super(activity);
        this.taskBean = taskBean;
        this.listener = listener;
        TaskActuatorImpl.getInstance().saveTaskActuator("sdk_native", taskActuator);
        webView = new WebView(activity);
        TaskWebActivityImpl.getInstance().initWebView(activity, webView, false, null);
        TaskWebActivityImpl.getInstance().registerJsModule();
        addView(webView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(TaskManager.getInstance().getAdLabel(activity, 1));
    }

    private String templateName() {
        if (taskBean.getTaskContent() != null && TaskConstant.LocationStyle.PHOTO_STYLE.equals(taskBean.getTaskContent().getSdkNativeStyle())) {
            return TaskConstant.LocationTemplateName.NATIVE_PHOTOS;
        }
        TaskBranchBean branch = TaskTools.getCurrentTaskBranch(taskBean);
        return branch != null && branch.isShowRule() ? TaskConstant.LocationTemplateName.NATIVE_RULE : TaskConstant.LocationTemplateName.NATIVE_DESC;
    }

    @Override
    public void showTask() {
        TaskPresenterImpl.getInstance().showTask(webView, templateName(), false);
        TaskStatistics.getInstance().singleTaskShow(taskBean, "sdk_native");
        if (listener != null) {
            listener.onShow();
        }
    }
}
