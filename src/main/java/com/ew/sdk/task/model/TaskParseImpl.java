/*
 * Turns the cached raw task JSON into TaskBean objects. parseTaskMsg reads the stored task string,
 * has TaskParseManager parse the control record, builds an id map of the specified-rewards tasks
 * and passes both to parseTaskList. parseTaskList walks publisher groups, each holding a tasks
 * array, and parses each task's bean, content, tactics and branches with that task's translation
 * map, dropping any task that fails a required step. The surviving tasks of all groups are
 * gathered into one list.
 */
package com.ew.sdk.task.model;

import android.text.TextUtils;

import com.ew.sdk.plugin.AppStart;
import com.ew.sdk.task.bean.TaskBean;
import com.ew.sdk.task.bean.TaskBranchBean;
import com.ew.sdk.task.bean.TaskContentBean;
import com.ew.sdk.task.bean.TaskTacticsBean;
import com.ew.sdk.task.manager.TaskLanguageManager;
import com.ew.sdk.task.manager.TaskParseManager;
import com.ew.sdk.task.util.TaskTools;
import com.ew.sdk.utils.DLog;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskParseImpl extends TaskParse {

    private ArrayList<TaskBean> parseTaskList(HashMap<String, TaskBean> completeTaskMap,
                                              String taskList) {
        // Returns null for malformed JSON, an empty array or when no task survives, never an empty
        // list.
        JSONArray taskArray = null;
        try {
            taskArray = new JSONArray(taskList);
        } catch (JSONException e) {
            DLog.e(e);
        }
        if (taskArray == null)
            return null;
        int size = taskArray.length();
        if (size <= 0)
            return null;

        ArrayList<TaskBean> totalTaskBeans = null;
        // Content and branches are rendered in the device language, while each task's translation
        // map comes from its own lang_str.
        String targetLanguage = TaskTools.getSystemLang();
        for (int i = 0; i < size; i++) {
            JSONObject pubObject = taskArray.optJSONObject(i);
            if (pubObject == null)
                continue;
            JSONArray taskArr = pubObject.optJSONArray("tasks");
            // Every task kept from this group is tagged with the group's publisher id.
            String pubId = pubObject.optString("ad_pubid");

            if (taskArr == null)
                continue;

            // 解析任务
            int len = taskArr.length();
            if (len <= 0)
                continue;

            ArrayList<TaskBean> taskList1 = null;
            for (int j = 0; j < len; j++) {
                JSONObject taskObject = taskArr.optJSONObject(j);
                if (taskObject == null)
                    continue;
                String language = taskObject.optString("lang_str");
                HashMap<String, String> translate1 = TaskLanguageManager.getInstance().languageMap(language);
                TaskBean task = parseTaskBean(taskObject);
                // A task with weight 0 or less is dropped along with null beans; missing content
                // or branches also drop it, but null tactics do not.
                if (task == null || task.getWeight() <= 0)
                    continue;
                task.setAdPubId(pubId);
                TaskContentBean taskContent = parseTaskContent(taskObject, translate1, targetLanguage);
                if (taskContent == null)
                    continue;
                TaskTacticsBean taskTactics = parseTaskTactics(taskObject);
                ArrayList<TaskBranchBean> taskBranchs = parseTaskBranch(completeTaskMap, taskObject, translate1, targetLanguage, task.getId());
                if (taskBranchs == null)
                    continue;

                // Runs before the branches are attached, so share tasks are stored with the fixed
                // experience time.
                applyShareExperience(taskContent, taskBranchs); // 分享任务体验时间设为10
                taskContent.setTaskBranch(taskBranchs);
                task.setTaskContentBean(taskContent);
                task.setTaskTacticsBean(taskTactics);

                if (taskList1 == null) {
                    // The capacity is only a sizing hint from the current counts; for example, 3
                    // groups and 4 tasks reserve 12 slots.
                    taskList1 = new ArrayList<>(size * len);
                }
                taskList1.add(task);
                if (DLog.isDebug()) {
                    DLog.d("remoteTask,taskId:" + task.getId() + " weight:" + task.getWeight() +
                            " taskType:" + taskContent.getTaskType());
                }
            }
            // 汇总解析出的任务
            if (taskList1 == null || taskList1.size() <= 0)
                continue;
            taskList1.trimToSize();
            if (totalTaskBeans == null) {
                totalTaskBeans = new ArrayList<>(size * len);
            }
            totalTaskBeans.addAll(taskList1);
        }
        return totalTaskBeans;
    }

    /**
     * 分享任务的分支体验时间都设为10
     *
     */
    private void applyShareExperience(TaskContentBean contentBean,
                                      ArrayList<TaskBranchBean> taskBranchs) {
        // Only content typed "share" is changed: every one of its branches gets experience time
        // 10, whatever value was parsed.
        if (contentBean == null)
            return;
        String taskType = contentBean.getTaskType();
        if (!"share".equals(taskType))
            return;
        if (taskBranchs == null || taskBranchs.size() <= 0)
            return;
        for (TaskBranchBean branch : taskBranchs) {
            branch.setExperienceTime(10L);
        }
    }

    /**
     * 解析缓存的任务信息
     *
     */
    public ArrayList<TaskBean> parseTaskMsg() {
        // Returns null when the cache is absent or holds no stored task string under
        // last_app_task.
        if (AppStart.cache == null)
            return null;
        String taskList = AppStart.cache.getString("last_app_task");
        ArrayList<TaskBean> taskBeans;
        if (TextUtils.isEmpty(taskList))
            return null;

        // 1.解析任务控制信息
        TaskParseManager.getInstance().parseTaskControlMsg();

        // 2.返回任务集合列表数据
        TaskDataImpl taskData = TaskDataImpl.getInstance();
        // The specified-rewards list becomes the id map that branch parsing receives.
        ArrayList<TaskBean> taskBeanList = taskData.querySpecifyRewardsTaskMsg();
        HashMap<String, TaskBean> completeTaskMap = TaskTools.getTaskIdMap(taskBeanList);
        taskBeans = parseTaskList(completeTaskMap, taskList);
        return taskBeans;
    }


}
