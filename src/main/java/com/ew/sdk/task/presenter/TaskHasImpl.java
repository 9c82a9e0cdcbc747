/*
 * Decides whether a task of a given type can be shown at a given placement. hasTask checks three
 * gates in order: the delay since first play must have passed, a template must exist, and today's
 * task list must hold a task whose type and location both match and which TaskActiveImpl agrees to
 * activate. A template is found either through the task manager's flag or through the cached
 * default template record. A missing template also starts a template download but still answers
 * false. The class is an eager singleton with no fields of its own.
 */
package com.ew.sdk.task.presenter;

import com.ew.sdk.task.bean.TaskBean;
import com.ew.sdk.task.bean.TaskTemplateBean;
import com.ew.sdk.task.manager.ITaskManger;
import com.ew.sdk.task.manager.TaskHasManager;
import com.ew.sdk.task.model.TaskBaseDataImpl;
import com.ew.sdk.task.model.TaskDataImpl;
import com.ew.sdk.task.model.TaskDownloadImpl;
import com.ew.sdk.task.model.TaskTemplateImpl;
import com.ew.sdk.task.util.TaskConstant;
import com.ew.sdk.task.util.TaskState;
import com.ew.sdk.task.util.TaskTools;
import com.ew.sdk.utils.DLog;

import java.util.ArrayList;

/**
 * 是否有任务
 */
public class TaskHasImpl {

    /**
     * Created once when the class loads; the private constructor below stops other instances.
     */
    private static final TaskHasImpl instance = new TaskHasImpl();

    private TaskHasImpl() {
    }
    private boolean isDelayTimeArrived() {
        return TaskHasManager.getInstance().outDelayTime();
    }
    private boolean isLocationMatched(TaskBean task,String location,boolean enable) {
        return TaskHasManager.getInstance().matchLocationType(task, location, enable);
    }

    private void refreshTodayTask() {
        TaskDataImpl.getInstance().updateTodayTask();
    }

    public static TaskHasImpl getInstance() {
        return instance;
    }


    /**
     * 检测当前是否有指定投放位置的任务
     *
     * @param taskType     任务类型
     */
    public boolean hasTask(String taskType, String appLocation, boolean enable) {

        //第一次游戏距离现在小于设置的延迟时间
        if (!isDelayTimeArrived()) {
            if (DLog.isDebug()) {
                DLog.d("task hasTask:false,because not arrival delay time");
            }
            // The delay gate comes first, so nothing else, not even a template download, happens
            // before the delay has passed.
            return false;
        }

        //任务模板不存在
        if (!templateExist()) {
            if (DLog.isDebug()) {
                DLog.d("task hasTask:false,because template not exist");
            }
            //重新尝试下载模板
            TaskDownloadImpl.getInstance().downloadTemplate();
            // The answer stays false for this call even though a download was started; a later
            // call can succeed once the template is present.
            return false;
        }

        // Today's list is refreshed before it is queried, so the loop below works on the updated
        // list.
        refreshTodayTask();
        ArrayList<TaskBean> todayTaskList = TaskDataImpl.getInstance().queryTodayTask();
        if (todayTaskList != null && todayTaskList.size() > 0) {
            for (TaskBean task : todayTaskList) {
                if (task != null) {
                    // Type and location must both match; the enable flag only reaches the location
                    // check.
                    if (TaskTools.matchTaskType(task.getTaskContent(), taskType) && isLocationMatched(task,appLocation,enable)) {
                        //有当前传入的对应类型的弹窗任务
                        TaskState state = task.getTaskState();
                        // The first matching task that activateTask accepts ends the search with
                        // true; a match that fails activation is skipped and the loop tries the
                        // next one.
                        boolean activeTask = TaskActiveImpl.getInstance().activeTask(task, state);
                        if (activeTask) {
                            return true;
                        }
                    }
                }
            }
        } else {
            if (DLog.isDebug()) {
                DLog.d("task task hasTask:false,because todayTaskList is null");
            }
        }
        // Reached when today's list is null or empty, or when no task both matched and was
        // activated.
        return false;
    }

    /**
     * 任务模板是否存在
     */
    public boolean templateExist() {
        // The manager's flag is checked first; only when it is false does the code fall back to
        // the cached default template record.
        boolean existTemplate = ITaskManger.getInstance().isExistTemplate();
        if (existTemplate) {
            return true;
        }else {
            // Fallback: the cached default template's path is turned into a default template name,
            // and that template's existence decides the result; with no cached record the result
            // is false.
            TaskTemplateBean cacheTemplate = (TaskTemplateBean) TaskBaseDataImpl.getInstance().queryObject(TaskConstant.DEFAUT_TEMPLATE_KEY);
            if (cacheTemplate != null) {
                String templatePath = cacheTemplate.getTemplatePath();
                String defaultTemplateName = TaskTemplateImpl.getInstance().getDefaultTemplateName(templatePath);
                return TaskTemplateImpl.getInstance().existTemplate(defaultTemplateName);
            }
        }
        return false;
    }
}
