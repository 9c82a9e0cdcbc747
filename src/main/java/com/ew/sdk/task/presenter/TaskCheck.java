/*
 * Tracks the one stored "execute" task and decides when its required experience time has passed.
 * markTaskExecute completes a task at once if its current branch has no experience time; otherwise
 * it stores the task and posts a delayed check. When the delay fires, the task is handed to its
 * location's TaskActuator. checkTaskExperienceTime takes the stored task and copies its start time
 * into the actuator's current copy. It then re-applies the app and share rules and completes the
 * task if enough seconds have elapsed, always clearing the stored task and pending callback.
 * checkHasInstallTask reports and clears a pending install task.
 */
package com.ew.sdk.task.presenter;

import android.os.Handler;

import com.ew.sdk.plugin.AppStart;
import com.ew.sdk.task.actuator.TaskActuator;
import com.ew.sdk.task.bean.TaskBean;
import com.ew.sdk.task.bean.TaskBranchBean;
import com.ew.sdk.task.bean.TaskContentBean;
import com.ew.sdk.task.manager.ITaskManger;
import com.ew.sdk.task.manager.TaskManager;
import com.ew.sdk.task.model.TaskDataImpl;
import com.ew.sdk.task.model.TaskStatistics;
import com.ew.sdk.task.util.TaskState;
import com.ew.sdk.task.util.TaskTools;
import com.ew.sdk.utils.DLog;

/**
 * Description: 任务检查器
 */
public class TaskCheck {

    private static final TaskCheck instance = new TaskCheck();
    private TaskCheck() {
    }
    public static TaskCheck getInstance() {
        return instance;
    }

    /**
     * new Handler() binds to the looper of the thread that initializes this singleton. That thread
     * must have a looper, such as the main thread, and the delayed check runs on it.
     */
    private final Handler handler = new Handler();
    private final Runnable executeTaskRunnable = new Runnable() {

        @Override
        public void run() {
            checkExecuteTask();
        }

    };

    /**
     * The timer path does not complete the task itself. It puts the stored execute task into the
     * location's actuator and lets checkTask, given the application context, decide.
     */
    private void checkExecuteTask() {
        TaskBean tempTask = TaskDataImpl.getInstance().queryExecuteTask();
        if (tempTask != null) {
            if (DLog.isDebug()) {
                DLog.d("arrival experience time!");
            }
            String showLocationType = tempTask.getShowLocationType();
            TaskActuator actuatorTask = TaskActuatorImpl.getInstance().queryTaskActuator(showLocationType);
            if (actuatorTask != null) {
                actuatorTask.setTask(tempTask);
                actuatorTask.checkTask(AppStart.mApp);
            }
        }
    }

    private void closeTask(TaskBean task) {
        // Stamps the close time and COMPLETED state, then writes the task to both today's list and
        // the shown task.
        task.setCloseTaskTime(System.currentTimeMillis());
        task.setTaskState(TaskState.COMPLETED);
        TaskDataImpl.getInstance().updateTodayTask(task);
        TaskDataImpl.getInstance().updateShowTask(task);
    }

    /**
     * 检查执行中任务的体验时间，满足时完成任务
     *
     */
    public void checkTaskExperienceTime(boolean isFinish) {
        try {
            // takeExecuteTask has already cleared the stored execute task, whatever it returns.
            TaskBean tempTask = takeExecuteTask();
            if (tempTask == null) {
                return;
            }
            // App tasks whose target is not installed, or that are verified inside the target app,
            // are never completed here; they only clear the execute state.
            if (TaskTools.isAppTask(tempTask)) {
                if (!TaskTools.isInstall(tempTask)) {//安装检测任务
                    clearExecuteTask();
                    return;
                }
                if (TaskTools.isVerificationByApp(tempTask)) {//应用内校验任务
                    clearExecuteTask();
                    return;
                }
            }
            if (TaskTools.isShareTask(tempTask)) {// 是否为分享任务，并且处于分享中
                // A share task is checked only when ITaskManger has flagged a share restart. The
                // flag is reset, so a later call without a new share returns early.
                if (!ITaskManger.getInstance().isExecuteShareRestart()) {
                    clearExecuteTask();
                    return;
                }
                ITaskManger.getInstance().setExecuteShareRestart(false);
            }
            TaskBranchBean taskBranch = TaskTools.getCurrentTaskBranch(tempTask);
            // Completion is reported first; closeTask then also marks the task COMPLETED only when
            // the caller asks for it with isFinish.
            if (taskBranch != null && checkExperienceTime(tempTask, taskBranch)) {
                TaskManager.getInstance().completeTask(tempTask);
                if (isFinish) {
                    closeTask(tempTask);
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        } finally {
            clearExecuteTask();
        }
    }


    /**
     *
     * @param curTask   任务
     * @param taskBranch    任务分支
     * @return  true:体验时间已满足，可完成任务 false:体验时间未满足
     */
    private boolean checkExperienceTime(TaskBean curTask, TaskBranchBean taskBranch) {
        long curTime = System.currentTimeMillis();
        long startTaskTime = curTask.getStartTaskTime();
        long experienceTime = taskBranch.getExperienceTime();
        // With no experience time the check passes unless the task is already COMPLETED, so a
        // finished task is not completed twice.
        if (experienceTime <= 0) {
            return !TaskState.COMPLETED.equals(curTask.getTaskState());
        }

        // Elapsed milliseconds are truncated to whole seconds before comparing with
        // experienceTime. For example, 29,999 ms gives 29 and fails a 30 s requirement, while
        // 30,000 ms gives 30 and passes.
        long intervalTime = (curTime - startTaskTime) / 1000;
        if (DLog.isDebug()) {
            DLog.d("checkTaskExperienceTime, intervalTime:" + intervalTime +
                    " experienceTime:" + experienceTime + " taskId:" + curTask.getId());
        }
        return intervalTime >= experienceTime;
    }


    /**
     * For share tasks, the stored copy's current-branch experience time overrides the value on the
     * actuator's copy. Other task types keep the actuator's value.
     */
    private void copyShareExperienceTime(TaskBean oldTask, TaskBean newTask) {
        if (oldTask == null) {
            return;
        }
        TaskContentBean taskConent = oldTask.getTaskContent();
        if (taskConent == null) {
            return;
        }
        if ("share".equals(taskConent.getTaskType())) {
            TaskBranchBean newBranch = TaskTools.getCurrentTaskBranch(newTask);
            TaskBranchBean oldBranch = TaskTools.getCurrentTaskBranch(oldTask);
            if (oldBranch != null) {
                long experienceTime = oldBranch.getExperienceTime();
                if (newBranch != null) {
                    newBranch.setExperienceTime(experienceTime);
                }
            }
        }
    }

    private TaskBean takeExecuteTask() {
        TaskBean tempTask = TaskDataImpl.getInstance().queryExecuteTask();
        if (tempTask == null) {
            return null;
        }
        if (DLog.isDebug()) {
            DLog.d("startTaskTime:" + tempTask.getStartTaskTime());
        }
        //清空执行任务
        TaskDataImpl.getInstance().saveExecuteTask(null);
        //获取执行者中的最新任务数据，再处理当前任务执行时间
        TaskActuator actuatorTask = TaskActuatorImpl.getInstance().
                queryTaskActuator(tempTask.getShowLocationType());
        // The stored execute task has already been cleared, so a missing actuator or actuator task
        // still consumes it and null is returned.
        if (actuatorTask == null) {
            return null;
        }

        TaskBean newTask = actuatorTask.getTask();

        if (newTask == null) {
            return null;
        }
        // The task data comes from the actuator, but the start time comes from the stored copy,
        // since that is when experiencing began.
        newTask.setStartTaskTime(tempTask.getStartTaskTime());
        copyShareExperienceTime(tempTask, newTask);

        return newTask;
    }

    private void clearExecuteTask() {
        // Cancels the pending timer as well as the stored task, so no delayed check fires for a
        // task already handled.
        handler.removeCallbacks(executeTaskRunnable);
        TaskDataImpl.getInstance().saveExecuteTask(null);
    }

    public void markTaskExecute(TaskBean curTask) {
        boolean executable = true;
        // Same app rules as in checkTaskExperienceTime: an uninstalled or in-app-verified app task
        // is neither stored nor timed.
        if (TaskTools.isAppTask(curTask)) {//应用任务安装检查
            if (!TaskTools.isInstall(curTask)) {//安装检测任务
                executable = false;
            } else if (TaskTools.isVerificationByApp(curTask)) {//应用内校验任务
                executable = false;
            }
        }

        if (!executable) {
            return;
        }

        TaskBranchBean taskBranch = TaskTools.getCurrentTaskBranch(curTask);
        if (taskBranch != null) {
            long experienceTime = taskBranch.getExperienceTime();
            // experienceTime is in seconds, so 30 posts the check 30,000 ms later. Zero or
            // negative completes the task at once, without storing it.
            if (experienceTime <= 0) {
                TaskManager.getInstance().completeTask(curTask);
            } else {
                if (DLog.isDebug()) {
                    DLog.d("mark execute task time, experience:" + experienceTime);
                }
                TaskDataImpl.getInstance().saveExecuteTask(curTask);
                handler.postDelayed(executeTaskRunnable, experienceTime * 1000);
            }
        }
    }


    /**
     * 检查有没有安装任务
     */
    public void checkHasInstallTask() {
        TaskBean installTask = TaskDataImpl.getInstance().getInstallTask();
        if (installTask == null) {
            return;
        }
        // The pending install task is cleared either way. Install statistics are reported only
        // when the app is installed at this point.
        if (!TaskTools.isInstall(installTask)) {
            TaskDataImpl.getInstance().saveInstallTask(null);
            return;
        }
        TaskStatistics.getInstance().install(installTask);
        TaskDataImpl.getInstance().saveInstallTask(null);
    }
}
