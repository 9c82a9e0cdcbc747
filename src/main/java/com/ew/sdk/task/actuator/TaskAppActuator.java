/*
 * Runs an app-type task through a chain of launch routes and stops at the first one that succeeds.
 * The order is: the installed target found by id, the target package through its deep-link URI, an
 * installed app store through its store URI, the task's chosen browser, and last the system
 * browser. checkTask looks only at the target app and skips the browser check used by the other
 * types.
 */
package com.ew.sdk.task.actuator;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.ew.sdk.plugin.AppStart;
import com.ew.sdk.task.bean.TaskBean;
import com.ew.sdk.task.bean.TaskBranchBean;
import com.ew.sdk.task.bean.TaskContentBean;
import com.ew.sdk.task.model.TaskDataImpl;
import com.ew.sdk.task.model.TaskStatistics;
import com.ew.sdk.task.util.TaskTools;
import com.ew.sdk.task.view.WebActivity;
import com.ew.sdk.utils.DLog;

import java.io.Serializable;

/**
 * Description APP类型任务处理器
 */
public class TaskAppActuator extends TaskActuator implements Serializable {
    private void executeAppTask(Activity context, TaskBean task, TaskContentBean contentBean, String taskType) {
        // The installed-target route records a running statistic and the two URI routes record
        // openTarget. The browser routes record their own statistics in the base class.
        if (openInstalledTarget(context, contentBean, taskType)) {
            //打开目标应用
            TaskStatistics.getInstance().running(task);
            return;
        }

        // Reached only when the installed-target route did not launch. The task is saved as an
        // install task before any URI, store or browser attempt.
        TaskDataImpl.getInstance().saveInstallTask(task);

        if (openTargetPkgUri(context, task, contentBean, taskType)) {
            TaskStatistics.getInstance().openTarget(task);
            return;
        }

        if (openAppStore(context, task, contentBean, taskType)) {
            TaskStatistics.getInstance().openTarget(task);
            return;
        }

        if (executeByBrowser(context, contentBean, taskType)) {
            return;
        }

        executeBySystemBrowser(context, contentBean, taskType);
    }

    /**
     * 目标应用就是本应用、由应用验证且需展示详情时，关闭WebActivity并返回true
     */
    private boolean isSelfTarget(Activity activity) {
        // Any false result lets openInstalledTarget launch the target by package. An exception
        // while finishing the activity also gives false.
        TaskBean currentTask = getTask();
        if (currentTask == null || AppStart.mApp == null) {
            return false;
        }

        TaskBranchBean taskBranch = TaskTools.getCurrentTaskBranch(currentTask);
        if (null == taskBranch) {
            return false;
        }
        if (!taskBranch.isVerificationByApp()) {
            return false;
        }
        String pkgName = AppStart.mApp.getPackageName();
        String targetPkgName = TaskTools.getTaskPkg(getTask());
        if (!TextUtils.isEmpty(pkgName) && pkgName.equals(targetPkgName)) {
            if (!"sdk_native".equals(currentTask.getShowLocationType())) {
                return false;
            }

            if (!taskBranch.isShowDetail()) {
                return false;
            }
            try {
                if (activity != null && activity instanceof WebActivity) {
                    activity.finish();
                }
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    private boolean launchTargetApp(Activity context, TaskBean task, Uri uri, String pkg, String taskType) {
        TaskContentBean contentBean = task.getTaskContent();
        // For "googleplay_search" content the URI is ignored and the package's launch intent is
        // used. Otherwise the manager opens the URI in that package.
        if ("googleplay_search".equals(contentBean.getTargetFeature())) {
            // googleplay搜索类型用包名打开
            return executeAppByPkg(context, pkg, taskType);
        }

        return executeAppByPkgUri(context, uri, pkg, taskType);
    }

    private boolean openInstalledTarget(Activity context, TaskContentBean contentBean, String taskType) {
        String targetId = contentBean.getTargetId();
        // The target id is used as a package name, both for the install check and for the launch.
        if (TaskTools.isInstall(targetId)) {
            if (!isSelfTarget(context)) {
                return executeAppByPkg(context, targetId, taskType);
            }
        }
        return false;
    }

    private boolean openTargetPkgUri(Activity context, TaskBean task, TaskContentBean contentBean, String taskType) {
        String pkg = contentBean.getTargetPkgName();
        // The target package must be installed. A URI that fails to parse leaves uri null, and the
        // route then returns false.
        if (!TaskTools.isInstall(pkg)) {
            return false;
        }

        Uri uri = null;

        String targetPkgUri = TaskTools.linkAppUri(context, contentBean, contentBean.getUri(), false);
        try {
            uri = Uri.parse(targetPkgUri);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (uri != null) {
            return launchTargetApp(context, task, uri, pkg, taskType);
        }
        return false;
    }

    private boolean openAppStore(Activity context, TaskBean task, TaskContentBean contentBean, String taskType) {
        String pkg = contentBean.getAppStore();
        if (!TaskTools.isInstall(pkg)) {
            return false;
        }
        Uri uri = null;
        // The store URI is built with true as linkAppUri's last argument, unlike the other URIs.
        String storeUri = TaskTools.linkAppUri(context, contentBean, contentBean.getAppStoreUri(), true);
        try {
            uri = Uri.parse(storeUri);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (uri != null) {
            return launchTargetApp(context, task, uri, pkg, taskType);
        }
        return false;
    }

    @Override
    public void checkTask(Context context) {
        super.checkTask(context);
        TaskBean task = getTask();
        if (task == null) {
            return;
        }

        // On API 24 and up this returns before the target-app check. No browser check is done
        // here.
        if (checkHeightVersion()) {
            return;
        }

        checkTargetApp(context);
    }

    @Override
    public boolean executeTask(Activity context, boolean needShowTaskDetailPage) {
        // Returns true only when the base class handled the task. Every launch attempt, successful
        // or not, returns false.
        if (super.executeTask(context, needShowTaskDetailPage)) {
            return true;
        }

        TaskBean task = getTask();
        if (task == null) {
            return false;
        }

        TaskContentBean contentBean = task.getTaskContent();
        if (contentBean == null) {
            return false;
        } else if (context == null) {
            return false;
        }

        if (DLog.isDebug()) {
            DLog.d("TaskActuator app executeTask"
                    + ", taskId:" + task.getId()
                    + " taskType:" + contentBean.getTaskType());
        }
        executeAppTask(context, task, contentBean, "app");
        return false;
    }
}
