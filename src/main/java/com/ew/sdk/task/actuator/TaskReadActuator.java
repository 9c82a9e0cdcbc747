/*
 * Runs a read task by opening the content URI in the installed target package. It falls back to
 * the chosen browser and then the system browser. checkTask uses the shared commonCheck.
 */
package com.ew.sdk.task.actuator;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.net.Uri;

import com.ew.sdk.task.bean.TaskBean;
import com.ew.sdk.task.bean.TaskContentBean;
import com.ew.sdk.task.model.TaskStatistics;
import com.ew.sdk.task.util.TaskTools;
import com.ew.sdk.utils.DLog;

import java.io.Serializable;

/**
 * Description 阅读类型任务处理器
 */
public class TaskReadActuator extends TaskActuator implements Serializable {
    private void executeReadTask(Activity context, TaskBean task, TaskContentBean contentBean, String taskType) {
        if (readInstalledTarget(context, contentBean, taskType)) {
            TaskStatistics.getInstance().openTarget(task);
            return;
        }

        if (executeByBrowser(context, contentBean, taskType)) {
            return;
        }

        executeBySystemBrowser(context, contentBean, taskType);
    }

    /**
     * Requires the target package to be installed. Only a null uri ends the route here; otherwise
     * the manager's package-URI launch decides the result.
     */
    private boolean readInstalledTarget(Activity context, TaskContentBean contentBean, String taskType) {
        String pkg = contentBean.getTargetPkgName();
        if (!TaskTools.isInstall(pkg)) {
            return false;
        }

        Uri uri = null;
        String uriStr = TaskTools.linkAppUri(context, contentBean, contentBean.getUri(), false);
        try {
            uri = Uri.parse(uriStr);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }

        if (uri == null) {
            return false;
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
        // A true result from the base class means the task was handled there, so no launch is
        // attempted.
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
            DLog.d("TaskActuator read executeTask"
                    + ", taskId:" + task.getId()
                    + " taskType:" + contentBean.getTaskType());
        }
        // The read route records openTarget on success; the browser fallbacks record their own
        // statistics.
        executeReadTask(context, task, contentBean, "read");
        return false;
    }
}
