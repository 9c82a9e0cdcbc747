/*
 * Runs a follow task. An installed target app is opened when the content names a target feature;
 * otherwise the chosen browser and then the system browser are tried. checkTask uses the shared
 * commonCheck.
 */
package com.ew.sdk.task.actuator;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.ew.sdk.task.bean.TaskBean;
import com.ew.sdk.task.bean.TaskContentBean;
import com.ew.sdk.task.model.TaskStatistics;
import com.ew.sdk.task.util.TaskTools;
import com.ew.sdk.utils.DLog;

import java.io.Serializable;

/**
 * Description 关注类型任务处理器
 */
public class TaskFollowActuator extends TaskActuator implements Serializable {
    private void executeFollowTask(Activity context, TaskBean task, TaskContentBean contentBean, String taskType) {
        if (followInstalledTarget(context, contentBean, taskType)) {
            TaskStatistics.getInstance().openTarget(task);
            return;
        }

        if (executeByBrowser(context, contentBean, taskType)) {
            return;
        }

        executeBySystemBrowser(context, contentBean, taskType);
    }

    /**
     * Requires an installed target package and a non-empty target feature. If the content has
     * neither a URI nor a web URL, the app is simply launched by package.
     */
    private boolean followInstalledTarget(Activity context, TaskContentBean contentBean, String taskType) {
        String pkg = contentBean.getTargetPkgName();
        if (!TaskTools.isInstall(pkg)) {
            return false;
        }

        String targetFeature = contentBean.getTargetFeature();
        if (TextUtils.isEmpty(targetFeature)) {
            return false;
        }

        if (TextUtils.isEmpty(contentBean.getUri()) && TextUtils.isEmpty(contentBean.getWebUrl())) {
            return executeAppByPkg(context, pkg, taskType);
        }

        Uri uri = null;
        // Only the content URI is linked here, even when only the web URL is set.
        String targetPkgUri = TaskTools.linkAppUri(context, contentBean, contentBean.getUri(), false);
        try {
            uri = Uri.parse(targetPkgUri);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (uri == null) {
            return false;
        }

        // Features containing "wechat" open by component name; all others open through the package
        // URI.
        if (targetFeature.contains("wechat")) {
            return executeAppByComponentName(context, uri, pkg, taskType);
        }

        return executeAppByPkgUri(context, uri, pkg, taskType);
    }

    @Override
    public void checkTask(Context context) {
        super.checkTask(context);
        commonCheck(context);
    }

    @Override
    public boolean executeTask(Activity context, boolean needShowTaskDetailPage) {
        if (DLog.isDebug()) {
            DLog.d("TaskActuator follow executeTask");
        }

        // The base class returns true when it showed the detail page or the task was already
        // finished, and nothing more happens then.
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
            DLog.d("TaskActuator follow executeTask"
                    + ", taskId:" + task.getId()
                    + " taskType:" + contentBean.getTaskType());
        }
        executeFollowTask(context, task, contentBean, "follow");
        return false;
    }
}
