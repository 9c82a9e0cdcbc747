/*
 * Runs the start-up sequence for tasks. It prepares persona data, parses the packaged task list,
 * merges it into the total task cache, records today's date and the app start time, and then
 * starts the template download, always in that order. All state lives in other singletons' stores;
 * this class keeps none. It is not a singleton: TaskPresenterImpl makes a new instance for each
 * initTask call.
 */
package com.ew.sdk.task.presenter;

import com.ew.sdk.task.bean.TaskBean;
import com.ew.sdk.task.manager.TaskHasManager;
import com.ew.sdk.task.model.TaskBaseDataImpl;
import com.ew.sdk.task.model.TaskDataImpl;
import com.ew.sdk.task.model.TaskDownloadImpl;
import com.ew.sdk.task.model.TaskParseImpl;
import com.ew.sdk.task.util.TaskConstant;
import com.ew.sdk.task.util.TaskTools;
import com.ew.sdk.utils.DLog;

import java.util.ArrayList;

public class TaskInitImpl {

    private void downloadTemplate() {
        TaskDownloadImpl.getInstance().downloadTemplate();
    }

    private void updateTotalCache(ArrayList<TaskBean> parseTaskList) {
        TaskDataImpl.getInstance().updateTotalCacheTask(parseTaskList,true);
    }

    /**
     * 获取并且记录当前的时间
     */
    private void markNowDate() {
        long markNowDate = TaskBaseDataImpl.getInstance().queryLongData(TaskConstant.MARK_NOW_DATE_KEY);
        // A date is stored only while none is recorded; once a positive value exists, later runs
        // keep it.
        if (markNowDate <= 0) {
            long nowData = TaskTools.getNowTime(TaskConstant.DateFormat.DATE);
            TaskBaseDataImpl.getInstance().saveLongData(TaskConstant.MARK_NOW_DATE_KEY, nowData);
        }
    }

    private void recordStartAppTime() {
        long time = System.currentTimeMillis();
        // The start time is set when none is stored, and reset when the stored time lies after
        // now. For example, stored 5000 and now 3000 gives a negative difference, so 3000 is
        // stored. Otherwise the earlier value is kept.
        if (TaskHasManager.getInstance().getStartAppTime()<=0){
            TaskHasManager.getInstance().setStartAppTime(time);
        }else {
            if ((time-TaskHasManager.getInstance().getStartAppTime())<0){
                TaskHasManager.getInstance().setStartAppTime(time);
            }
        }
    }

    /**
     * 解析任务列表
     */
    private ArrayList<TaskBean> parseTasks() {
        if (DLog.isDebug()) {
            DLog.d("Task_PeiQiPig package task");
        }
        // A new parser is created on every call.
        TaskParseImpl taskParse = new TaskParseImpl();
        return taskParse.parseTaskMsg();
    }

    public void initTask() {
        if (DLog.isDebug()) {
            DLog.d("Task_PeiQiPig init task");
        }
        TaskHasManager.getInstance().initTaskPersona();
        //首先打包获取任务
        ArrayList<TaskBean> parseTaskList = parseTasks();
        //更新和保存任务列表
        updateTotalCache(parseTaskList);

        markNowDate();

        recordStartAppTime();
        //解析完任务列表以后，下载任务模板
        downloadTemplate();
    }
}
