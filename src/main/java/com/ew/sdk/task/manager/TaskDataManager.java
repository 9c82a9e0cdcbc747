package com.ew.sdk.task.manager;

import com.ew.sdk.task.bean.TaskBean;
import com.ew.sdk.task.bean.TaskControlBean;
import com.ew.sdk.task.model.TaskBaseDataImpl;
import com.ew.sdk.task.model.TaskDataImpl;
import com.ew.sdk.task.model.TaskParseImpl;
import com.ew.sdk.task.util.TaskConstant;
import com.ew.sdk.task.util.TaskTools;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

/**
 * Keeps the lists of tasks: all tasks known (the cache) and today's tasks, and writes tasks for the pages.
 */
public class TaskDataManager {
    private static final TaskDataManager instance = new TaskDataManager();
    private boolean initUpdate;

    private TaskDataManager() {
    }

    public static TaskDataManager getInstance() {
        return instance;
    }

    /**
     * @return whether new tasks came in since today's list was made
     */
    public boolean isInitUpdate() {
        return initUpdate;
    }

    /**
     * @param taskBean a task, or a list of tasks
     * @return the task as a JSON object, the list as a JSON array, or null
     */
    public String packageTask(TaskParseImpl parse, boolean isRemote, Object taskBean) {
        TaskControlBean controlBean = TaskDataImpl.getInstance().queryTaskControlMsg();
        if (taskBean instanceof TaskBean) {
            return parse.packageTaskJson((TaskBean) taskBean, controlBean).toString();
        }
        if (taskBean instanceof ArrayList) {
            JSONArray array = new JSONArray();
            for (Object task : (ArrayList<?>) taskBean) {
                if (task instanceof TaskBean) {
                    array.put(parse.packageTaskJson((TaskBean) task, controlBean));
                }
            }
            return array.toString();
        }
        return null;
    }

    /**
     * @param taskList the cached tasks still active, when today's list is to be made anew; else null
     * @return today's tasks: the heaviest of the cached ones, at most maxDaily
     */
    public ArrayList<TaskBean> updateTodayTask(ArrayList<TaskBean> taskList, ArrayList<TaskBean> todayList, int maxDaily) {
        if (taskList == null) {
            return todayList;
        }
        ArrayList<TaskBean> today = new ArrayList<>(taskList);
        TaskTools.sortMaxToMin(today);
        while (today.size() > maxDaily) {
            today.remove(today.size() - 1);
        }
        initUpdate = false;
        TaskBaseDataImpl.getInstance().saveLongData(TaskConstant.MARK_NOW_DATE_KEY, TaskTools.getNowTime(TaskConstant.DateFormat.DATE));
        return today;
    }

    /**
     * @param taskList    newly parsed tasks (isInitCache), or today's tasks whose state changed
     * @param isInitCache whether taskList is the server's new list: it then replaces the cache, each task
     *                    already known keeping its cached state
     * @return the cache to keep
     */
    public ArrayList<TaskBean> updateTotalCacheTask(ArrayList<TaskBean> taskList, ArrayList<TaskBean> cacheTaskList,
                                                    ArrayList<TaskBean> todayList, boolean isInitCache) {
        HashMap<String, TaskBean> cacheMap = TaskTools.getTaskIdMap(cacheTaskList);
        if (isInitCache) {
            if (taskList == null) {
                return cacheTaskList;
            }
            initUpdate = true;
            ArrayList<TaskBean> all = new ArrayList<>(taskList.size());
            for (TaskBean task : taskList) {
                TaskBean cached = cacheMap == null ? null : cacheMap.get(task.getId());
                if (cached != null) {
                    task.setTaskState(cached.getTaskState());
                    task.setCloseTaskTime(cached.getCloseTaskTime());
                    task.setAlreadyRelivedCount(cached.getAlreadyRelivedCount());
                }
                all.add(task);
            }
            return all;
        }
        ArrayList<TaskBean> all = cacheTaskList == null ? new ArrayList<TaskBean>() : new ArrayList<>(cacheTaskList);
        if (taskList != null) {
            for (TaskBean task : taskList) {
                TaskBean cached = cacheMap == null ? null : cacheMap.get(task.getId());
                if (cached != null) {
                    all.remove(cached);
                }
                all.add(task);
            }
        }
        return all;
    }
}
