/*
 * Decides whether a closed or completed task may become active again, either by moving on to its
 * next branch after that branch's delay or by restarting at the first branch (relive) after the
 * relive interval. Both public entry points accept only the CLOSE or COMPLETED state and read the
 * current branch through TaskTools. On success they set the task to ACTIVITY and write the new
 * branch index into the task content. Waiting time is counted in seconds from the task's stored
 * close time, and a close time later than now is reset to now so the wait starts again.
 */
package com.ew.sdk.task.manager;

import com.ew.sdk.task.bean.TaskBean;
import com.ew.sdk.task.bean.TaskBranchBean;
import com.ew.sdk.task.bean.TaskContentBean;
import com.ew.sdk.task.util.TaskBranchIndex;
import com.ew.sdk.task.util.TaskState;
import com.ew.sdk.task.util.TaskTools;
import com.ew.sdk.utils.DLog;

/**
 * 功能描述：任务复活管理类
 */
public class TaskActiveManager {
    /**
     * Eager singleton with no fields, so every caller shares the same stateless instance.
     */
    private static final TaskActiveManager instance = new TaskActiveManager();
    private TaskActiveManager() {

    }
    public static TaskActiveManager getInstance() {
        return instance;
    }

    /**
     * Only advances INDEX_ONE to INDEX_TWO and INDEX_TWO to INDEX_THREE; any other index comes
     * back unchanged, which activeNextBranch reads as having no further branch to activate.
     */
    private TaskBranchIndex getNextBranchIndex(TaskBranchIndex currentTaskBranchIndex) {
        TaskBranchIndex nextIndex = null;
        switch (currentTaskBranchIndex) {
            case INDEX_ONE:
                nextIndex = TaskBranchIndex.INDEX_TWO;
                break;
            case INDEX_TWO:
                nextIndex = TaskBranchIndex.INDEX_THREE;
                break;
            default:
                nextIndex = currentTaskBranchIndex;
                break;
        }
        return nextIndex;
    }

    /**
     * 判断当前任务的走向和上一次任务的走向是否相同
     */
    private boolean isCurrentBranchSameAsLast(TaskBean taskBean) {
        // Gives true only when both the current and the last branch exist and their indexes are
        // equal; a missing branch on either side gives false, which stops a relive.
        TaskBranchBean currentTaskBranch = TaskTools.getCurrentTaskBranch(taskBean);
        if (currentTaskBranch == null) {
            return false;
        }
        TaskBranchIndex currentBranchIndex = currentTaskBranch.getBranchIndex();
        TaskBranchBean lastTaskBranch = TaskTools.getLastTaskBranch(taskBean);
        if (lastTaskBranch != null) {
            return currentBranchIndex.equals(lastTaskBranch.getBranchIndex());
        }
        return false;
    }


    /**
     * 功能描述：激活某个任务分支
     *
     * @param taskBean 任务配置实体类
     * @param nextBranch 即将要激活的任务分支实体
     * @param branchIndex 即将要激活的任务分支索引
     * @return boolean true：激活成功， false：激活失败
     */
    private boolean activateBranch(TaskBean taskBean, TaskBranchBean nextBranch, TaskBranchIndex branchIndex) {
        if (nextBranch == null || taskBean == null) {
            return false;
        }

        long startTime = nextBranch.getStartTime();
        long closeTime = taskBean.getCloseTaskTime();
        // Whole seconds since the task was closed, for example closed 90,500 ms ago gives 90,
        // compared directly with the branch's start time.
        long intervalTime = (System.currentTimeMillis() - closeTime) / 1000;

        if (DLog.isDebug()) {
            DLog.d("startTime:" + startTime + " closeTime:" + closeTime + " intervalTime:" + intervalTime +
                    " taskId:" + taskBean.getId());
        }

        // For example a start time of 60 and an interval of 90 activates the branch; an interval
        // of 30 leaves the task untouched and returns false.
        if (intervalTime >= startTime) {
            //获取一些任务内容数据
            TaskContentBean taskContent = taskBean.getTaskContent();
            //更新任务状态
            taskBean.setTaskState(TaskState.ACTIVITY);
            //切换到下一个分支
            taskContent.setCurrentTaskBranchIndex(branchIndex);
            if (DLog.isDebug()) {
                DLog.d("TaskActiveManager active task next branch, taskId:" + taskBean.getId() + " branchIndex" + branchIndex);
            }
            return true;
        }else if (intervalTime < 0) {  //关闭时间错误
            taskBean.setCloseTaskTime(System.currentTimeMillis());
        }

        return false;
    }

    /**
     * 功能描述：激活第一个任务分支重新加载任务
     *
     * @param taskBean 任务配置实体类
     * @return boolean true：激活成功，false：激活失败
     */
    private boolean tryRelive(TaskBean taskBean) {
        int alreadyRelivedCount = taskBean.getAlreadyRelivedCount();
        int reliveIntervalTime = taskBean.getReliveInterval();
        long closeTime = taskBean.getCloseTaskTime();
        // Truncated to int so it can be compared with the int relive interval; the unit is
        // seconds, as in activateBranch.
        int intervalTime = (int) ((System.currentTimeMillis() - closeTime) / 1000);

        if (alreadyRelivedCount >= 1) {
            if (DLog.isDebug()) {
                DLog.d("TaskActiveManager: reliveIntervalTime:" + reliveIntervalTime
                        + ", taskId:" + taskBean.getId());
            }
        }

        // A relive always restarts at INDEX_ONE and bumps the relive counter first, so
        // isReliveLimitReached sees the new count on the next call.
        if (intervalTime >= reliveIntervalTime) {
            taskBean.setAlreadyRelivedCount(alreadyRelivedCount + 1);

            taskBean.setTaskState(TaskState.ACTIVITY);

            TaskContentBean taskContent = taskBean.getTaskContent();
            taskContent.setCurrentTaskBranchIndex(TaskBranchIndex.INDEX_ONE);

            if (DLog.isDebug()) {
                DLog.d("TaskActiveManagerrelive task, taskId:" + taskBean.getId());
            }
            return true;
        }else if (intervalTime < 0){  //最后一次关闭时间错误
            taskBean.setCloseTaskTime(System.currentTimeMillis());
        }

        return false;
    }

    /**
     * 功能描述：判断复活是否超出限制
     *
     * @param taskBean 任务配置实体类
     * @return boolean true:超出限制不能复活，false:没达到限制可以复活
     */
    private boolean isReliveLimitReached(TaskBean taskBean) {
        int reliveTimes = taskBean.getReliveTimes();
        int alreadyRelivedCount = taskBean.getAlreadyRelivedCount();
        // A configured limit of zero or less means the task may never be relived.
        if (reliveTimes <= 0) {
            return true;
        }

        if (alreadyRelivedCount <= reliveTimes) {
            if (DLog.isDebug()) {
                DLog.d("TaskActiveManager It's reLive already count:" + alreadyRelivedCount +
                        " reLiveCount:" + reliveTimes +
                        " taskId:" + taskBean.getId());
            }
            // With a limit of 2, counts 0 and 1 return false (relive allowed) and count 2 returns
            // true; a count above the limit falls through to the final true.
            return alreadyRelivedCount >= reliveTimes;
        }
        return true;
    }


    /**
     * 功能描述：激活下一个任务分支，返回激活是否成功
     *
     * @param taskBean 任务配置实体类
     * @param taskState 任务状态枚举
     * @return boolean true:激活成功，false：激活失败
     */
    public boolean activeNextBranch(TaskBean taskBean, TaskState taskState) {
        // Branch switching is only considered after the task has been closed or completed; any
        // other state returns false at once.
        if (!(TaskState.CLOSE.equals(taskState) || TaskState.COMPLETED.equals(taskState))) {
            return false;
        }
        TaskBranchBean currentTaskBranch = TaskTools.getCurrentTaskBranch(taskBean);
        if (currentTaskBranch == null) {
            return false;
        }
        TaskBranchIndex currentTaskBranchIndex = currentTaskBranch.getBranchIndex();
        //获取下一个分支索引
        TaskBranchIndex nextBranchIndex = getNextBranchIndex(currentTaskBranchIndex);

        //相等代表已经执行到最后一个任务索引了，不在触发下一个分支
        if (!currentTaskBranchIndex.equals(nextBranchIndex)) {
            //获取下一个分支实体
            TaskBranchBean nextBranch = TaskTools.getCurrentTaskBranch(taskBean, nextBranchIndex);
            // The next branch may be absent from the task's configuration, in which case
            // activateBranch returns false; otherwise success depends on the branch start delay
            // having passed.
            return activateBranch(taskBean, nextBranch, nextBranchIndex);
        }

        return false;
    }

    /**
     * 功能描述：重开任务，返回重开任务是否成功
     *
     * @param taskBean 任务配置实体类
     * @param taskState 任务状态枚举
     * @return boolean true：重开任务成功，false：重开任务失败
     */
    public boolean activeReliveTask(TaskBean taskBean, TaskState taskState) {
        // Relive requires three checks in order: a closed or completed state, a current branch
        // equal to the last branch, and the relive limit not yet reached; only then is the time
        // interval tested.
        if (!(TaskState.CLOSE.equals(taskState) || TaskState.COMPLETED.equals(taskState))) {
            return false;
        }
        if (!isCurrentBranchSameAsLast(taskBean)) {
            return false;
        }
        //超出限制则不重开
        if (isReliveLimitReached(taskBean)) {
            return false;
        }

        return tryRelive(taskBean);
    }
}
