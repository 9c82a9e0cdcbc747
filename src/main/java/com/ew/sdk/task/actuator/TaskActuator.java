/*
 * Base for task executors. executeTask first flags the task list as executing, then may hand off
 * to a detail page. Otherwise, for a task that is not completed or closed, it marks the task
 * RUNNING, persists it, records start statistics and returns false so the subclass goes on to
 * launch the target. Subclasses share helpers that open an app by package, URI or component, or
 * open a page in a chosen browser, the system browser or a WebView, mostly through
 * TaskActuatorManager. checkTask hooks let subclasses later see the target app or browser in the
 * foreground and complete the task. Every method works on the one task given to setTask, so
 * setTask must come first.
 */
package com.ew.sdk.task.actuator;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.ew.sdk.task.bean.TaskBean;
import com.ew.sdk.task.bean.TaskBranchBean;
import com.ew.sdk.task.bean.TaskContentBean;
import com.ew.sdk.task.manager.ITaskManger;
import com.ew.sdk.task.manager.TaskActuatorManager;
import com.ew.sdk.task.manager.TaskManager;
import com.ew.sdk.task.model.TaskDataImpl;
import com.ew.sdk.task.model.TaskStatistics;
import com.ew.sdk.task.presenter.TaskActuatorImpl;
import com.ew.sdk.task.presenter.TaskCheck;
import com.ew.sdk.task.presenter.TaskPresenterImpl;
import com.ew.sdk.task.util.TaskState;
import com.ew.sdk.task.util.TaskTools;
import com.ew.sdk.utils.DLog;

import java.io.Serializable;

/**
 * Description 任务执行器父类
 */
public abstract class TaskActuator implements Serializable {
    static final String TAG = "TaskActuator";

    /**
     * Null until setTask is called; most methods then return false or do nothing.
     */
    private TaskBean task;

    public TaskActuator() {
    }

    /**
     * True when the browser package stored on the task by executeBySystemBrowser is in the
     * foreground. The task is completed then, unless the app itself verifies it. A true result
     * makes commonCheck skip the target-app check.
     */
    private boolean checkBrowser(Context context, TaskBean task) {
        if (null == task) {
            return false;
        }
        String pkgName = task.getOpenBrowserPkg();
        if (DLog.isDebug()) {
            DLog.d("check browser pkgName:" + pkgName);
        }
        if (TaskTools.isAppOnForeground(context, pkgName)) {
            if (!TaskTools.isVerificationByApp(task)) {
                TaskManager.getInstance().completeTask(task);
            }
            return true;
        }
        return false;
    }

    /**
     * Resolves the task's current branch and leaves it to TaskActuatorManager to decide whether a
     * detail page appears; true means it was shown.
     */
    private boolean showTaskDetailPage(Activity context, TaskBean task, TaskDataImpl taskDataBll) {
        if (null == task) {
            return false;
        }
        TaskBranchBean taskBranch = TaskTools.getCurrentTaskBranch(task);
        return TaskActuatorManager.getInstance().showTaskDetailPage(context, task, taskBranch, taskDataBll);
    }

    /**
     * For app tasks the start time is stamped only when the target is installed or on API 26 and
     * up; otherwise the earlier start time is kept. Non-app tasks get a fresh start time, and
     * every non-null task becomes RUNNING.
     */
    private void updateTask(TaskBean task) {
        if (task == null) {
            return;
        } else if (TaskTools.isAppTask(task)) {
            if (TaskTools.isInstall(task) || Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                task.setStartTaskTime(System.currentTimeMillis());
            }
        } else {
            task.setStartTaskTime(System.currentTimeMillis());
        }
        task.setTaskState(TaskState.RUNNING);
        //修改数据库中保存的当前任务数据，并保存当前任务到SharedPreferences
        TaskDataImpl.getInstance().updateTodayTask(task);
        //修改内存中的任务数据，在判断、领奖的时候直接从内存中读
        TaskCheck.getInstance().markTaskExecute(task);
    }

    /**
     * 安卓6以上不处理定时器对任务的弹窗
     */
    boolean checkHeightVersion() {
        // True on API levels above M (23), so on API 24 and up the foreground checks in
        // commonCheck and in the app subclass return early.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            return true;
        }
        return false;
    }

    /**
     * Empty hook; the subclasses shown override it and call super first.
     */
    public void checkTask(Context context) {

    }

    void checkTargetApp(Context context) {
        if (context == null) {
            return;
        }
        // Completes the task when its target package is installed and in the foreground, unless
        // verification is left to the app.
        if (TaskTools.isInstall(task) && TaskTools.isAppOnForeground(context, TaskTools.getTaskPkg(task))) {
            if (!TaskTools.isVerificationByApp(task)) {
                TaskManager.getInstance().completeTask(getTask());
            }
        }
    }

    void commonCheck(Context context) {
        if (task != null) {
            // Order matters: the version gate runs first, then the browser check, and the
            // target-app check runs only when the browser was not in the foreground.
            if (checkHeightVersion()) {
                return;
            }
            if (checkBrowser(context, task)){
                return;
            }
            checkTargetApp(context);
        }
    }

    boolean executeAppByComponentName(Activity context, Uri uri, String pkgName, String taskType) {
        if (task == null) {
            return false;
        }
        return TaskActuatorManager.getInstance().executeAppByComponentName(context, task, uri, pkgName, taskType);
    }

    boolean executeAppByPkg(Activity context, String pkgName, String taskType) {
        if (DLog.isDebug()) {
            DLog.d("TaskActuator executeAppByPkg" + " taskId:" + task.getId() + " pkg:" + pkgName + " taskType:" + taskType);
        }
        if (context == null) {
            return false;
        }

        PackageManager packageManager = context.getPackageManager();
        if (packageManager == null) {
            return false;
        }
        // Any exception thrown by startActivity is logged and reported as false.
        Intent intent = packageManager.getLaunchIntentForPackage(pkgName);
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            DLog.e(e);
            return false;
        }
    }

    //通过uri打开应用
    boolean executeAppByPkgUri(Activity context, Uri uri, String pkg, String taskType) {
        if (task != null) {
            return TaskActuatorManager.getInstance().executeAppByPkgUri(context, task, uri, pkg, taskType);
        }
        return false;
    }

    boolean executeByBrowser(Activity context, TaskContentBean contentBean, String taskType) {
        if (contentBean == null) {
            return false;
        }

        // Stays false if the URL fails to parse or the manager's launch fails. Only a successful
        // launch records the browser-open statistic.
        boolean webFlag = false;
        String browser = contentBean.getBrowser();
        if (DLog.isDebug()) {
            DLog.d("TaskActuator" + "browser name:" + browser);
        }
        // The web URL goes through TaskTools.linkAppUri with false as its last argument before it
        // is parsed.
        String webUrl = TaskTools.linkAppUri(context, contentBean, contentBean.getWebUrl(), false);
        try {
            Uri uri = Uri.parse(webUrl);
            webFlag = TaskActuatorManager.getInstance().executeByBrowser(context, task, uri, browser, taskType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (webFlag) {
            TaskStatistics.getInstance().openBrowser(task);
            return true;
        }

        return false;
    }

    //用系统浏览器打开网页
    void executeBySystemBrowser(Activity context, TaskContentBean contentBean, String taskType) {
        // Returns without action when the content or the task is null, or when no system browser
        // package is found.
        if (contentBean == null) {
            return;
        } else if (task == null) {
            return;
        }

        Uri uri = null;
        String webUrl = TaskTools.linkAppUri(context, contentBean, contentBean.getWebUrl(), false);
        try {
            uri = Uri.parse(webUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String pkgName = TaskTools.getSystemBrowPkg(context);

        if (TextUtils.isEmpty(pkgName)) {
            return;
        }


        // Stored so that checkBrowser can later find this browser in the foreground and complete
        // the task.
        task.setOpenBrowserPkg(pkgName);

        // The statistic is recorded before the launch. The task is saved and the actuator updated
        // even if the launch throws.
        TaskStatistics.getInstance().openSystemBrowser(task);
        try {
            TaskActuatorManager.getInstance().executeAppByComponentName(context, task, uri, pkgName, taskType);
        } catch (Exception e) {
            e.printStackTrace();
        }

        TaskDataImpl.getInstance().saveExecuteTask(task);
        TaskActuatorImpl.getInstance().updateTaskActuator(task, task.getShowLocationType());
    }

    //应用内打开网页
    boolean executeByWebView(Activity context, TaskContentBean contentBean, String taskType) {
        // Passes the current task, which may be null, straight to the manager.
        return TaskActuatorManager.getInstance().executeByWebView(context, task, contentBean, taskType);
    }

    /**
     * True tells the subclass to stop: the detail page was shown, or the task was already
     * completed or closed. False means the task is now running and saved, and the subclass must
     * launch the target. Example: with needShowTaskDetailPage false and an open task, the task is
     * stamped, saved and counted, and false is returned.
     */
    public boolean executeTask(Activity context, boolean needShowTaskDetailPage) {
        if (task == null) {
            return false;
        }
        if (DLog.isDebug()) {
            DLog.d("Task_PeiQiPig executeTask" + ", showLocationType:" + task.getShowLocationType() + " enterType:" + task.getEnterType());
        }
        TaskActuatorManager.getInstance().markTaskListExecute(task, true);
        if (needShowTaskDetailPage) {
            TaskDataImpl taskDataBll = TaskDataImpl.getInstance();
            if (showTaskDetailPage(context, task, taskDataBll)) {
                //有悬浮窗的任务，在悬浮窗关闭后，清除当前处理任务编号
                if (!task.isBannerPopWindow()) {
                    TaskManager.getInstance().closeShowDialog(task, false);
                }
                return true;
            }
        }

        // Reached only when no detail page was shown; clears the pending dialog before going on.
        TaskManager.getInstance().clearShowDialog();

        if ("sdk_inter".equals(task.getShowLocationType())) {
            //允许插屏展示
            ITaskManger.getInstance().setExecuteInterstitial(true);
        }
        //任务已经处理过了，直接返回
        if (TaskTools.isCompleteOrCloseTask(task)) {
            if (DLog.isDebug()) {
                DLog.d("TaskActuator task is complete");
            }

            // The next task is preloaded on this path and on the normal path below.
            TaskPresenterImpl.getInstance().preloadTask(false);
            return true;
        }


        String locationType = task.getShowLocationType();

        //修改内存中的任务数据，在判断、领奖的时候直接从内存中读
        updateTask(task);

        // updateTask has already written the today-task record and the in-memory mark. The
        // executing task is saved next, then the actuator is updated with the location type read
        // earlier.
        TaskDataImpl.getInstance().saveExecuteTask(task);
        TaskActuatorImpl.getInstance().updateTaskActuator(task, locationType);
        TaskStatistics.getInstance().start(task);
        TaskPresenterImpl.getInstance().preloadTask(false);

        // Resets the flag set at the top of the method. The earlier return paths leave before this
        // point.
        TaskActuatorManager.getInstance().markTaskListExecute(task, false);

        if (DLog.isDebug()) {
            DLog.d("TaskActuatorstart execute task, locationType:" + locationType + " startTime:" + task.getStartTaskTime());
        }
        return false;
    }

    public TaskBean getTask() {
        // Returns null when unset, with a debug log.
        if (task == null) {
            if (DLog.isDebug()) {
                DLog.d("TaskActuator task is null");
            }
        }
        return task;
    }

    public void setTask(TaskBean task) {
        this.task = task;
    }
}
