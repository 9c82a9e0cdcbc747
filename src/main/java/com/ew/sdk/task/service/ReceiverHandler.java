/*
 * Routes broadcast intents to task updates. onReceive drops null intents and empty actions, then
 * handles two actions: package installed and the custom task-complete action. Both handlers look
 * up the task now being executed in TaskDataImpl and act only when the event refers to that task.
 * Any other action is ignored.
 */
package com.ew.sdk.task.service;

import android.content.Intent;
import android.text.TextUtils;

import com.ew.sdk.task.bean.TaskBean;
import com.ew.sdk.task.manager.TaskManager;
import com.ew.sdk.task.model.TaskDataImpl;
import com.ew.sdk.task.presenter.TaskCheckInstall;
import com.ew.sdk.task.util.TaskTools;
import com.ew.sdk.utils.DLog;

public class ReceiverHandler {

    /**
     * Created once when the class loads; there is no private constructor, so other instances can
     * still be made.
     */
    private static final ReceiverHandler instance = new ReceiverHandler();

    public static ReceiverHandler getInstance() {
        return instance;
    }

    public void onReceive(Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (DLog.isDebug()) {
            DLog.d("tom_TaskReceiver task receiver action:" + action);
        }
        if (!TextUtils.isEmpty(action)) {
            switch (action) {
                case Intent.ACTION_PACKAGE_ADDED:
                    //安装应用
                    handlePackageAdded(intent);
                    break;
                case "com.ew.sdk.task.action.COMPLETE_TASK":
                    //任务完成
                    handleTaskComplete(intent);
                    break;
            }
        }
    }


    /**
     * 任务完成
     */
    private void handleTaskComplete(Intent intent) {
        String taskId = intent.getStringExtra("taskId");
        if (DLog.isDebug()) {
            DLog.d("complete taskId:" + taskId);
        }
        if (TextUtils.isEmpty(taskId)) {
            return;
        }
        TaskBean executeTask = TaskDataImpl.getInstance().queryExecuteTask();
        if (executeTask == null) {
            return;
        }
        String taskId1 = executeTask.getId();
        // Matched by id; an intent naming any other task leaves the executing task unchanged.
        if (taskId.equals(taskId1)) {
            // For a matching id the statistics flag is always cleared, but completion is reported
            // only when the task is verified by the app.
            executeTask.setStatisticRunning(false);
            boolean verificationByApp = TaskTools.isVerificationByApp(executeTask);
            if (verificationByApp) {
                TaskManager.getInstance().completeTask(executeTask);
            }
        }
    }

    /**
     * 任务安装成功
     */
    private void handlePackageAdded(Intent intent) {
        // For ACTION_PACKAGE_ADDED the data string is a package URI such as "package:com.a.b", not
        // a bare package name.
        String pkgName = intent.getDataString();
        if (TextUtils.isEmpty(pkgName)) {
            return;
        }
        TaskBean task = TaskDataImpl.getInstance().queryExecuteTask();
        String taskPkg = TaskTools.getTaskPkg(task);
        if (DLog.isDebug()) {
            DLog.d("task targetId:" + taskPkg + " install pkgName:" + pkgName);
        }
        // An empty target package from the executing task ends handling here.
        if (!TextUtils.isEmpty(taskPkg)) {
            //同一个包名
            if (pkgName.contains(taskPkg)) {
                TaskCheckInstall.getInstance().checkAppInstall(task, taskPkg);
            }
        }
    }

}
