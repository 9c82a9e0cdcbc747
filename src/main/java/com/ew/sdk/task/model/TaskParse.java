/*
 * Base type for task parsing whose methods each forward to the TaskParseManager singleton:
 * packaging a task with its control record as JSON, parsing the default template, and parsing a
 * task's bean, content, tactics and branches from one JSON object. TaskParseImpl builds full list
 * parsing on top of these per-task steps.
 */
package com.ew.sdk.task.model;

import com.ew.sdk.task.bean.TaskBean;
import com.ew.sdk.task.bean.TaskBranchBean;
import com.ew.sdk.task.bean.TaskContentBean;
import com.ew.sdk.task.bean.TaskControlBean;
import com.ew.sdk.task.bean.TaskTacticsBean;
import com.ew.sdk.task.manager.TaskParseManager;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 任务解析
 *
 */
abstract class TaskParse {

    /**
     * 任务打包JSON
     *
     */
    public JSONObject packageTaskJson(TaskBean task, TaskControlBean controlBean) {
        return TaskParseManager.getInstance().getTaskJson(task, controlBean);
    }

    /**
     * 默认任务模板解析
     *
     */
    public void parseDefaultTemplate(JSONObject root) {
        // The template data goes into the TaskBaseDataImpl singleton instead of being returned.
        TaskBaseDataImpl baseData = TaskBaseDataImpl.getInstance();
        TaskParseManager.getInstance().parseDefaultTemplate(baseData, root);
    }

    /**
     * 远程任务解析
     */
    TaskBean parseTaskBean(JSONObject taskObject) {
        return TaskParseManager.getInstance().parseTaskBean(taskObject);
    }

    /**
     * 解析任务分支信息
     *
     */
    ArrayList<TaskBranchBean> parseTaskBranch(HashMap<String, TaskBean> taskHashMap, JSONObject branchObject, HashMap<String, String> translate, String language, String taskId) {
        // TaskParseImpl passes an id map built from the stored specified-rewards tasks as
        // taskHashMap, the task's translation map as translate and the device language as
        // language.
        return TaskParseManager.getInstance().parseTaskBranch(taskHashMap, branchObject, translate, language, taskId);
    }

    /**
     * 解析任务内容信息
     *
     */
    TaskContentBean parseTaskContent(JSONObject taskObject, HashMap<String, String> translate, String language) {
        // Content is parsed with the same translation map and target language as the branches.
        return TaskParseManager.getInstance().parseTaskContent(taskObject, translate, language);
    }

    /**
     * 远程任务策略解析
     */
    TaskTacticsBean parseTaskTactics(JSONObject taskObject) {
        return TaskParseManager.getInstance().parseTaskTactics(taskObject);
    }
}
