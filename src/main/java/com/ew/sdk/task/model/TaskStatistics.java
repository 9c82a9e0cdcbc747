/*
 * Reports task SDK analytics events through DataAgent.trackTaskEvent. The public methods cover the
 * task list, single tasks, the detail or copy page and game windows, and each picks fixed
 * event-type and page codes. Most of them go through trackBeanEvent, which takes the enter type,
 * id, pub id, task type and target id from a TaskBean before calling trackEvent. trackEvent
 * normalizes the task type and enter type through TaskStatisticsManager, fills in a default pub
 * id, logs when DLog debug is on and sends the event. The class is a stateless, eagerly created
 * singleton.
 */
package com.ew.sdk.task.model;

import android.text.TextUtils;

import com.ew.sdk.data.DataAgent;
import com.ew.sdk.plugin.Constant;
import com.ew.sdk.task.bean.TaskBean;
import com.ew.sdk.task.bean.TaskBranchBean;
import com.ew.sdk.task.bean.TaskContentBean;
import com.ew.sdk.task.manager.ITaskManger;
import com.ew.sdk.task.manager.TaskStatisticsManager;
import com.ew.sdk.task.util.TaskTools;
import com.ew.sdk.utils.DLog;

import java.util.ArrayList;

/**
 * <p>
 * sdk task 事件统计
 */
public class TaskStatistics {
    /**
     * Created when the class loads; the private constructor keeps this the only instance.
     */
    private static final TaskStatistics instance = new TaskStatistics();
    private TaskStatistics() {
    }
    public static TaskStatistics getInstance() {
        return instance;
    }
    public static class TaskEventType {
        public static final String PRE_SHOW_WINDOW = "201";
        public static final String PRE_CLICK_VIDEO = "202";
        public static final String PRE_CLICK_OFFER = "203";
        public static final String PRE_CLICK_CLOSE = "204";
        public static final String PRE_SHOW_WINDOW_NO_TASK = "205";
    }
    static class TaskPage {
    }
    /**
     * A null bean, or a bean without task content, leaves the missing fields null and the event is
     * still sent. The target id depends on the task type, so it is resolved only when content
     * exists.
     */
    private void trackBeanEvent(TaskBean bean, String taskEventType, String page, String method) {
        String enterType = null;
        String taskId = null;
        String adPubId = null;
        String targetId = null;
        String taskType = null;
        if (bean != null) {
            enterType = bean.getEnterType();
            taskId = bean.getId();
            adPubId = bean.getAdPubId();
            TaskContentBean contentBean = bean.getTaskContent();
            if (contentBean != null) {
                taskType = contentBean.getTaskType();
                targetId = TaskStatisticsManager.getInstance().getTargetId(bean, contentBean, taskType);
            }
        }
        // The task id is passed twice: once as the reported id and once as the message for the
        // debug log.
        trackEvent(enterType, taskEventType, page, taskId, targetId, taskType, adPubId, method, taskId);
    }
    /**
     * task sdk 事件统计
     * @param enterType 场次
     * @param eventType 事件类型
     * @param page 页面统计
     * @param taskId 任务id
     * @param targetId ID 目标ID，会因 taskType 值的不同而表达不同的意义
     * @param taskType 任务类型
     * @param adPubId 广告 pubId，为空时使用默认 pubId
     * @param method 方法
     * @param msg 打印信息
     */
    private void trackEvent(String enterType, String eventType, String page, String taskId, String targetId, String taskType, String adPubId, String method, String msg) {
        // Task type and enter type are normalized through TaskStatisticsManager before they are
        // logged or reported.
        taskType = TaskStatisticsManager.getInstance().getTaskType(taskType);
        enterType = TaskStatisticsManager.getInstance().getTaskEnterType(enterType);
        // A null or empty pub id falls back to the SDK-wide Constant.pubid.
        String pubId = TextUtils.isEmpty(adPubId) ? Constant.pubid : adPubId;
        if (DLog.isDebug()) {
            // msg appears only in this log line; it is not sent with the event.
            DLog.d("Task_PeiQiPig countNode:" + method
                    + "  enterType:" + enterType
                    + "  eventType:" + eventType
                    + "  page:" + page
                    + "  targetId:" + targetId
                    + "  taskType:" + taskType
                    + "  taskId:" + msg
                    + " adPubId:" + pubId
            );
        }
        DataAgent.trackTaskEvent(enterType, eventType, page, taskId, targetId, taskType, pubId);
    }
    /** 任务列表展现 */
    public void taskListShow(ArrayList<TaskBean> banners) {
        // A null list reports nothing. An empty list skips the loop but still sends the summary
        // event.
        if (banners == null) {
            return;
        }
        // adPubId outlives the loop, so the summary event uses the last task's pub id. Example:
        // tasks A and B send events for A, then B, then list_show with B's pub id. With an empty
        // list it stays null and trackEvent uses the default.
        String taskId = null;
        String adPubId = null;
        // The enter type is read once from ITaskManger and shared by every event of this call.
        String enterType = ITaskManger.getInstance().getShowTaskListEnterType();
        for (TaskBean bean : banners) {
            taskId = bean.getId();
            adPubId = bean.getAdPubId();
            trackEvent(enterType, "1", "1", taskId, null, null, adPubId, "taskList", taskId);
        }
        trackEvent(enterType, "1", "1", "list_show", null, null, adPubId, "taskList", "list_show");
    }
    /** task sdk show */
    public void singleTaskShow(TaskBean taskBean, String locationType) {
        // The location type only extends the method label used in the debug log.
        trackBeanEvent(taskBean, "1", "4", "show " + locationType);
    }
    /**
     * The lifecycle methods below differ mainly in their event-type code. All of them use page
     * code 0 except copyData, and each method string serves only as a debug-log label.
     */
    public void start(TaskBean taskBean) {
        trackBeanEvent(taskBean, "3", "0", "start");
    }
    /**
     * Page code 3 is the same page code that detailCopyPage reports for the copy page.
     */
    public void copyData(TaskBean taskBean) {
        trackBeanEvent(taskBean, "4", "3", "copy data");
    }
    public void install(TaskBean taskBean) {
        trackBeanEvent(taskBean, "5", "0", "install");
    }
    public void running(TaskBean taskBean) {
        trackBeanEvent(taskBean, "6", "0", "running");
    }
    public void complete(TaskBean taskBean) {
        trackBeanEvent(taskBean, "9", "0", "complete");
    }
    public void rewards(TaskBean taskBean) {
        trackBeanEvent(taskBean, "10", "0", "rewards");
    }
    public void openWeb(TaskBean taskBean) {
        trackBeanEvent(taskBean, "7", "0", "openWeb");
    }
    public void openTarget(TaskBean taskBean) {
        trackBeanEvent(taskBean, "8", "0", "openTarget");
    }
    public void openBrowser(TaskBean taskBean) {
        trackBeanEvent(taskBean, "12", "0", "openBrowser");
    }
    public void openSystemBrowser(TaskBean taskBean) {
        trackBeanEvent(taskBean, "13", "0", "openSystemBrowser");
    }
    /**
     * The tag is appended only to the debug label.
     */
    public void close(TaskBean taskBean, String tag) {
        trackBeanEvent(taskBean, "14", "0", "close " + tag);
    }
    /**
     * 任务列表关闭
     */
    public void taskListClose() {
        // No bean is involved here. The list's show type is sent in the task-type slot, and the
        // fixed string list_close is reported as the task id.
        String locationType = ITaskManger.getInstance().getShowTaskListType();
        String enterType = ITaskManger.getInstance().getShowTaskListEnterType();
        trackEvent(enterType, "14", "0", "list_close", null, locationType, null, "taskListClose", "list_close");
    }
    /**
     * 详情页面点击：
     * 有复制文案时按复制页统计，并记录复制时的场次与展示位置；否则按详情页统计。
     */
    public void detailCopyPage(TaskBean taskBean) {
        TaskBranchBean branchBean = TaskTools.getCurrentTaskBranch(taskBean);
        // Nothing is recorded when the task has no current branch.
        if (branchBean == null) {
            return;
        }
        String copyText = branchBean.getDetailCopy();
        String page = "2";
        String eventType = "2";
        String method = " detail page";
        // A non-empty detail copy switches to page 3 and event 11. It also stores the bean's enter
        // type and show location in ITaskManger, which OfferModule.copyToClipboard later reads to
        // find the actuator and restore the enter type.
        if (!TextUtils.isEmpty(copyText)) {
            page = "3";
            eventType = "11";
            method = " copy page";
            ITaskManger.getInstance().setCopyEnterType(taskBean.getEnterType());
            ITaskManger.getInstance().setCopyLocationType(taskBean.getShowLocationType());
        }
        trackBeanEvent(taskBean, eventType, page, method);
    }
    public void gameWindowEvent(String windowType) {
        // TaskStatisticsManager maps the window type to an event code. No task is involved, so
        // every bean field is null and the id is the fixed enter_show.
        String eventType = TaskStatisticsManager.getInstance().windowTypeToEventType(windowType);
        trackEvent(null, eventType, "0", "enter_show", null, null, null, "gameWindowEvent", "enter_show");
    }
}
