/*
 * Runs a web-type task by opening its target in the in-app WebView, then a browser, and finally
 * the system browser. checkTask and executeTask follow the same pattern as the shop task, without
 * the installed-app step.
 */
package com.ew.sdk.task.actuator;

import android.app.Activity;
import android.content.Context;

import com.ew.sdk.task.bean.TaskBean;
import com.ew.sdk.task.bean.TaskContentBean;
import com.ew.sdk.utils.DLog;

import java.io.Serializable;

/**
 * 直接访问URL
 */

public class TaskWebActuator extends TaskActuator implements Serializable {

    @Override
    public void checkTask(Context context) {
        super.checkTask(context);
        commonCheck(context);
    }

    @Override
    public boolean executeTask(Activity activity, boolean msg) {
        if (super.executeTask(activity, msg))return true;

        TaskBean taskBean = getTask();
        if(taskBean == null)return false;
        TaskContentBean taskContentBean = taskBean.getTaskContent();
        if (taskContentBean != null && activity != null) {
            if (DLog.isDebug())DLog.d("Task_PeiQiPig web executeTask, taskId:" + taskBean.getId() + " taskType:" + taskContentBean.getTaskType());
            executeByAvailableMethod(activity ,taskContentBean, "web");
        }
        return false;
    }

    private void executeByAvailableMethod(Activity activity , TaskContentBean taskContentBean , String taskType){
        // The system browser is tried only when both earlier methods return false, and its own
        // result is not checked.
        if(executeByWebView(activity , taskContentBean , taskType)){

        }else if(executeByBrowser(activity , taskContentBean , taskType)){

        }else{
            executeBySystemBrowser(activity , taskContentBean , taskType);
        }
    }
}
