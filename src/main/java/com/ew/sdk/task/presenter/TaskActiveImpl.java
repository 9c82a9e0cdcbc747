/*
 * Decides whether a task counts as active; the class is a process-wide singleton. activeTask first
 * checks the given state. Failing that, it tries three activation routes in turn: switching an
 * inactive task to active on the bean itself, then asking TaskActiveManager to open a next branch,
 * then a relive task. The first route that succeeds wins, and the later ones are not tried.
 */
package com.ew.sdk.task.presenter;

import com.ew.sdk.task.bean.TaskBean;
import com.ew.sdk.task.manager.TaskActiveManager;
import com.ew.sdk.task.util.TaskState;
import com.ew.sdk.utils.DLog;

/**
 * Description: 任务激活接口实现
 */
public class TaskActiveImpl {

    /**
     * Eager singleton; the private constructor keeps this the only instance.
     */
    private static final TaskActiveImpl instance = new TaskActiveImpl();
    private TaskActiveImpl() {
    }
    public static TaskActiveImpl getInstance() {
        return instance;
    }

    /**
     * 激活任务
     */
    public boolean activeTask(TaskBean curTask, TaskState taskState) {
        boolean active;
        // ACTIVITY and RUNNING already count as active, so no route is tried and the task bean is
        // left unchanged.
        if (TaskState.ACTIVITY.equals(taskState) || TaskState.RUNNING.equals(taskState)) {
            active = true;
        } else if (activateInactiveTask(curTask, taskState)) {
            active = true;
        } else if (tryActivateNextBranch(curTask, taskState)) {
            active = true;
        } else if (tryActivateRelive(curTask, taskState)) {
            active = true;
        } else {
            active = false;
        }

        // Only failures are logged, and only in debug builds.
        if (DLog.isDebug() && !active) {
            DLog.d("task unActivity task,taskId:" + curTask.getId());
        }

        return active;
    }

    /**
     * 激活未激活任务
     * @param curTask 任务
     * @param taskState 任务状态
     * @return true:激活成功 false:不需要激活或激活失败
     */
    private boolean activateInactiveTask (TaskBean curTask, TaskState taskState) {
        if (TaskState.INACTIVITY.equals(taskState)) {
            // Only the in-memory bean is changed here; nothing is saved by this method.
            curTask.setTaskState(TaskState.ACTIVITY);
            return true;
        }
        return false;
    }

    /**
     * 激活后续分支
     * @param curTask 任务
     * @param taskState 任务状态
     * @return true:激活成功 false:不需要激活或激活失败
     */
    private boolean tryActivateNextBranch (TaskBean curTask, TaskState taskState) {
        return TaskActiveManager.getInstance().activeNextBranch(curTask, taskState);
    }

    /**
     * 激活复活任务
     * @param curTask 任务
     * @param taskState 任务状态
     * @return true:激活成功 false:不需要激活或激活失败
     */
    private boolean tryActivateRelive (TaskBean curTask, TaskState taskState) {
        return TaskActiveManager.getInstance().activeReliveTask(curTask, taskState);
    }

}
