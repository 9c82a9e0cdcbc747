/*
 * Runs a shop-type task by opening its target the first way that works: the installed target app
 * through its Uri, then an in-app WebView, then a browser, then the system browser. checkTask adds
 * the base class's common check. executeTask acts only when the base class did not handle the
 * call, and otherwise returns false.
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
 * 店铺任务逻辑，优先用已安装的应用打开，否则访问URL
 */

public class TaskShopActuator extends TaskActuator implements Serializable {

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
        // Missing content or a missing Activity means nothing is opened, and the method still
        // returns false.
        if (taskContentBean != null && activity != null) {
            if (DLog.isDebug())DLog.d("Task_PeiQiPig shop executeTask, taskId:" + taskBean.getId() + " taskType:" + taskContentBean.getTaskType());
            executeByAvailableMethod(activity ,taskContentBean, "shop");
        }
        return false;
    }

    private void executeByAvailableMethod(Activity activity , TaskContentBean taskContentBean , String taskType){
        // Each step is tried only when the previous one returned false. Only the installed-app
        // path reports openTarget from here, and the system browser is the last resort whose
        // result is not checked.
        if(executeByInstalledApp(activity , taskContentBean , taskType)){
            TaskStatistics.getInstance().openTarget(getTask());
        }else if(executeByWebView(activity , taskContentBean , taskType)){

        }else if(executeByBrowser(activity , taskContentBean , taskType)){

        }else{
            executeBySystemBrowser(activity , taskContentBean , taskType);
        }
    }

    private boolean executeByInstalledApp(Activity activity , TaskContentBean taskContentBean , String taskType){
        String pkgName = taskContentBean.getTargetPkgName();
        if (TaskTools.isInstall(pkgName)) {
            String uriStr = taskContentBean.getUri();
            // The content's Uri goes through TaskTools.linkAppUri before parsing, and the app is
            // opened with that result.
            uriStr = TaskTools.linkAppUri(activity , taskContentBean , uriStr , false);

            Uri uri = null;
            try {
                uri = Uri.parse(uriStr);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
            // A null Uri counts as failure, so the caller moves on to the WebView.
            if(uri == null)return false;

            return executeAppByPkgUri(activity ,uri , pkgName , taskType);

        }else{
            return false;
        }
    }
}
