/*
 * Shows a task as a centered dialog around a WebView, with a close icon and an ad label, sized by
 * whether the task's current branch shows its rule. The constructor stores the actuator both in a
 * field and in TaskActuatorImpl, keyed by the current pop-window location type. Only when a
 * current branch exists does it pick the template, build the views and install the dismiss
 * listener. showTask loads that template into the WebView before showing the dialog. Dismissing
 * resets the shared pop flags, asks for a fresh task list, reports the close and drops the
 * actuator. recycle releases the views and WebView.
 */
package com.ew.sdk.task.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ew.sdk.R;
import com.ew.sdk.task.actuator.TaskActuator;
import com.ew.sdk.task.bean.TaskBean;
import com.ew.sdk.task.bean.TaskBranchBean;
import com.ew.sdk.task.manager.ITaskManger;
import com.ew.sdk.task.manager.TaskActuatorManager;
import com.ew.sdk.task.manager.TaskManager;
import com.ew.sdk.task.model.TaskStatistics;
import com.ew.sdk.task.presenter.TaskActuatorImpl;
import com.ew.sdk.task.presenter.TaskPresenterImpl;
import com.ew.sdk.task.presenter.TaskWebActivityImpl;
import com.ew.sdk.task.util.TaskTools;
import com.ew.sdk.utils.DLog;
import com.ew.sdk.utils.DeviceUtil;

/**
 * 任务pop
 */
public class TaskPopWindow extends Dialog implements View.OnClickListener, TaskView {

    private static final String TAG = "TaskPopWindow";

    /**
     * Set by the constructor, read by showTask and the dismiss listener, and cleared on dismiss or
     * recycle, so statistics for a task are sent only while it is still held.
     */
    private  TaskActuator taskActuator;
    private RelativeLayout container;
    private WebView webView;

    private String templateName;

    private ImageView ivClose;

    public TaskPopWindow(Activity activity, int themeResId, TaskBean taskBean , TaskActuator taskActuator) {
        super(activity, themeResId);
        this.taskActuator = taskActuator;
        saveActuator(taskActuator);

        // When the task has no current branch, no views are built and no dismiss listener is set.
        TaskBranchBean taskBranchBean = TaskTools.getCurrentTaskBranch(taskBean);
        if(taskBranchBean != null){
            mathTemplateName(taskBranchBean);
            calculateViewSize(activity,taskBranchBean.isShowRule());
            setOnDismissListener(getOnDismissListener());
        }
    }

    /**
     * 计算view宽/高
     */
    private void calculateViewSize(Activity activity,boolean isShowRule){
        // Sizes are in dp and converted to pixels below. With the rule shown the dialog is 254x452
        // in portrait and swaps to 452x254 in landscape; without the rule it is always 320x250.
        int width = 254;
        int height = 452;
        if (isShowRule){
            if(!TaskTools.isPortrait(activity)) {
                int temp = width;
                width = height;
                height = temp;
            }
        }else{
            width = 320;
            height = 250;
        }
        // 初始化实例
        initView(activity, DeviceUtil.dip2px(activity,width),DeviceUtil.dip2px(activity,height),isShowRule);
    }

    /**
     * dismiss 监听
     */
    private DialogInterface.OnDismissListener getOnDismissListener() {
        DialogInterface.OnDismissListener onDismissListener = new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (DLog.isDebug()){
                    DLog.d(TAG + " pop window dismiss");
                }

                // Resets the shared "pop showing" and banner-rule flags, so other code no longer
                // treats a pop as visible.
                ITaskManger.getInstance().setShowIntersPop(false);
                TaskActuatorManager.getInstance().setShowBannerRule(false);

                //主动调用获取一次任务列表
                TaskPresenterImpl.getInstance().preloadTask(false);


                if(taskActuator != null) {
                    TaskBean taskBean = taskActuator.getTask();
                    // Close statistics are skipped while a single task is executing.
                    if (!TaskActuatorManager.getInstance().isExecuteSingleTask()) {
                        String locationType;

                        // A pop opened from the banner location clears the banner pop mark,
                        // re-saves the actuator under "sdk_banner" and reports the close as
                        // "popwindow". Any other location reports under its own type.
                        if ("sdk_banner".equals(ITaskManger.getInstance().getShowPopWindowLocationType())) {
                            taskBean.setBannerPopWindow(false);
                            TaskActuatorImpl.getInstance().updateTaskActuator(taskBean, "sdk_banner");
                            locationType = "popwindow";
                        } else {
                            locationType = ITaskManger.getInstance().getShowPopWindowLocationType();
                        }

                        // No close is reported while a detail page is showing (WebActivity sets
                        // that flag when it loads a detail).
                        if (!TaskActuatorManager.getInstance().isShowDetailIng()) {
                            TaskStatistics.getInstance().close(taskBean, locationType);
                        }
                    }

                    // Dropped so a later showTask or dismiss cannot report against this task
                    // again.
                    taskActuator = null;
                }
                TaskManager.getInstance().clearShowDialog();
            }
        };
        return onDismissListener;
    }

    /**
     * 触摸事件拦截，消费滑动事件
     */
    private View.OnTouchListener getOnTouchListener(){
        View.OnTouchListener onTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consuming only ACTION_MOVE keeps the page from scrolling inside the fixed-size
                // dialog. Down and up events still reach the WebView, so taps work.
                if (event.getAction() == MotionEvent.ACTION_MOVE){
                    return true;
                }
                return false;
            }
        };
        return onTouchListener;
    }

    /**
     * 初始化popwindow容器
     */
    private void initView(Activity activity, int pop_width, int pop_heigth,boolean isShowRule) {

        // The container, WebView and close icon are created only when their fields are null, so
        // views left from an earlier build are reused.
        if (container == null){
            container = new RelativeLayout(getContext());
        }

        RelativeLayout.LayoutParams containerLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        containerLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        container.setLayoutParams(containerLayoutParams);

        FrameLayout popContainer = new FrameLayout(getContext());
        RelativeLayout.LayoutParams bgLayoutParams = new RelativeLayout.LayoutParams(pop_width,pop_heigth);
        popContainer.setLayoutParams(bgLayoutParams);
        popContainer.setBackgroundColor(Color.TRANSPARENT);
        bgLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        if (webView == null){
            webView = new WebView(getContext());
        }
        // The WebView is set up through TaskWebActivityImpl with false where WebActivity passes
        // true.
        TaskWebActivityImpl.getInstance().initWebView(activity, webView,false, null);
        TaskWebActivityImpl.getInstance().registerJsModule();

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(layoutParams);
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setOnTouchListener(getOnTouchListener());
        popContainer.addView(webView);

        if (ivClose == null){
            ivClose = new ImageView(getContext());
        }
        FrameLayout.LayoutParams ivCloseLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ivClose.setOnClickListener(this);
        // Pins the close icon to the top end corner, 8dp in from the top and end edges.
        ivCloseLayoutParams.gravity = Gravity.END;
        int topMargin = DeviceUtil.dip2px(getContext(),8);
        ivCloseLayoutParams.setMargins(0,topMargin,topMargin,0);
        ivClose.setLayoutParams(ivCloseLayoutParams);
        // A white close icon is used only for the rule layout in portrait. Every other case gets
        // the black icon.
        if(isShowRule && TaskTools.isPortrait(getContext())){
            ivClose.setImageResource(R.mipmap.ew_task_white_close);
        }else{
            ivClose.setImageResource(R.mipmap.ew_task_blackclose);
        }
        popContainer.addView(ivClose);

        // Label type 0 is used when either size is MATCH_PARENT (the full-screen variant
        // WebActivity also requests); a fixed-size pop gets type 1.
        int adLabelType = 1;
        if (pop_width == ViewGroup.LayoutParams.MATCH_PARENT || pop_heigth== ViewGroup.LayoutParams.MATCH_PARENT){
            adLabelType = 0;
        }
        View adRemind = TaskManager.getInstance().getAdLabel(getContext(),adLabelType);
        popContainer.addView(adRemind);

        container.addView(popContainer);
        setContentView(container);
    }

    /**
     * 根据配置选择模板
     */
    private void mathTemplateName(TaskBranchBean taskBranchBean) {
        // The rule layout uses the "interstitial" template. Otherwise, including a null branch, it
        // uses "interstitialDesc".
        if (taskBranchBean != null && taskBranchBean.isShowRule()){
            templateName = "interstitial";
        }else{
            templateName = "interstitialDesc";
        }
    }


    private void saveActuator(TaskActuator taskActuator) {
        // The key is the location type current at construction, so it must already be set when the
        // dialog is created. WebActivity later looks actuators up by this key.
        TaskActuatorImpl.getInstance().saveTaskActuator(ITaskManger.getInstance().getShowPopWindowLocationType(), taskActuator);
    }

    @Override
    public void onClick(View v) {
        if (v == null) return;
        // Only the close icon dismisses here. Dismissing runs the listener set in the constructor.
        if (v == ivClose){
            dismiss();
        }
    }

    /**
     * Empties the container, releases the WebView through TaskTools and nulls every view and task
     * field. It does not dismiss the dialog.
     */
    public void recycle(){
        if (DLog.isDebug()){
            DLog.d("task recycle popWidow resource");
        }
        if (container != null){
            container.removeAllViews();
            container = null;
        }
        if (webView != null){
            TaskTools.clearWebView(webView);
            webView = null;
        }
        if(!TextUtils.isEmpty(templateName)){
            templateName = null;
        }
        if (ivClose != null){
            ivClose = null;
        }
        if (taskActuator != null) taskActuator = null;
    }

    @Override
    public void showTask() {
        // The template is loaded before show(), so the page is already requested when the dialog
        // appears. The show statistic is tagged "PopWindow".
        TaskPresenterImpl.getInstance().showTask(webView,templateName,false);
        show();
        if (taskActuator != null){
            TaskBean task = taskActuator.getTask();
            TaskStatistics.getInstance().singleTaskShow(task,"PopWindow");
        }
    }
}
