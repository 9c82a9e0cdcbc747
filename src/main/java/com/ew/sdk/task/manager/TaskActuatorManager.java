/*
 * Carries out a task's action: opening a target app through its launcher activity or its package
 * with a VIEW intent, opening a URI in the first installed browser from a candidate list or in the
 * in-app TaskBrowser page, and showing a task's detail page or pop window. One shared singleton
 * also keeps UI flags read and written by other callers, such as whether the banner rule or detail
 * overlay is showing, the banner plan id, which execution path ran, and a destroy flag. After a
 * browser or WebView launch succeeds, the opener package is stored on the task, the task is saved
 * through TaskDataImpl and TaskActuatorImpl is told to refresh for the task's show location.
 * markTaskListExecute turns a task's show location type into the matching execution flag.
 */
package com.ew.sdk.task.manager;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.ew.sdk.plugin.AppStart;
import com.ew.sdk.task.bean.TaskBean;
import com.ew.sdk.task.bean.TaskBranchBean;
import com.ew.sdk.task.bean.TaskContentBean;
import com.ew.sdk.task.model.TaskBaseDataImpl;
import com.ew.sdk.task.model.TaskDataImpl;
import com.ew.sdk.task.model.TaskStatistics;
import com.ew.sdk.task.presenter.TaskActuatorImpl;
import com.ew.sdk.task.util.TaskState;
import com.ew.sdk.task.util.TaskTools;
import com.ew.sdk.task.view.TaskBrowser;
import com.ew.sdk.task.view.WebActivity;
import com.ew.sdk.utils.DLog;

import java.util.ArrayList;
import java.util.List;

public class TaskActuatorManager {
    private static final TaskActuatorManager instance = new TaskActuatorManager();

    private boolean showBannerRule = false; //已经显示了详情浮层（sdk_banner）
    private boolean showDetailIng = false;  //详情浮层正在显示中

    private String showBannerId = "";        //已经显示浮层的计划Id（sdk_banner）

    private boolean executeSingleTask = false; //是否走了单次执行任务  sdk_banner
    private boolean executeTaskList = false;  //是否走了任务列表     list
    private boolean executeNativeSingleTask = false;   //是否走了单次执行任务 sdk_native

    /**
     * Only set back to false here, right before WebActivity is started for a task detail; other
     * code reads it through isDestroy.
     */
    private boolean destroy = false;

    private TaskActuatorManager() {
    }

    public static TaskActuatorManager getInstance() {
        return instance;
    }


    /**
     * 功能描述：打开任务的详情页
     **/
    private void openTaskDetail(Activity activity, final TaskBean taskBean, TaskBranchBean branchBean) {
        // The detail flag is raised before either path runs, so it stays true even if starting the
        // activity later fails.
        if (activity == null || taskBean == null || branchBean == null) {
            return;
        }

        setShowDetailIng(true);

        String locationType = taskBean.getShowLocationType();
        // Stores the location type under a fixed key so WebActivity can read it back, in addition
        // to the intent extra used when a new activity is started.
        TaskBaseDataImpl.getInstance().saveData("detailLocationTypeKey", locationType);
        // When the caller is already a WebActivity, the detail is shown in place instead of
        // starting another WebActivity on top.
        if (activity instanceof WebActivity) {
            ((WebActivity) activity).showDetailPage(taskBean, branchBean);
        } else {
            Intent mainIt = new Intent(activity, WebActivity.class);
            //标记当前任务详情浮层是正在被弹出的
            mainIt.putExtra("taskDetailKey", true);
            setDestroy(false);

            mainIt.putExtra("locationTypeKey", locationType);

            // A failed start is only printed; the method has no return value, so the caller cannot
            // tell the detail page did not open.
            try {
                activity.startActivity(mainIt);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 功能描述：写入referrer
     */
    private void putReferrer(Intent intent, TaskBean taskBean, String taskType) {
        // Referrer data is only added for "follow" tasks whose bean says a referrer is set; any
        // other task leaves the intent unchanged.
        if (!"follow".equals(taskType)) {
            return;
        }

        if (!taskBean.isSetReferrer()) {
            return;
        }

        String referrer = taskBean.getReferrer();

        int apiLevel = Build.VERSION.SDK_INT;

        //Android 5.1
        if (apiLevel >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            intent.putExtra(Intent.EXTRA_REFERRER_NAME, referrer);
        } else if (apiLevel >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            intent.putExtra(Intent.EXTRA_REFERRER, referrer);
        }
    }

    /**
     * 功能描述：任务执行逻辑模块
     **/
    public boolean executeAppByComponentName(Activity activity,
                                             TaskBean taskBean,
                                             Uri uri,
                                             String pkg,
                                             String taskType) {
        if (DLog.isDebug()) {
            DLog.d("TaskActuatorManager executeAppByComponentName taskId:" +
                    taskBean.getId() + " pkg:" + pkg +
                    " uri:" + uri + " taskType:" + taskType);
        }

        if (activity == null) {
            return false;
        }

        PackageManager pm = activity.getPackageManager();
        if (pm == null) {
            return false;
        }

        PackageInfo info = null;
        try {
            // The target package must be installed; a NameNotFoundException is logged and turns
            // into false.
            info = pm.getPackageInfo(pkg, 0);
        } catch (PackageManager.NameNotFoundException e) {
            DLog.e(e);
            return false;
        }

        if (info == null) {
            return false;
        }

        // Asks the package manager for the launcher activities of the target package, then uses
        // one of them as an explicit component for the VIEW intent carrying the task URI.
        Intent lcIt = new Intent(Intent.ACTION_MAIN, null);
        lcIt.addCategory(Intent.CATEGORY_LAUNCHER);
        lcIt.setPackage(info.packageName);

        List<ResolveInfo> resolveInfos = pm.queryIntentActivities(lcIt, 0);
        if (null == resolveInfos || resolveInfos.size() == 0) {
            return false;
        }

        // The loop returns on the first non-null entry, whether the start works or throws, so at
        // most one launcher activity is ever tried.
        for (ResolveInfo ri : resolveInfos) {
            if (ri == null) {
                continue;
            }

            ActivityInfo acInfo = ri.activityInfo;
            String activityPackageName = acInfo.packageName;
            String className = acInfo.name;

            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(uri);
            // NEW_TASK lets the other app's activity start in its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            //写入referrer
            putReferrer(intent, taskBean, taskBean.getTaskContent().getTaskType());

            // 刚好存在相关跳转页面,直接跳转
            final ComponentName component = new ComponentName(activityPackageName, className);
            intent.setComponent(component);
            try {
                activity.startActivity(intent);
                return true;
            } catch (Exception e) {
                DLog.e(e);
                return false;
            }
        }

        return false;
    }

    /**
     * 功能描述：通过目标包名开始指定应用
     */
    public Boolean executeAppByPkgUri(Activity activity,
                                      TaskBean taskBean,
                                      Uri uri,
                                      String pkg,
                                      String taskType) {
        if (DLog.isDebug()) {
            DLog.d("TaskActuatorManager executeAppByPkgUri taskId:" +
                    taskBean.getId() + " pkg:" +
                    pkg + " uri:" + uri + " taskType:" + taskType);
        }
        // Restricting the VIEW intent to one package means only that app may handle the URI; if it
        // can't, the exception from startActivity yields false.
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(pkg);
        //写入referrer
        putReferrer(intent, taskBean, taskType);

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            activity.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 功能描述：使用浏览器打开
     */
    public boolean executeByBrowser(Activity activity,
                                    TaskBean taskBean,
                                    Uri uri,
                                    String installPkgName,
                                    String taskType) {

        //获取支持跳转浏览器
        ArrayList<String> browserPackage = TaskTools.getBrowserPkg(installPkgName);
        // The candidate list comes from TaskTools for the given package name; an empty or null
        // list means no browser path and false.
        if (browserPackage == null || browserPackage.size() <= 0) {
            return false;
        }

        //查找已安装的浏览器
        String browserToOpen = null;
        // List order sets priority: the first candidate that TaskTools reports as installed is
        // used and the rest are skipped.
        for (String browserName : browserPackage) {
            if (TaskTools.isInstall(browserName)) {
                browserToOpen = browserName;
                break;
            }
        }

        //如果找到已安装的浏览器，使用浏览器来跳转
        if (browserToOpen != null) {
            if (DLog.isDebug()) {
                DLog.d("open browser,browserName:" + browserToOpen);
            }
            boolean ret = executeAppByPkgUri(activity, taskBean, uri, browserToOpen, taskType);
            // Only a successful launch stores the browser package on the task and saves it; a
            // failed one leaves the task as it was.
            if (ret) {
                taskBean.setOpenBrowserPkg(browserToOpen);
                TaskDataImpl.getInstance().saveExecuteTask(taskBean);
                TaskActuatorImpl.getInstance().updateTaskActuator(taskBean, taskBean.getShowLocationType());
            }
            return ret;
        }
        return false;
    }

    /**
     * 功能描述：使用WebView打开
     */
    public boolean executeByWebView(final Activity activity,
                                    final TaskBean taskBean,
                                    final TaskContentBean taskContentBean,
                                    String taskType) {

        // AppStart.mApp is required because its package name is recorded as the opener once the
        // page starts.
        if (activity == null || taskBean == null || taskContentBean == null || AppStart.mApp == null) {
            return false;
        }

        // Returns false unless the task content asks to be run in a WebView, so callers can fall
        // back to another way of opening the task.
        if (!taskContentBean.isRunByWebView()) {
            return false;
        }

        String url = taskContentBean.getWebUrl();

        //跳转地址拼接，是否需要加Link地址
        url = TaskTools.linkAppUri(activity, taskContentBean, url, false);

        if (DLog.isDebug()) {
            DLog.d("TaskActuatorManager executeByWebView：taskId:" + taskBean.getId() + " taskType:" + taskType + " link:" + url);
        }

        boolean ret = false;
        Intent intent = new Intent(activity, TaskBrowser.class);
        intent.putExtra("webUrlKey", url);
        intent.putExtra("locationTypeKey", taskBean.getShowLocationType());
        try {
            activity.startActivity(intent);
            ret = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // On success the WebView path records the host app as the opener, sends the openWeb
        // statistic, saves the task and updates the actuator; on failure none of this happens.
        if (ret) {
            taskBean.setOpenBrowserPkg(AppStart.mApp.getPackageName());
            TaskStatistics.getInstance().openWeb(taskBean);
            TaskDataImpl.getInstance().saveExecuteTask(taskBean);
            TaskActuatorImpl.getInstance().updateTaskActuator(taskBean, taskBean.getShowLocationType());
        }

        return ret;
    }


    /**
     * 功能描述：任务对应面板中的任务详情展示逻辑
     *
     * @param activity 当前Activity
     * @param taskBean 任务实体类
     * @param branchBean 任务分支实体类
     * @param dataImpl 任务逻辑实现
     * @return true：展示任务详情成功， false：展示任务详情失败
     **/
    public boolean showTaskDetailPage(Activity activity,
                                      TaskBean taskBean,
                                      TaskBranchBean branchBean,
                                      TaskDataImpl dataImpl) {
        if (activity == null) {
            return false;
        }

        // The show-rule flag takes priority over the show-detail flag; once it is set, a location
        // other than "list" or "sdk_banner" returns false without looking at the detail flag.
        if (branchBean.isShowRule()) {
            String showLocationType = taskBean.getShowLocationType();
            if ("list".equals(showLocationType)) {
                return verifyTaskByApp(activity, taskBean, branchBean, dataImpl);
            } else if ("sdk_banner".equals(showLocationType)) {
                //轮循的时候，不再去显示浮窗
                if (taskBean.isBannerPopWindow()) {
                    taskBean.setBannerPopWindow(false);
                    return false;
                }

                setShowBannerRule(true);
                TaskContentBean taskContentBean = taskBean.getTaskContent();
                TaskManager.getInstance().showPopWindow(activity,
                        taskContentBean.getTaskType(),
                        taskBean.getEnterType(),
                        showLocationType,
                        taskBean);
                return true;
            }

            return false;
        }

        if (branchBean.isShowDetail()) {
            if (!TextUtils.isEmpty(branchBean.getDetailCopy())) {
                // The day's task record is updated only when the branch has detail text; the
                // detail page opens either way, and the method reports true.
                TaskDataImpl.getInstance().updateTodayTask(taskBean);
            }
            openTaskDetail(activity, taskBean, branchBean);
            return true;
        }
        return false;
    }

    /**
     * 功能描述：需要由应用校验且目标为当前应用时，直接展示任务列表并把任务标记为运行中
     */
    private boolean verifyTaskByApp(Activity activity,
                                    TaskBean taskBean,
                                    TaskBranchBean branchBean,
                                    TaskDataImpl dataImpl) {
        // Only applies when the branch asks for verification by the app and the task's target id
        // equals this app's package name; in every other case it returns false and changes
        // nothing.
        if (branchBean.isVerificationByApp()) {
            TaskContentBean taskContentBean = taskBean.getTaskContent();
            String targetPkg = taskContentBean.getTargetId();
            String pkg = AppStart.mApp.getPackageName();

            if (!TextUtils.isEmpty(targetPkg) && targetPkg.equals(pkg)) {
                if (activity != null && activity instanceof WebActivity) {
                    ((WebActivity) activity).showTaskList();
                }
                // The task is marked RUNNING and saved through the given data object whether or
                // not the task list could be shown, since that only happens inside a WebActivity.
                taskBean.setTaskState(TaskState.RUNNING);
                dataImpl.updateTodayTask(taskBean);
                return true;
            }
        }
        return false;
    }


    public boolean isShowBannerRule() {
        return showBannerRule;
    }

    public void setShowBannerRule(boolean showBannerRule) {
        this.showBannerRule = showBannerRule;
    }

    public String getShowBannerId() {
        return showBannerId;
    }

    public void setShowBannerId(String showBannerId) {
        this.showBannerId = showBannerId;
    }

    public boolean isShowDetailIng() {
        return showDetailIng;
    }

    public void setShowDetailIng(boolean showDetailIng) {
        this.showDetailIng = showDetailIng;
    }

    public boolean isDestroy() {
        return destroy;
    }

    public void setDestroy(boolean destroy) {
        this.destroy = destroy;
    }

    public boolean isExecuteTaskList() {
        return executeTaskList;
    }

    public void setExecuteTaskList(boolean executeTaskList) {
        this.executeTaskList = executeTaskList;
    }

    public boolean isExecuteSingleTask() {
        return executeSingleTask;
    }

    public void setExecuteSingleTask(boolean executeSingleTask) {
        this.executeSingleTask = executeSingleTask;
    }

    public void setExecuteNativeSingleTask(boolean executeNativeSingleTask) {
        this.executeNativeSingleTask = executeNativeSingleTask;
    }

    public boolean isExecuteNativeSingleTask() {
        return executeNativeSingleTask;
    }

    /**
     * A handled task, a null task or an unknown location type changes nothing; otherwise exactly
     * one execution flag is raised, chosen by the show location type.
     */
    public void markTaskListExecute(TaskBean taskBean, boolean isHandled) {
        if (taskBean != null) {
            String type = taskBean.getShowLocationType();
            switch (type) {
                case "list":
                    if (!isHandled) {
                        setExecuteTaskList(true);
                    }
                    break;
                case "sdk_banner":
                    if (!isHandled) {//处理了单次显示的
                        // The banner plan id is cleared to null, not to the empty string the field
                        // starts with, before the single-task flag is raised.
                        setShowBannerId(null);
                        setExecuteSingleTask(true);
                    }
                    break;
                case "sdk_inter":
                case "popwindow":
                    if (!isHandled) {//处理了单次显示的
                        setExecuteSingleTask(true);
                    }
                    break;
                case "sdk_native":
                    if (!isHandled) {
                        setExecuteNativeSingleTask(true);
                    }
                    break;
            }
        }
    }
}
