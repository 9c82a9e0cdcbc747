/*
 * Turns task events and labels into the string codes used for statistics, and records a close for
 * the native placement's task. countViewClose looks up the task shown by the "sdk_native"
 * actuator, finds it again in today's stored tasks, and reports a close through TaskStatistics
 * unless the task is already closed or completed. The other methods are plain mappings, and most
 * of them return "0" for empty or unknown input.
 */
package com.ew.sdk.task.manager;

import android.text.TextUtils;

import com.ew.sdk.task.actuator.TaskActuator;
import com.ew.sdk.task.bean.TaskBean;
import com.ew.sdk.task.bean.TaskBranchBean;
import com.ew.sdk.task.bean.TaskContentBean;
import com.ew.sdk.task.model.TaskDataImpl;
import com.ew.sdk.task.model.TaskStatistics;
import com.ew.sdk.task.presenter.TaskActuatorImpl;
import com.ew.sdk.task.util.TaskState;
import com.ew.sdk.task.util.TaskTools;

import java.util.ArrayList;

public class TaskStatisticsManager {
    private static final TaskStatisticsManager instance = new TaskStatisticsManager();

    private TaskStatisticsManager() {
    }

    public static TaskStatisticsManager getInstance() {
        return instance;
    }

    /**
     * 取消展示任务
     */
    public void countViewClose() {
        // Returns without recording anything if there is no native actuator, no shown task, or no
        // task with that id in today's list.
        TaskActuator nativeActuator = TaskActuatorImpl.getInstance().queryTaskActuator("sdk_native");
        if (nativeActuator == null) {
            return;
        }

        TaskBean task = nativeActuator.getTask();
        if (task == null) {
            return;
        }
        String id = task.getId();

        // The state is read from today's stored copy, not from the actuator's instance, so a task
        // finished since it was shown is not counted.
        ArrayList<TaskBean> taskList = TaskDataImpl.getInstance().queryTodayTask();
        TaskBean bean = TaskDataImpl.getInstance().queryTask(taskList, id);
        if (bean == null) {
            return;
        }

        TaskState sta = bean.getTaskState();
        // 已关闭或已完成的任务不统计
        if (TaskState.CLOSE.equals(sta) || TaskState.COMPLETED.equals(sta)) {
            return;
        }
        bean.setEnterType("sdk_native");
        TaskStatistics.getInstance().close(bean, "sdk_native");
    }

    /**
     * For example, "Pre_ClickOffer" gives "203". Null, empty, "unKnow" and unlisted values give
     * "0".
     */
    public String windowTypeToEventType(String windowType) {
        if (TextUtils.isEmpty(windowType)) {
            return "0";
        }
        switch (windowType) {
            case "Pre_ShowWindow":
                return "201";
            case "Pre_ShowWindow_NoTask":
                return "205";
            case "Pre_ClickVideo":
                return "202";
            case "Pre_ClickOffer":
                return "203";
            case "Pre_ClickClose":
                return "204";
            case "unKnow":
            default:
                return "0";
        }
    }

    /**
     * Codes 1 to 6 give named types, and any other number gives "allTask".
     */
    public String getTaskType(int category) {
        switch (category) {
            case 1:
                return "app";
            case 2:
                return "web";
            case 3:
                return "read";
            case 4:
                return "shop";
            case 5:
                return "share";
            case 6:
                return "follow";
            default:
                return "allTask";
        }
    }

    /**
     * This is the reverse of the int form, plus "allTask" giving "7", and "0" otherwise. The round
     * trip is not exact: getTaskType(0) gives "allTask", which maps back to "7".
     */
    public String getTaskType(String type) {
        if ("app".equals(type)) {
            return "1";
        }
        if ("web".equals(type)) {
            return "2";
        }
        if ("read".equals(type)) {
            return "3";
        }
        if ("shop".equals(type)) {
            return "4";
        }
        if ("share".equals(type)) {
            return "5";
        }
        if ("follow".equals(type)) {
            return "6";
        }
        if ("allTask".equals(type)) {
            return "7";
        }
        return "0";
    }

    /**
     * Returns null when contentBean is null. Otherwise type must not be null, since a switch on a
     * null String throws NullPointerException. "share" uses the current branch's detail copy and
     * gives null if there is no branch.
     */
    public String getTargetId(TaskBean task, TaskContentBean contentBean, String type) {
        String id = null;
        if (contentBean != null) {
            switch (type) {
                case "web":
                    id = contentBean.getWebUrl();
                    break;
                case "share":
                    TaskBranchBean branch = TaskTools.getCurrentTaskBranch(task);
                    if (branch != null) {
                        id = branch.getDetailCopy();
                    }
                    break;
                default:
                    id = contentBean.getTargetId();
                    break;
            }
        }
        return id;
    }


    /**
     * Several aliases share a code, such as "more" and "offer_on_more" giving "2". Null, empty,
     * "un_know" and unlisted values give "0".
     */
    public String getTaskEnterType(String str) {
        if (!TextUtils.isEmpty(str)) {
            switch (str) {
                case "offer":
                    return "1";
                case "offer_on_more":
                case "more":
                    return "2";
                case "oneTask":
                    return "3";
                case "skd_icon":
                    return "4";
                case "gameover":
                case "offer_on_gameover":
                    return "5";
                case "gamestart":
                case "offer_on_gamestart":
                    return "6";
                case "shop":
                case "offer_on_shop":
                    return "7";
                case "sdk_native":
                    return "101";
                case "sdk_interstitial":
                    return "102";
                case "sdk_banner":
                    return "103";
                case "un_know":
                default:
                    return "0";
            }
        }
        return "0";
    }
}
