package com.ew.sdk.task.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.ew.sdk.task.TaskViewListener;
import com.ew.sdk.task.actuator.TaskActuator;
import com.ew.sdk.task.bean.TaskBean;
import com.ew.sdk.task.bean.TaskBranchBean;
import com.ew.sdk.task.manager.ITaskManger;
import com.ew.sdk.task.manager.TaskManager;
import com.ew.sdk.task.model.TaskStatistics;
import com.ew.sdk.task.presenter.TaskActuatorImpl;
import com.ew.sdk.task.presenter.TaskPresenterImpl;
import com.ew.sdk.task.presenter.TaskWebActivityImpl;
import com.ew.sdk.task.util.TaskConstant;
import com.ew.sdk.task.util.TaskTools;

/**
 * A task shown as an interstitial: its template page in a dialog.
 */
public class TaskInterstitial extends Dialog implements TaskView {
    private final TaskBean taskBean;
    private final TaskViewListener listener;
    private WebView webView;

    public TaskInterstitial(Activity activity, int themeResId, TaskBean taskBean, TaskActuator taskActuator, TaskViewListener listener) {
        super(activity, themeResId);
        this.taskBean = taskBean;
        this.listener = listener;
        TaskActuatorImpl.getInstance().saveTaskActuator("sdk_inter", taskActuator);
        FrameLayout container = new FrameLayout(activity);
        webView = new WebView(activity);
        TaskWebActivityImpl.getInstance().initWebView(activity, webView, false, null);
        TaskWebActivityImpl.getInstance().registerJsModule();
        container.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        container.addView(TaskManager.getInstance().getAdLabel(activity, 0));
        setContentView(container);
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                ITaskManger.getInstance().setShowIntersPop(false);
                TaskStatistics.getInstance().close(TaskInterstitial.this.taskBean, "sdk_inter");
                if (TaskInterstitial.this.listener != null) {
                    TaskInterstitial.this.listener.onClose();
                }
                TaskManager.getInstance().clearShowDialog();
            }
        });
    }

    private String templateName() {
        TaskBranchBean branch = TaskTools.getCurrentTaskBranch(taskBean);
        if (taskBean.getTaskContent() != null && TaskConstant.LocationStyle.PHOTO_STYLE.equals(taskBean.getTaskContent().getSdkInterStyle())) {
            return TaskConstant.LocationTemplateName.INTERS_PHOTOS;
        }
        return branch != null && branch.isShowRule() ? TaskConstant.LocationTemplateName.INTERS_RULE : TaskConstant.LocationTemplateName.INTERS_DESC;
    }

    @Override
    public void showTask() {
        TaskPresenterImpl.getInstance().showTask(webView, templateName(), false);
        show();
        TaskStatistics.getInstance().singleTaskShow(taskBean, "sdk_inter");
        if (listener != null) {
            listener.onShow();
        }
    }

    public void recycle() {
        TaskTools.clearWebView(webView);
        webView = null;
    }
}
