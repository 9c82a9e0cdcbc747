/*
 * Singleton that holds one pending rewarded task and shows messages on BaseAgent.HANDLER.
 * showRewardsMsg works out the reward for that task's current branch and posts a
 * TaskRewardsMsgDialog. It then clears the pending task, so the reward is announced once per
 * setShowRewardTask call. showCopySuccessMsg posts a long, centered toast with the given text.
 */
package com.ew.sdk.task.view;

import android.app.Activity;
import android.os.Handler;
import android.view.Gravity;
import android.widget.Toast;

import com.ew.sdk.R;
import com.ew.sdk.plugin.BaseAgent;
import com.ew.sdk.task.bean.TaskBean;
import com.ew.sdk.task.bean.TaskBranchBean;
import com.ew.sdk.task.bean.TaskControlBean;
import com.ew.sdk.task.manager.ITaskManger;
import com.ew.sdk.task.model.TaskDataImpl;
import com.ew.sdk.task.util.TaskTools;
import com.ew.sdk.utils.DLog;

/**
 * 提示获得的奖励弹窗 仅会展示一次
 */
public class TaskShowMsg {

    private static final String TAG = "TaskShowMsg";

    private static final TaskShowMsg taskShowMsg = new TaskShowMsg();

    private TaskShowMsg() {
    }
    public static TaskShowMsg getInstance() {
        return taskShowMsg;
    }
    /**
     * Pending task set by other code and consumed by showRewardsMsg.
     */
    private TaskBean showRewardTask = null;


    private TaskBean getShowRewardTask() {
        return showRewardTask;
    }

    public void setShowRewardTask(TaskBean showRewardTask) {
        this.showRewardTask = showRewardTask;
    }

    /**
     * 展示一个Toast提示复制成功
     */
    public void showCopySuccessMsg(final Activity activity , final String msg){
        // With no handler nothing is posted and the message is lost.
        Handler handler = BaseAgent.HANDLER;
        if (handler == null) return;

        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(activity, msg, Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                if (DLog.isDebug()){
                    DLog.d(TAG + " show rewards msg dialog");
                }
            }
        });
    }

    /**
     * 提示任务奖励
     */
    public void showRewardsMsg(Activity activity) {
        TaskBranchBean taskBranchBean = TaskTools.getCurrentTaskBranch(getShowRewardTask());
        // Nothing happens unless the pending task has a current branch and ITaskManger reports
        // dialogs as open.
        if (taskBranchBean != null && ITaskManger.getInstance().isOpenDialog()) {
            //获取奖励单位名称
            String rewardUnit = taskBranchBean.getRewardsName();
            TaskControlBean taskControlBean = TaskDataImpl.getInstance().queryTaskControlMsg();
            //计算奖励
            int rewards = TaskTools.calculateRewardsCount(getShowRewardTask(), taskBranchBean, taskControlBean);
            // A reward of zero or less returns early without clearing the pending task.
            if(rewards <= 0) {
                return;
            }
            //转化提示内容
            String msg = " " + rewards + " " + rewardUnit;
            if (DLog.isDebug()){
                DLog.d(" remind rewards msg dialog:"+msg + " taskId:" + getShowRewardTask().getId());
            }
            showRewardsDialog(activity,msg);
            // Cleared right after posting, so the pending task is consumed by this call even
            // before the dialog appears.
            setShowRewardTask(null);
        }
    }

    /**
     * 展示已获得奖励的弹窗
     */
    private void showRewardsDialog(final Activity activity,final String msg){
        Handler handler = BaseAgent.HANDLER;
        if (handler == null) return;

        handler.post(new Runnable() {
            @Override
            public void run() {
                TaskRewardsMsgDialog taskCopyMsgDialog = new TaskRewardsMsgDialog(activity, R.style.ew_task_wrap_dialog, msg);
                // The dialog is built before the check but shown only when the activity exists and
                // is not finishing.
                if(activity != null && !activity.isFinishing()) {
                    taskCopyMsgDialog.show();
                }
            }
        });
    }
}
