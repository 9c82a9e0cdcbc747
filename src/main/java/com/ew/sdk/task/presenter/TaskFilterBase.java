/*
 * Shared filter checks for task pools. Each check returns true when the task should be dropped and
 * logs its id in debug builds. All but the weight check delegate to TaskFilterManager.
 * filterFollowMax returns the manager's narrowed list, or the list given when that is null or the
 * manager throws.
 */
package com.ew.sdk.task.presenter;

import com.ew.sdk.task.bean.TaskBean;
import com.ew.sdk.task.bean.TaskPersonaBean;
import com.ew.sdk.task.manager.TaskFilterManager;
import com.ew.sdk.utils.DLog;

import java.util.ArrayList;

/**
 * Description: 任务过滤基类
 */
public abstract class TaskFilterBase {

    /**
     * 权重过滤
     */
    public boolean filterWeight(TaskBean task) {
        // Weight zero or below drops the task. For example, weight 0 returns true and weight 1
        // returns false.
        boolean filter = task.getWeight() <= 0;
        if (DLog.isDebug() && filter) {
            DLog.d("task filterWeight,taskId:" + task.getId());
        }
        return filter;
    }

    /**
     * 战术过滤
     */
    public boolean filterTactics(TaskBean task, TaskPersonaBean taskPersona) {
        boolean filter = TaskFilterManager.getInstance().filterTactics(task, taskPersona);
        if (DLog.isDebug() && filter) {
            DLog.d("task filterTactics,taskId:" + task.getId());
        }
        return filter;
    }


    /**
     * 任务过期过滤
     */
    public boolean filterExpireTask(TaskBean curTask){
        boolean filter = TaskFilterManager.getInstance().filterExpireTask(curTask);

        if (DLog.isDebug() && filter) {
            DLog.d("task filterExpireTask,taskId:" + curTask.getId());
        }
        return filter;
    }

    /**
     * 已安装应用过滤
     */
    public boolean filterInstallApp(TaskBean curTask){
        boolean filter = TaskFilterManager.getInstance().filterInstallApp(curTask);

        if (DLog.isDebug() && filter) {
            DLog.d("task filterInstallApp,taskId:" + curTask.getId());
        }
        return filter;
    }

    /**
     * 过滤任务同位置优先级不同的任务
     */
    public ArrayList<TaskBean> filterFollowMax(ArrayList<TaskBean> locationTasks, ArrayList<TaskBean> saveTasks){
        // Any exception from the manager is printed, and the saveTasks passed in is returned
        // unchanged.
        try {
            if (saveTasks != null){
                saveTasks = TaskFilterManager.getInstance().filterFollowMax(locationTasks, saveTasks);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return saveTasks;
    }
}
