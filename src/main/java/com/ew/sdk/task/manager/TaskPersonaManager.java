/*
 * Decides whether a task is hidden from the current user by checking its tactics against a stored
 * persona, and builds and fetches that persona. filterTask runs a fixed chain of checks: a
 * condition expression, then category, age, tags, required tags, banned tags, keywords, and
 * finally the host package name. The first check that fails makes it return true, which means the
 * task is filtered out. The persona's maps are keyed by lowercased comma-separated items, and the
 * tactics lists are lowercased the same way before lookup. getPersona reads the saved persona, and
 * initPersonaBean builds one from Constant values and stores it through TaskDataImpl.
 */
package com.ew.sdk.task.manager;

import android.app.Application;
import android.text.TextUtils;

import com.ew.sdk.plugin.AppStart;
import com.ew.sdk.plugin.Constant;
import com.ew.sdk.task.bean.TaskBean;
import com.ew.sdk.task.bean.TaskPersonaBean;
import com.ew.sdk.task.bean.TaskTacticsBean;
import com.ew.sdk.task.model.TaskDataImpl;
import com.ew.sdk.task.util.TaskTools;
import com.ew.sdk.utils.ConditionUtils;
import com.ew.sdk.utils.DLog;

import java.util.ArrayList;
import java.util.HashMap;

public class TaskPersonaManager {
    private static TaskPersonaManager instance;

    private TaskPersonaManager() {
    }

    /**
     * The instance is created on the first call, and every later call returns that same object.
     */
    public static TaskPersonaManager getInstance() {
        if (instance == null) {
            instance = new TaskPersonaManager();
        }
        return instance;
    }

    /**
     * A true result means the task is excluded; false means it is kept. A null task, persona or
     * tactics keeps the task, because that path returns false.
     */
    public boolean filterTask(TaskBean task, TaskPersonaBean persona) {
        if (task == null || persona == null) {
            return false;
        }
        TaskTacticsBean tactics = task.getTaskTactics();
        if (tactics == null) {
            return false;
        }

        String condition = tactics.getCondition();
        // An empty condition skips this check. Otherwise the task stays only if ConditionUtils.app
        // returns true for it.
        if (!TextUtils.isEmpty(condition)) {
            if (!ConditionUtils.app(condition, null, null, null)) {
                if (DLog.isDebug()) {
                    DLog.d("filterTactics by condition,taskId:" + task.getId());
                }
                return true;
            }
        }

        // For category and age, a persona with an empty map or tactics with no value never
        // filters. Otherwise at least one listed value must be a key in the persona map.
        if (notContainsAny(persona.getCategoryMap(), tactics.getCategory())) {
            if (DLog.isDebug()) {
                DLog.d("TaskPersonaManagerfilterTactics by category, taskId:" + task.getId());
            }
            return true;
        }

        if (notContainsAny(persona.getAgeMap(), tactics.getAge())) {
            if (DLog.isDebug()) {
                DLog.d("TaskPersonaManagerfilterTactics by age, taskId:" + task.getId());
            }
            return true;
        }

        HashMap<String, Integer> personaTagMap = persona.getTagMap();
        // When the persona has no tags but the task names some, the task is dropped here.
        // notContainsAny below would return false on the empty map and let it through.
        if (personaTagMap == null || personaTagMap.size() <= 0) {
            if (!TextUtils.isEmpty(tactics.getTags())) {
                if (DLog.isDebug()) {
                    DLog.d("TaskPersonaManagerfilterTactics by persona msg is null,but tag not null\uff0ctaskId:" + task.getId());
                }
                return true;
            }
        }

        if (notContainsAny(personaTagMap, tactics.getTags())) {
            if (DLog.isDebug()) {
                DLog.d("TaskPersonaManagerfilterTactics by contain tag:" + task.getId());
            }
            return true;
        }

        // Every tag in existTags must be present in the persona. If the persona tag map is empty,
        // any non-empty existTags filters the task.
        if (hasMissingTag(personaTagMap, tactics.getExistTags())) {
            if (DLog.isDebug()) {
                DLog.d("TaskPersonaManagerfilterTactics by exist tag,taskId:" + task.getId());
            }
            return true;
        }

        // A single matching banned tag is enough to drop the task.
        if (containsAnyTag(personaTagMap, tactics.getBanTags())) {
            if (DLog.isDebug()) {
                DLog.d("TaskPersonaManagerfilterTactics by ban tag,taskId:" + task.getId());
            }
            return true;
        }

        if (notContainsAny(persona.getKeywordsMap(), tactics.getKeyWords())) {
            if (DLog.isDebug()) {
                DLog.d("TaskPersonaManagerfilterTactics by key words,taskId:" + task.getId());
            }
            return true;
        }

        // Without an Application or a package name the two package rules are skipped and the task
        // is kept.
        Application app = AppStart.mApp;
        if (app == null) {
            return false;
        }
        String mPackageName = app.getPackageName();
        if (TextUtils.isEmpty(mPackageName)) {
            return false;
        }
        // Package names are compared as TaskTools.splitComma returns them, without lowercasing.
        if (matchPkgNameIn(mPackageName, tactics)) {
            if (DLog.isDebug()) {
                DLog.d("TaskPersonaManagerfilterTactics by pkgName_in, taskId:" + task.getId());
            }
            return true;
        }
        if (matchPkgNameOut(mPackageName, tactics)) {
            if (DLog.isDebug()) {
                DLog.d("TaskPersonaManagerfilterTactics by pkgName_out, taskId:" + task.getId());
            }
            return true;
        }
        return false;
    }

    /**
     * Returns true when the current package appears in the comma list pkgnameOut. An empty or
     * blank list excludes nothing.
     */
    private boolean matchPkgNameOut(String pkgName, TaskTacticsBean tactics) {
        String pkgNameOut = tactics.getPkgnameOut();
        if (TextUtils.isEmpty(pkgNameOut)) {
            return false;
        }

        ArrayList<String> list = TaskTools.splitComma(pkgNameOut);
        if (list == null || list.size() <= 0) {
            return false;
        }
        return list.contains(pkgName);
    }

    /**
     * Returns true when pkgnameIn lists packages but the current one is not among them. For
     * example, "a.b,c.d" with package "e.f" returns true; an empty list returns false.
     */
    private boolean matchPkgNameIn(String pkgName, TaskTacticsBean tactics) {
        String pkgNameIn = tactics.getPkgnameIn();
        if (TextUtils.isEmpty(pkgNameIn)) {
            return false;
        }

        ArrayList<String> list = TaskTools.splitComma(pkgNameIn);
        if (list == null || list.size() <= 0) {
            return false;
        }
        return !list.contains(pkgName);
    }

    /**
     * Returns true only when the map and source are both non-empty and no lowercased source item
     * is a key. With map {puzzle, racing}, "Action,Racing" becomes [action, racing]; racing
     * matches, so it returns false. "Action" alone returns true.
     */
    private boolean notContainsAny(HashMap<String, Integer> targetMap, String source) {
        if (targetMap == null || targetMap.size() <= 0) {
            return false;
        }

        if (TextUtils.isEmpty(source)) {
            return false;
        }
        ArrayList<String> list = splitToLowerList(source);
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                String s = list.get(i);
                if (!TextUtils.isEmpty(s)) {
                    if (targetMap.containsKey(s)) {
                        return false;
                    }
                }
            }
            // Reached only if the list has items and none matched. An input such as ",," yields an
            // empty list and falls through to false.
            return true;
        }
        return false;
    }

    /**
     * Unlike notContainsAny, an empty map here counts as missing, so it returns true whenever the
     * source is non-empty.
     */
    private boolean hasMissingTag(HashMap<String, Integer> targetMap, String source) {
        if (TextUtils.isEmpty(source)) {
            return false;
        }
        if (targetMap == null || targetMap.size() <= 0) {
            return true;
        }
        ArrayList<String> list = splitToLowerList(source);
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                String s = list.get(i);
                if (!TextUtils.isEmpty(s)) {
                    if (!targetMap.containsKey(s)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private boolean containsAnyTag(HashMap<String, Integer> targetMap, String source) {
        if (TextUtils.isEmpty(source)) {
            return false;
        }
        if (targetMap == null || targetMap.size() <= 0) {
            return false;
        }
        ArrayList<String> list = splitToLowerList(source);
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                String s = list.get(i);
                if (!TextUtils.isEmpty(s)) {
                    if (targetMap.containsKey(s)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Splits on commas, drops empty items and lowercases the rest. String.split discards trailing
     * empty strings, so "," gives a zero-length array and this returns null.
     */
    private ArrayList<String> splitToLowerList(String source) {
        if (TextUtils.isEmpty(source)) {
            return null;
        }
        String[] allString = source.split(",");
        if (allString.length <= 0) {
            return null;
        }
        ArrayList<String> list = new ArrayList<>(allString.length);
        for (String tmp : allString) {
            if (TextUtils.isEmpty(tmp)) {
                continue;
            }
            list.add(tmp.toLowerCase());
        }
        return list;
    }

    /**
     * Counts each lowercased item. For example, "A,b,a" becomes {a=2, b=1}. The filters above use
     * only the keys. The method returns null when splitComma gives nothing.
     */
    private HashMap<String, Integer> toCountMap(String source) {
        ArrayList<String> list = TaskTools.splitComma(source);
        if (list == null || list.size() <= 0) {
            return null;
        }
        HashMap<String, Integer> targetMap = new HashMap<>(list.size());
        for (String str : list) {
            if (TextUtils.isEmpty(str)) {
                continue;
            }
            String tmp = str.toLowerCase();
            if (targetMap.containsKey(tmp)) {
                int count = targetMap.get(tmp);
                ++count;
                targetMap.put(tmp, count);
            } else {
                targetMap.put(tmp, 1);
            }
        }

        return targetMap;
    }

    /**
     * Returns the stored persona, or null. If Constant.tags is set but no persona exists, or the
     * persona has no tags, it asks TaskHasManager to initialise the persona and returns null for
     * this call. If Constant.tags is empty, the stored value is returned as is, even when it is
     * null.
     */
    public TaskPersonaBean getPersona() {
        TaskDataImpl dml = TaskDataImpl.getInstance();
        TaskPersonaBean persona = dml.queryTaskPersona();
        if (persona == null && !TextUtils.isEmpty(Constant.tags)) {
            TaskHasManager.getInstance().initTaskPersona();
            return null;
        }

        if (persona != null) {
            HashMap<String, Integer> tagMap = persona.getTagMap();
            if ((tagMap == null || tagMap.size() <= 0)
                    && !TextUtils.isEmpty(Constant.tags)) {
                TaskHasManager.getInstance().initTaskPersona();
                return null;
            }
        }

        return persona;
    }

    /**
     * Builds a persona from Constant.tagTask, categoryTask and ages plus the app's keywords, then
     * saves it, replacing what getPersona will read next.
     */
    public void initPersonaBean() {
        TaskPersonaBean bean = new TaskPersonaBean();
        bean.setSexMap();
        bean.setTagMap(toCountMap(Constant.tagTask));

        if (DLog.isDebug()) {
            DLog.d("task tag:" + Constant.tagTask);
        }
        bean.setCategoryMap(toCountMap(Constant.categoryTask));

        if (DLog.isDebug()) {
            DLog.d("task category:" + Constant.categoryTask);
        }
        bean.setAgeMap(toCountMap(Constant.ages));
        bean.setKeywordsMap(TaskTools.getKeywords(AppStart.mApp));
        TaskDataImpl.getInstance().saveTaskPersonaBean(bean);
    }

}
