/*
 * Selects which of today's tasks to show, either as an ordered list or as one random task for a
 * placement. The list is sorted by TaskTools.sortMaxToMin before selection. filterTasksByType
 * keeps tasks of the requested type and moves completed or closed tasks to the end. pickRandomTask
 * chooses among the first five eligible tasks, using each task's location list. preloadTask runs
 * both for every placement and stores the results as one map.
 */
package com.ew.sdk.task.manager;

import com.ew.sdk.task.bean.TaskBean;
import com.ew.sdk.task.bean.TaskContentBean;
import com.ew.sdk.task.model.TaskDataImpl;
import com.ew.sdk.task.util.TaskState;
import com.ew.sdk.task.util.TaskTools;
import com.ew.sdk.utils.DLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class TaskPresenterManager {
    private static final TaskPresenterManager instance = new TaskPresenterManager();

    private TaskPresenterManager() {
    }

    public static TaskPresenterManager getInstance() {
        return instance;
    }

    /**
     * The passed list itself is sorted, not a copy, so the caller sees the new order. The result
     * is an ArrayList or a TaskBean depending on isList, and either can be null, so callers must
     * cast.
     */
    public Object loadTask(ArrayList<TaskBean> taskList, boolean isList, String downType, String showType) {
        ArrayList<TaskBean> tmp = taskList;
        TaskTools.sortMaxToMin(tmp);
        if (isList) {
            return filterTasksByType(tmp, downType);
        } else {
            return pickRandomTask(tmp, downType, showType);
        }
    }

    /**
     * Today's tasks are refreshed first, and the query runs after the update.
     */
    public void preloadTask() {
        TaskDataImpl dml = TaskDataImpl.getInstance();
        dml.updateTodayTask();
        ArrayList<TaskBean> taskList = dml.queryTodayTask();
        dml.saveShowTask(buildPreloadMap(taskList));
    }

    /**
     * Stores one list under "list" and one random pick each under "sdk_banner", "sdk_inter",
     * "sdk_native" and the popup location type string. Each pick is made on its own, so the same
     * task can appear under several keys.
     */
    private HashMap<String, Object> buildPreloadMap(ArrayList<TaskBean> source) {
        ArrayList<TaskBean> data = source;
        if (DLog.isDebug()) {
            DLog.d("task start preload task!");
        }
        HashMap<String, Object> map = new HashMap<>(5);
        TaskTools.sortMaxToMin(data);
        map.put("list", filterTasksByType(data, ITaskManger.getInstance().getShowTaskListType()));
        map.put("sdk_banner", pickRandomTask(data, ITaskManger.getInstance().getShowBannerType(), "sdk_banner"));
        map.put("sdk_inter", pickRandomTask(data, ITaskManger.getInstance().getShowInterstitialType(), "sdk_inter"));
        map.put("sdk_native", pickRandomTask(data, ITaskManger.getInstance().getShownNativeType(), "sdk_native"));
        TaskBean bean = pickRandomTask(data, ITaskManger.getInstance().getShowPopWindowType(),
                ITaskManger.getInstance().getShowPopWindowLocationType());
        map.put(ITaskManger.getInstance().getShowPopWindowLocationType(), bean);
        return map;
    }

    /**
     * Returns null for a null or empty input. Tasks whose locations include "none", or whose type
     * does not match, are dropped unless they are completed or closed.
     */
    private ArrayList<TaskBean> filterTasksByType(ArrayList<TaskBean> taskList, String type) {
        ArrayList<TaskBean> taskList1 = taskList;
        if (taskList1 == null || taskList1.size() <= 0) {
            return null;
        }
        // 满足条件的集合
        ArrayList<TaskBean> matchTaskList = new ArrayList<>(taskList1.size());
        // 已完成或关闭的
        ArrayList<TaskBean> cancelTaskList = new ArrayList<>(taskList1.size());
        for (TaskBean task : taskList1) {
            TaskState state = task.getTaskState();
            if (TaskState.COMPLETED.equals(state)
                    || TaskState.CLOSE.equals(state)) {
                cancelTaskList.add(task);
                continue;
            }

            ArrayList<String> locationList = task.getLocationTypeList();
            if (locationList != null && locationList.size() > 0) {
                if (locationList.contains("none")) {
                    continue;
                }
            }

            TaskContentBean contentBean = task.getTaskContent();
            if (!TaskTools.matchTaskType(contentBean, type)) {
                continue;
            }
            matchTaskList.add(task);
        }

        // Finished tasks skip the type check and always go after the matches. For example, [A open
        // match, B completed, C open other type] gives [A, B].
        if (cancelTaskList.size() > 0) {
            int index = matchTaskList.size();
            if (matchTaskList.size() > 0) {
                index = matchTaskList.size();
            }
            matchTaskList.addAll(index, cancelTaskList);
        }
        matchTaskList.trimToSize();
        return matchTaskList;
    }

    /**
     * Returns null when nothing qualifies. Completed or closed tasks are never picked.
     */
    private TaskBean pickRandomTask(ArrayList<TaskBean> taskList, String type, String locationType) {
        if (taskList == null || taskList.size() <= 0) {
            return null;
        }

        ArrayList<TaskBean> list = new ArrayList<>(taskList.size());
        for (TaskBean task : taskList) {
            // Because the input is sorted, candidates are the first five eligible tasks in that
            // order.
            if (list.size() >= 5) {
                break;
            }
            if (TaskState.COMPLETED.equals(task.getTaskState())
                    || TaskState.CLOSE.equals(task.getTaskState())) {
                continue;
            }

            TaskContentBean contentBean = task.getTaskContent();
            ArrayList<String> locationList = task.getLocationTypeList();
            // A task with no location list is limited only by its content type.
            if (locationList == null) {
                if (!TaskTools.matchTaskType(contentBean, type)) {
                    continue;
                }
                list.add(task);
                continue;
            }

            if (locationList.size() == 0) {
                if (!TaskTools.matchTaskType(contentBean, type)) {
                    continue;
                }
                list.add(task);
                continue;
            }

            if (locationList.contains("none")) {
                continue;
            }

            // A single-entry list of "list" means the task is list-only. A single "all" means any
            // placement. Any other single value falls through to the exact location check below.
            if (locationList.size() == 1) {
                if (locationList.contains("list")) {
                    continue;
                }
                // 不带具体位置，默认沿用任务描述类型
                if (locationList.contains("all")) {
                    if (!TaskTools.matchTaskType(contentBean, type)) {
                        continue;
                    }
                    list.add(task);
                    continue;
                }
            }

            // Here the list must name this placement. A multi-entry list that contains "all" but
            // not locationType is skipped.
            if (!locationList.contains(locationType)) {
                continue;
            }

            if (!TaskTools.matchTaskType(contentBean, type)) {
                continue;
            }

            list.add(task);
        }

        try {
            if (list.size() > 0) {
                Random random = new Random();
                // The pick is uniform over the candidates. For example, three candidates give
                // indexes 0 to 2.
                int index = random.nextInt(list.size());
                if (index >= list.size()) {
                    return list.get(list.size() - 1);
                }

                if (list.size() > 0) {
                    return list.get(index);
                }
            }
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }

        return null;
    }

}
