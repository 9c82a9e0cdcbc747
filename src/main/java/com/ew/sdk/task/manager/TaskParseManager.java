package com.ew.sdk.task.manager;

import android.text.TextUtils;

import com.ew.sdk.plugin.AppStart;
import com.ew.sdk.task.bean.TaskBean;
import com.ew.sdk.task.bean.TaskBranchBean;
import com.ew.sdk.task.bean.TaskContentBean;
import com.ew.sdk.task.bean.TaskControlBean;
import com.ew.sdk.task.bean.TaskTacticsBean;
import com.ew.sdk.task.bean.TaskTemplateBean;
import com.ew.sdk.task.model.TaskBaseDataImpl;
import com.ew.sdk.task.model.TaskDataImpl;
import com.ew.sdk.task.util.TaskBranchIndex;
import com.ew.sdk.task.util.TaskTools;
import com.ew.sdk.utils.DLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the tasks, their control and their template from the server's JSON (kept in the SDK's cache), and
 * writes a task as JSON for the task pages.
 * <p>
 * A task: {"id", "name", "weight", "expire_time", "location_type" (comma list), "relive_times",
 * "relive_interval", "version", "marketing_time", "show_frequency", "content": {...}, "tactics": {...},
 * "branch": [{...}, ...]} (up to three steps); the control ("last_app_task_control"): {"max_daily",
 * "delay_time", "offer_show_delay", "banner_task_type", "inters_task_type", "native_task_type",
 * "follow_max": {type: count}, "template": {"path", "update"}}. Texts starting with "@" are looked up in
 * the task's translations.
 */
public class TaskParseManager {
    private static final TaskParseManager instance = new TaskParseManager();

    private TaskParseManager() {
    }

    public static TaskParseManager getInstance() {
        return instance;
    }

    public TaskBean parseTaskBean(JSONObject taskObject) {
        String id = taskObject.optString("id");
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        TaskBean task = new TaskBean();
        task.setId(id);
        task.setName(taskObject.optString("name"));
        task.setWeight(taskObject.optInt("weight", 50));
        task.setExpireTime(taskObject.optString("expire_time", null));
        task.setLocationTypeList(TaskTools.splitComma(taskObject.optString("location_type")));
        task.setReliveTimes(taskObject.optInt("relive_times", 0));
        task.setReliveInterval(taskObject.optInt("relive_interval", 3600));
        task.setVersion(taskObject.optInt("version", 0));
        task.setMarketingTime(taskObject.optString("marketing_time", null));
        task.setShow_frequency(taskObject.optInt("show_frequency", 100));
        task.setTaskSaveTime(System.currentTimeMillis());
        return task;
    }

    public TaskContentBean parseTaskContent(JSONObject taskObject, HashMap<String, String> translate, String language) {
        JSONObject content = taskObject.optJSONObject("content");
        if (content == null) {
            return null;
        }
        TaskContentBean bean = new TaskContentBean();
        bean.setTaskType(content.optString("task_type"));
        bean.setTargetId(content.optString("target_id", null));
        bean.setTargetPkgName(content.optString("pkgname", null));
        bean.setTargetFeature(content.optString("feature", null));
        bean.setUri(content.optString("uri", null));
        bean.setWebUrl(content.optString("web_url", null));
        bean.setBrowser(content.optString("browser", null));
        bean.setAppStore(content.optString("app_store", null));
        bean.setAppStoreUri(content.optString("app_store_uri", null));
        bean.setRunByWebView(content.optBoolean("run_by_webview"));
        bean.setSdkInterStyle(content.optString("inter_style", null));
        bean.setSdkIntersPortraitImg(content.optString("inter_portrait_img", null));
        bean.setSdkIntersLandscapeImg(content.optString("inter_landscape_img", null));
        bean.setSdkNativeStyle(content.optString("native_style", null));
        bean.setSdkNativePromoteImg(content.optString("native_img", null));
        return bean;
    }

    public TaskTacticsBean parseTaskTactics(JSONObject taskObject) {
        JSONObject tactics = taskObject.optJSONObject("tactics");
        if (tactics == null) {
            return null;
        }
        TaskTacticsBean bean = new TaskTacticsBean();
        bean.setCondition(tactics.optString("condition", null));
        bean.setCategory(tactics.optString("category", null));
        bean.setAge(tactics.optString("age", null));
        bean.setTags(tactics.optString("tags", null));
        bean.setExistTags(tactics.optString("exist_tags", null));
        bean.setBanTags(tactics.optString("ban_tags", null));
        bean.setKeyWords(tactics.optString("keywords", null));
        bean.setPkgnameIn(tactics.optString("pkgname_in", null));
        bean.setPkgnameOut(tactics.optString("pkgname_out", null));
        return bean;
    }

    /**
     * @param specifyTasks the tasks whose rewards the app has set itself, by id
     */
    public ArrayList<TaskBranchBean> parseTaskBranch(HashMap<String, TaskBean> specifyTasks, JSONObject taskObject,
                                                     HashMap<String, String> translate, String language, String taskId) {
        JSONArray branches = taskObject.optJSONArray("branch");
        if (branches == null || branches.length() <= 0) {
            return null;
        }
        TaskBean specifyTask = specifyTasks == null ? null : specifyTasks.get(taskId);
        TaskBranchIndex[] indexes = TaskBranchIndex.values();
        ArrayList<TaskBranchBean> list = new ArrayList<>(branches.length());
        for (int i = 0; i < branches.length() && i < indexes.length; i++) {
            JSONObject object = branches.optJSONObject(i);
            if (object == null) {
                continue;
            }
            TaskBranchBean branch = new TaskBranchBean();
            branch.setBranchIndex(indexes[i]);
            branch.setActionName(text(translate, object.optString("action_name", null), language));
            branch.setRewardsName(text(translate, object.optString("rewards_name", null), language));
            branch.setRewardsIcon(object.optString("rewards_icon", null));
            branch.setRewardsCount(object.optInt("rewards_count"));
            branch.setRewardsRate(object.optDouble("rewards_rate", 1.0));
            branch.setShowDetail(object.optBoolean("show_detail"));
            branch.setDetailTemplet(object.optString("detail_templet", null));
            branch.setDetailDescribeTitle(text(translate, object.optString("detail_title", null), language));
            branch.setDetailDescribe(text(translate, object.optString("detail_describe", null), language));
            branch.setDetailDescribeImg(object.optString("detail_img", null));
            branch.setDetail_Guide_img(object.optString("detail_guide_img", null));
            branch.setDetailCopy(text(translate, object.optString("detail_copy", null), language));
            branch.setShowRule(object.optBoolean("show_rule"));
            branch.setRule(text(translate, object.optString("rule", null), language));
            branch.setVerificationByApp(object.optBoolean("verify_by_app"));
            branch.setVerificationByWeb(object.optBoolean("verify_by_web"));
            branch.setVerification(object.optString("verification", null));
            branch.setExperienceTime(object.optLong("experience_time", 2));
            branch.setAppStoreWebUrl(object.optString("app_store_web_url", null));
            TaskBranchBean specify = TaskTools.getCurrentTaskBranch(specifyTask, indexes[i]);
            if (specify != null) {
                branch.setRewardsName(specify.getRewardsName());
                branch.setRewardsIcon(specify.getRewardsIcon());
                branch.setRewardsCount(specify.getRewardsCount());
                branch.setRewardsRate(specify.getRewardsRate());
            }
            list.add(branch);
        }
        return list.size() > 0 ? list : null;
    }

    private String text(HashMap<String, String> translate, String value, String language) {
        if (translate == null) {
            return value;
        }
        return TaskLanguageManager.getInstance().matchLanguage(translate, value, language);
    }

    /**
     * Reads the cached control of the tasks, and the template it names.
     */
    public void parseTaskControlMsg() {
        if (AppStart.cache == null) {
            return;
        }
        String control = AppStart.cache.getString("last_app_task_control");
        if (TextUtils.isEmpty(control)) {
            return;
        }
        JSONObject root;
        try {
            root = new JSONObject(control);
        } catch (JSONException e) {
            DLog.e(e);
            return;
        }
        TaskControlBean bean = new TaskControlBean();
        bean.setTaskMaxDaily(root.optInt("max_daily", ITaskManger.getInstance().getMaxTaskDaily()));
        bean.setTaskDelayTime(root.optLong("delay_time"));
        bean.setTaskOfferShowDelay(root.optLong("offer_show_delay"));
        bean.setBannerTaskType(root.optInt("banner_task_type"));
        bean.setInterstitialTaskType(root.optInt("inters_task_type"));
        bean.setNativeTaskType(root.optInt("native_task_type"));
        JSONObject followMax = root.optJSONObject("follow_max");
        if (followMax != null) {
            HashMap<String, Integer> map = new HashMap<>(followMax.length());
            for (Iterator<String> keys = followMax.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, followMax.optInt(key));
            }
            bean.setTaskFollowMaxMap(map);
        }
        TaskDataImpl.getInstance().saveTaskControlMsg(bean);
        parseDefaultTemplate(TaskBaseDataImpl.getInstance(), root);
    }

    public void parseDefaultTemplate(TaskBaseDataImpl baseData, JSONObject root) {
        JSONObject template = root.optJSONObject("template");
        if (template == null || TextUtils.isEmpty(template.optString("path"))) {
            return;
        }
        TaskTemplateBean bean = new TaskTemplateBean();
        bean.setTemplatePath(template.optString("path"));
        bean.setUpdateTemplate(template.optBoolean("update"));
        baseData.saveObject("defaultTemplateKey", bean);
    }

    /**
     * @return the task as the task pages read it
     */
    public JSONObject getTaskJson(TaskBean task, TaskControlBean controlBean) {
        JSONObject object = new JSONObject();
        if (task == null) {
            return object;
        }
        try {
            object.put("id", task.getId());
            object.put("name", task.getName());
            object.put("state", task.getTaskState().name());
            TaskContentBean content = task.getTaskContent();
            if (content != null) {
                object.put("task_type", content.getTaskType());
                object.put("target_id", content.getTargetId());
            }
            TaskBranchBean branch = TaskTools.getCurrentTaskBranch(task);
            if (branch != null) {
                object.put("action_name", branch.getActionName());
                object.put("rewards_name", branch.getRewardsName());
                object.put("rewards_icon", TaskTools.linkImgUrl(branch.getRewardsIcon()));
                object.put("rewards_count", TaskTools.calculateRewardsCount(task, branch, controlBean));
                object.put("detail_title", branch.getDetailDescribeTitle());
                object.put("detail_describe", branch.getDetailDescribe());
                object.put("detail_img", branch.getDetailDescribeImg());
                object.put("rule", branch.getRule());
            }
        } catch (JSONException e) {
            DLog.e(e);
        }
        return object;
    }
}
