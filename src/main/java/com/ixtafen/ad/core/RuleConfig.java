/*
 * Evaluates a JSON configuration against facts about the running app to pick one value per named
 * parameter, and keeps A/B test enrollment fixed across launches. load runs four steps in a fixed
 * order: restore past A/B enrollments from preferences, build the variable table (built-ins plus
 * random integers), evaluate every named filter into a true/false table, then choose each
 * parameter's value from its ordered conditional values by looking up those filter results.
 * Filters compare variables with operators such as $eq, $gt, $in, $between, $and, $or and $not.
 * All state lives in static maps shared by every call, and getParameter reads the chosen values
 * afterwards.
 */
package com.ixtafen.ad.core;

import android.annotation.SuppressLint;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixtafen.lib.log.IxtafenLog;
import com.ixtafen.service.core.info.ValueInfo;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.support.PrefsCache;
import app.usage.AppUsageTracker;
import config.AppConfig;

@SuppressWarnings("SpellCheckingInspection")
class RuleConfig {
    /**
     * Source of the app version, first-launch date and first version name used for the built-in
     * variables.
     */
    private final static AppUsageTracker coreConfig = AppConfig.getUsageTracker();

    // 变量
    private final static Map<String, VariableInfo> variables = new HashMap<>();
    // 筛选条件结果
    private final static Map<String, Boolean> filterResults = new HashMap<>();
    // 所有参数
    private final static Map<String, ValueInfo> parameters = new HashMap<>();

    // 参与过的AB测试
    private final static Map<String, ABTestInfo> abTests = new HashMap<>();

    /**
     * Pairs a variable's value with its Type so comparisons know how to cast it; built-in dates
     * are held as epoch milliseconds in a Long.
     */
    @Keep
    private static class VariableInfo {
        // 变量最终的值
        Object value;
        Type type;

        VariableInfo(Object value, Type type) {
            this.value = value;
            this.type = type;
        }
    }

    /**
     * Selects the comparison used by compareValue and the parsing used by $between. A value's Java
     * class must fit its Type (String, Integer, Long for Date, Float, Boolean) or the casts fail.
     */
    private enum Type {
        String, Integer, Date, Float, Boolean
    }

    /**
     * Steps must stay in this order: filters read variables, and parameters read both the filter
     * results and the A/B history. isTest becomes the isTest variable, which decides whether
     * filters without an isTest key can pass.
     */
    public static void load(@NonNull JSONObject jsonObject, boolean isTest) {
        loadABTestHistory();
        initVariables(jsonObject, isTest);
        // 初始化过滤器
        loadFilters(jsonObject);
        // 初始化参数,参数是根据过滤器来的，所以需要在过滤器之后
        loadParameters(jsonObject);
    }

    /**
     * Returns null when load has not run, when the key was absent, or when its parameter failed to
     * parse.
     */
    @Nullable
    public static ValueInfo getParameter(String key) {
        if (parameters.containsKey(key)) {
            return parameters.get(key);
        }
        return null;
    }

    /**
     * Built-ins are written first, so a "variables" entry with the same name replaces them. Only
     * "$random" definitions with exactly two bounds produce a variable; other entries are skipped.
     * A JSONException stops processing of the remaining variable entries and keeps those already
     * added.
     */
    private static void initVariables(JSONObject jsonObject, boolean isTest) {
        variables.put("version", new VariableInfo(coreConfig.getVersionName(), Type.String));
        variables.put("platform", new VariableInfo("android", Type.String));
        variables.put("channel", new VariableInfo(AppConfig.getChannel(), Type.String));
        // Stores midnight of the current local day as epoch milliseconds.
        variables.put("date", new VariableInfo(parseDate(getToday()), Type.Date));
        variables.put("region", new VariableInfo(getCountry(), Type.String));
        // Counts whole days since the first recorded date; if that date fails to parse, parseDate
        // returns 0 and the count runs from the epoch.
        variables.put("days", new VariableInfo(daysSince(parseDate(coreConfig.getFirstDate())), Type.Integer));
        variables.put("first_version", new VariableInfo(coreConfig.getFirstVersionName(), Type.String));
        variables.put("isTest", new VariableInfo(isTest, Type.Boolean));
        if (jsonObject.has("variables")) {
            try {
                JSONObject variablesObject = jsonObject.getJSONObject("variables");
                Iterator<String> iterator = variablesObject.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    JSONObject valueObject = variablesObject.getJSONObject(key);
                    if (valueObject.has("$random")) {
                        JSONArray jsonArray = valueObject.getJSONArray("$random");
                        if (jsonArray.length() == 2) {
                            int min = jsonArray.getInt(0);
                            int max = jsonArray.getInt(1);
                            double dMin = min;
                            double range = max - min;
                            // Math.random() is in [0, 1), so the result lies in [min, max). For
                            // example, [10, 20] with a random of 0.75 gives 17.5, which truncates
                            // to 17; with positive bounds, 20 itself is never produced.
                            double value = dMin + (range * Math.random());
                            variables.put(key, new VariableInfo((int) value, Type.Integer));
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        logVariables();
    }

    /**
     * Each entry of "filters" is evaluated once here and cached by name, so later lookups never
     * re-run its conditions. A JSONException stops evaluation of the remaining filters, and those
     * then count as failed in checkFilters.
     */
    private static void loadFilters(JSONObject jsonObject) {
        if (jsonObject.has("filters")) {
            try {
                JSONObject filtersObject = jsonObject.getJSONObject("filters");
                Iterator<String> iterator = filtersObject.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    JSONObject filterObject = filtersObject.getJSONObject(key);
                    // In test mode only filters that declare an isTest key can pass. Outside test
                    // mode the isTest variable equals false, so every filter goes on to
                    // matchesConditions. Example: with isTest=true, the filter {"region":"us"}
                    // gives false regardless of region.
                    boolean result = (filterObject.has("isTest") || checkVariable("isTest", Boolean.FALSE)) && matchesConditions(filterObject);
                    filterResults.put(key, result);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        logFilters();
    }

    /**
     * Every key must pass, as an implicit AND. Keys naming a variable are compared to it, $and,
     * $or and $not recurse, and any other key is ignored. A key whose value cannot be read is
     * skipped rather than failed, and an empty object passes.
     */
    private static boolean matchesConditions(@NonNull JSONObject filterObject) {
        Object checkTest = Boolean.FALSE;
        if (filterObject.has("isTest")) {
            try {
                checkTest = filterObject.get("isTest");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // An explicit isTest in the filter must equal the isTest variable; the loop below checks
        // it again because isTest is also a variable.
        if (filterObject.has("isTest") && !checkVariable("isTest", checkTest)) {
            return false;
        }

        Iterator<String> iterator = filterObject.keys();
        while (iterator.hasNext()) {
            String variableName = iterator.next();
            if (hasVariable(variableName)) {
                try {
                    Object object = filterObject.get(variableName);
                    boolean result;
                    // A nested object holds operators such as {"$gte": 3}; a plain value is an
                    // equality test and an array is a membership test.
                    if (object instanceof JSONObject) {
                        result = checkVariableObject(variableName, (JSONObject) object);
                    } else {
                        result = checkVariable(variableName, object);
                    }
                    if (!result) {
                        return false;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    switch (variableName) {
                        case "$and":
                            if (!matchesAnd(filterObject.getJSONObject(variableName))) {
                                return false;
                            }
                            break;
                        case "$or":
                            if (!matchesOr(filterObject.getJSONObject(variableName))) {
                                return false;
                            }
                            break;
                        case "$not":
                            if (!matchesNot(filterObject.getJSONObject(variableName))) {
                                return false;
                            }
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }

    /**
     * Behaves exactly like matchesConditions on the nested object, so every key inside must pass.
     */
    private static boolean matchesAnd(JSONObject filterJsonObject) {
        if (!matchesConditions(filterJsonObject)) {
            return false;
        }
        return true;
    }

    /**
     * Each key is tested alone by wrapping it in a one-key object, so
     * {"region":"us","days":{"$gt":7}} passes if either part holds. An empty object returns false.
     */
    private static boolean matchesOr(JSONObject filterJsonObject) {
        Iterator<String> iterator = filterJsonObject.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            try {
                JSONObject single = new JSONObject();
                single.put(key, filterJsonObject.get(key));
                if (matchesConditions(single)) {
                    return true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * True when the nested conditions do not all pass; an empty nested object makes this false.
     */
    private static boolean matchesNot(JSONObject filterJsonObject) {
        if (matchesConditions(filterJsonObject)) {
            return false;
        }
        return true;
    }

    // 找到合适的参数
    private static void loadParameters(JSONObject jsonObject) {
        // Each parameter needs valueType, defaultValue and conditionalValues. One missing or
        // mistyped entry throws, which skips the remaining parameters and the log but keeps those
        // already stored. remark is optional and becomes an empty string when absent.
        if (jsonObject.has("parameters")) {
            try {
                JSONObject parametersObject = jsonObject.getJSONObject("parameters");
                Iterator<String> iterator = parametersObject.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    JSONObject valueObject = parametersObject.getJSONObject(key);
                    String remark = valueObject.optString("remark");
                    String valueType = valueObject.getString("valueType");
                    Object defaultValue = valueObject.get("defaultValue");
                    JSONArray conditionalValuesArray = valueObject.getJSONArray("conditionalValues");
                    // chooseParameter always returns an object, so this metadata is attached even
                    // when no condition matched.
                    ValueInfo valueInfo = chooseParameter(key, conditionalValuesArray);
                    valueInfo.remark = remark;
                    valueInfo.valueType = valueType;
                    valueInfo.defaultValue = defaultValue;
                    parameters.put(key, valueInfo);
                }
                logParameters();
            } catch (JSONException e) {
                e.printStackTrace();
                IxtafenLog.e("解析在线参数", e);
            }
        }
    }

    /**
     * Walks the conditional values in array order and returns the first that applies, so array
     * order sets priority. A normal entry applies when all its listed filters passed. An A/B entry
     * is scoped to the parameter key: with no enrollment it applies and enrolls when its filters
     * pass, and once enrolled only the entry with the same exp_variant plan applies, whatever its
     * filters now say.
     */
    @NonNull
    private static ValueInfo chooseParameter(String p_key, JSONArray conditionalValuesArray) {
        try {
            for (int i = 0; i < conditionalValuesArray.length(); i++) {
                JSONObject object = conditionalValuesArray.getJSONObject(i);
                String title = getStringOrNull(object, "title");
                Object value = object.get("value");
                boolean isABTest = false;
                if (object.has("abtest")) {
                    isABTest = object.getBoolean("abtest");
                }

                if (isABTest) {
                    String exp = object.getString("exp");
                    String variant = object.getString("variant");
                    // Builds the plan identity that is matched against the stored plan on later
                    // loads; for example, exp "color" and variant "b" give "color_b".
                    String planName = exp + "_" + variant;

                    ABTestInfo abTestInfo = getABTest(p_key);
                    if (abTestInfo == null) {
                        if (checkFilters(object)) {
                            logDebug("条件检查通过，参与ABTest:" + planName);
                            abTestInfo = new ABTestInfo();
                            abTestInfo.plan = planName;
                            abTestInfo.name = p_key;
                            abTests.put(p_key, abTestInfo);
                            // Persisted right away, so the enrollment is kept even if later
                            // parameters fail to parse.
                            saveABTestHistory();
                            ValueInfo valueInfo = new ValueInfo();
                            valueInfo.valueTitle = title;
                            valueInfo.exp = exp;
                            valueInfo.variant = variant;
                            valueInfo.isABTest = true;
                            valueInfo.abTestName = planName;
                            valueInfo.value = value;
                            return valueInfo;
                        } else {
                            logDebug("条件检查不通过，继续判断下个ABTest:" + planName);
                        }
                    } else {
                        // Enrollment is sticky: the filters are not rechecked for the plan already
                        // joined.
                        if (abTestInfo.plan.equals(planName)) {
                            logDebug("已参与的ABTest:" + planName);
                            ValueInfo valueInfo = new ValueInfo();
                            valueInfo.isABTest = true;
                            valueInfo.valueTitle = title;
                            valueInfo.abTestName = planName;
                            valueInfo.exp = exp;
                            valueInfo.variant = variant;
                            valueInfo.abTestName = planName;
                            valueInfo.value = value;
                            return valueInfo;
                        } else {
                            // Other plans on the same parameter are skipped, so a key holds at
                            // most one plan.
                            logDebug("拒绝参与ABTest:" + planName + "，因为已参与ABTest:" + abTestInfo.plan);
                        }
                    }
                } else {
                    if (checkFilters(object)) {
                        logDebug("条件检查通过:" + title);
                        ValueInfo valueInfo = new ValueInfo();
                        valueInfo.isABTest = false;
                        valueInfo.valueTitle = title;
                        valueInfo.value = value;
                        return valueInfo;
                    } else {
                        logDebug("条件检查不通过，继续判断下个条件:" + title);
                    }
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
            IxtafenLog.e("chooseFilter", e);
        }
        // Reached when no entry applies or a JSONException occurs; returns a fresh ValueInfo with
        // none of the fields above assigned.
        return new ValueInfo();
    }

    // 检查所有需要的条件是否都满足
    private static boolean checkFilters(JSONObject jsonObject) {
        // Every named filter must exist in filterResults and be true, and an unknown name fails.
        // An empty "filters" array passes. So does an entry without a "filters" key, because the
        // resulting JSONException is caught and falls through to true.
        try {
            JSONArray array = jsonObject.getJSONArray("filters");
            for (int i = 0; i < array.length(); i++) {
                String filterName = array.getString(i);
                if (filterResults.containsKey(filterName)) {
                    Boolean result = filterResults.get(filterName);
                    if (result == null || !result) {
                        return false;
                    }
                } else {
                    return false;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return true;
    }

    private static boolean hasVariable(String key) {
        return variables.containsKey(key);
    }

    /**
     * Fails when the variable is unknown; otherwise every operator in the object must hold.
     */
    private static boolean checkVariableObject(String key, JSONObject object) {
        if (variables.containsKey(key)) {
            VariableInfo variableInfo = variables.get(key);
            if (variableInfo != null) {
                return checkOperators(variableInfo.value, object, variableInfo.type);
            }
        }
        return false;
    }

    /**
     * Fails when the variable is unknown; otherwise a plain value means equality and an array
     * means membership.
     */
    private static boolean checkVariable(String key, Object object) {
        if (variables.containsKey(key)) {
            VariableInfo variableInfo = variables.get(key);
            if (variableInfo != null) {
                return matchesValue(variableInfo.value, object, variableInfo.type);
            }
        }
        return false;
    }

    /**
     * Collects the array into a set, so duplicates collapse before $in, $notIn or $between run.
     */
    private static boolean checkOperatorArray(Object value, JSONArray array, String operator, Type valueType) {
        int length = array.length();
        try {
            Set<Object> set = new HashSet<>();
            for (int i = 0; i < length; i++) {
                set.add(array.get(i));
            }
            return checkSetOperator(value, set, operator, valueType);
        } catch (JSONException e) {
            e.printStackTrace();
            IxtafenLog.e("checkOperatorArray", e);
        }
        return false;
    }

    /**
     * $in and $notIn use equals on boxed values, so an element's Java type must match the
     * variable's (Integer 5 does not equal Long 5). $between takes the first and last set elements
     * as bounds and parses all three values through String.valueOf. Because min and max are used,
     * bound order does not matter: days 7 with [10, 3] checks 3 ≤ 7 ≤ 10 and passes. String and
     * Boolean types, and any other operator, return false.
     */
    private static <T> boolean checkSetOperator(T value, Set<T> set, @NonNull String operator, Type valueType) {
        switch (operator) {
            case "$in":
                return set.contains(value);
            case "$notIn":
                return !set.contains(value);
            case "$between":
                Object[] array = set.toArray();
                Object left = array[0];
                Object right = array[array.length - 1];
                switch (valueType) {
                    case Integer:
                        int valueInt = Integer.parseInt(String.valueOf(value));
                        int leftInt = Integer.parseInt(String.valueOf(left));
                        int rightInt = Integer.parseInt(String.valueOf(right));
                        return valueInt >= Math.min(leftInt, rightInt) && valueInt <= Math.max(leftInt, rightInt);
                    case Float:
                        float valueFloat = Float.parseFloat(String.valueOf(value));
                        float leftFloat = Float.parseFloat(String.valueOf(left));
                        float rightFloat = Float.parseFloat(String.valueOf(right));
                        return valueFloat >= Math.min(leftFloat, rightFloat) && valueFloat <= Math.max(leftFloat, rightFloat);
                    case Date:
                        long valueLong = Long.parseLong(String.valueOf(value));
                        long leftLong = Long.parseLong(String.valueOf(left));
                        long rightLong = Long.parseLong(String.valueOf(right));
                        return valueLong >= Math.min(leftLong, rightLong) && valueLong <= Math.max(leftLong, rightLong);
                }
        }
        return false;
    }

    // 当作值=值来判断就可以了
    private static boolean matchesValue(Object value, Object other, Type valueType) {
        // An array becomes $in, so {"channel": ["a","b"]} passes when channel is either value;
        // anything else is compared with $eq.
        if (other instanceof JSONArray) {
            return checkOperatorArray(value, (JSONArray) other, "$in", valueType);
        }
        return compareValue(value, other, "$eq", valueType);
    }

    /**
     * Operators are combined with AND, and the first failure returns false. An operator whose
     * value cannot be read is skipped, and an empty object passes. Example: days 5 with
     * {"$gte":3,"$lt":7} passes both.
     */
    private static boolean checkOperators(Object value, JSONObject jsonObject, Type valueType) {
        boolean result = true;
        Object other;
        Iterator<String> iterator = jsonObject.keys();
        while (iterator.hasNext()) {
            String operator = iterator.next();
            try {
                other = jsonObject.get(operator);
                if (other instanceof JSONArray) {
                    JSONArray array = (JSONArray) other;
                    result = checkOperatorArray(value, array, operator, valueType);
                } else {
                    result = compareValue(value, other, operator, valueType);
                }
                if (!result) {
                    return false;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                IxtafenLog.e("checkOperator", e);
            }
        }
        return true;
    }

    /**
     * The casts assume other already has the variable's boxed type: Integer for Integer, Long for
     * Date, Float for Float. A different type throws ClassCastException, which no caller here
     * catches. Boolean uses ==, which holds for the canonical Boolean.TRUE and Boolean.FALSE
     * instances.
     */
    private static boolean compareValue(Object value, Object other, String operator, Type valueType) {
        switch (valueType) {
            case String:
                return compareString((String) value, (String) other, operator);
            case Integer:
                return compareInt((int) value, (int) other, operator);
            case Date:
                return compareLong((long) value, (long) other, operator);
            case Float:
                return compareFloat((float) value, (float) other, operator);
            case Boolean:
                return value == other;
            default:
                return true;
        }
    }

    /**
     * Only $eq and $ne apply to strings; any other operator fails.
     */
    private static boolean compareString(String value, String other, String operator) {
        switch (operator) {
            case "$eq":
                return value.equals(other);
            case "$ne":
                return !value.equals(other);
        }
        return false;
    }

    /**
     * An unrecognized operator returns false; compareInt and compareLong follow the same rule.
     */
    private static boolean compareFloat(float value, float other, String operator) {
        switch (operator) {
            case "$eq":
                return value == other;
            case "$ne":
                return value != other;
            case "$gt":
                return value > other;
            case "$lt":
                return value < other;
            case "$gte":
                return value >= other;
            case "$lte":
                return value <= other;
        }
        return false;
    }

    /**
     * Uses the same operators on int values; for example, days 10 with $gt 7 is true.
     */
    private static boolean compareInt(int value, int other, String operator) {
        switch (operator) {
            case "$eq":
                return value == other;
            case "$ne":
                return value != other;
            case "$gt":
                return value > other;
            case "$lt":
                return value < other;
            case "$gte":
                return value >= other;
            case "$lte":
                return value <= other;
        }
        return false;
    }

    /**
     * Used for Date variables, which hold epoch milliseconds.
     */
    @SuppressWarnings("SameParameterValue")
    private static boolean compareLong(long value, long other, String operator) {
        switch (operator) {
            case "$eq":
                return value == other;
            case "$ne":
                return value != other;
            case "$gt":
                return value > other;
            case "$lt":
                return value < other;
            case "$gte":
                return value >= other;
            case "$lte":
                return value <= other;
        }
        return false;
    }

    /**
     * Output appears only in debug mode. The log methods below also require
     * AppConfig.isLogEnabled(), so both settings must be on.
     */
    private static void logDebug(String msg) {
        if (IxtafenAdConfig.isDebug()) {
            IxtafenLog.logLibInfo("IxtafenAd", msg);
        }
    }

    /**
     * Lists each cached filter result; HashMap iteration gives no fixed order.
     */
    private static void logFilters() {
        if (AppConfig.isLogEnabled()) {
            StringBuilder builder = new StringBuilder();
            builder.append("【内推广告条件】");
            builder.append("\n");
            for (String key : filterResults.keySet()) {
                Boolean value = filterResults.get(key);
                if (value != null) {
                    builder.append("【条件】");
                    builder.append(key);
                    builder.append("=");
                    builder.append(value);
                    builder.append("\n");
                }
            }
            logDebug(builder.toString());
        }
    }

    /**
     * Lists each variable's current value, including any random ones just drawn.
     */
    private static void logVariables() {
        if (AppConfig.isLogEnabled()) {
            StringBuilder builder = new StringBuilder();
            builder.append("【内推广告变量】");
            builder.append("\n");
            for (String key : variables.keySet()) {
                VariableInfo variableInfo = variables.get(key);
                if (variableInfo != null) {
                    builder.append("【变量】");
                    builder.append(key);
                    builder.append("=");
                    builder.append(variableInfo.value);
                    builder.append("\n");
                }
            }
            logDebug(builder.toString());
        }
    }

    /**
     * Shows each parameter's chosen title and its value as returned by ValueInfo.getString().
     */
    private static void logParameters() {
        if (AppConfig.isLogEnabled()) {
            StringBuilder builder = new StringBuilder();
            builder.append("【内推广告参数】");
            builder.append("\n");
            for (String key : parameters.keySet()) {
                ValueInfo valueInfo = parameters.get(key);
                if (valueInfo != null) {
                    builder.append("【参数】");
                    builder.append("【");
                    builder.append(valueInfo.valueTitle);
                    builder.append("】");
                    builder.append(key);
                    builder.append("=");
                    builder.append(valueInfo.getString());
                    builder.append("\n");
                }
            }
            logDebug(builder.toString());
        }
    }

    /**
     * Persisted enrollment record: name is the parameter key and plan is the exp_variant string.
     * filter is saved and restored but never set by chooseParameter.
     */
    @Keep
    private static class ABTestInfo {
        public String name;
        public String plan;
        public String filter;
    }

    /**
     * Rewrites the whole history as one JSON object keyed by parameter key; nothing is written
     * while the map is empty.
     */
    private static void saveABTestHistory() {
        if (!abTests.isEmpty()) {
            JSONObject jsonObject = new JSONObject();
            for (String key : abTests.keySet()) {
                ABTestInfo abTestInfo = abTests.get(key);
                if (abTestInfo != null) {
                    try {
                        JSONObject object = new JSONObject();
                        object.put("name", abTestInfo.name);
                        object.put("plan", abTestInfo.plan);
                        object.put("filter", abTestInfo.filter);
                        jsonObject.put(key, object);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            PrefsCache.putString("ixtafen_ad_ab_test_history", jsonObject.toString());
        }
    }

    /**
     * Runs only while the map is empty, so stored history is read once per process once anything
     * has been restored. A malformed entry stops reading at that point and keeps the entries
     * already restored.
     */
    private static void loadABTestHistory() {
        if (abTests.isEmpty()) {
            String json = PrefsCache.getString("ixtafen_ad_ab_test_history", null);
            if (json != null) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    Iterator<String> iterator = jsonObject.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        JSONObject object = jsonObject.getJSONObject(key);
                        String name = getStringOrNull(object, "name");
                        String plan = getStringOrNull(object, "plan");
                        String filter = getStringOrNull(object, "filter");

                        ABTestInfo abTestInfo = new ABTestInfo();
                        abTestInfo.name = name;
                        abTestInfo.plan = plan;
                        abTestInfo.filter = filter;
                        abTests.put(key, abTestInfo);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Formats the current time as yyyy-MM-dd in the default time zone; the English locale keeps
     * the digits ASCII.
     */
    private static String getToday() {
        Date date = new Date();
        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat format = (SimpleDateFormat) DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.ENGLISH);
        format.applyPattern("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * Parses yyyy-MM-dd as local midnight in epoch milliseconds; malformed input returns 0.
     */
    private static long parseDate(String dateString) {
        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat dataFormat = (SimpleDateFormat) DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.ENGLISH);
        dataFormat.applyPattern("yyyy-MM-dd");
        try {
            Date date = dataFormat.parse(dateString);
            if (date != null) {
                return date.getTime();
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0L;
    }

    /**
     * Returns whole days elapsed from the given epoch milliseconds to now, truncated. For example,
     * 3.5 days ago gives 3, and a future time gives zero or a negative count.
     */
    private static int daysSince(long nowDate) {
        long curTime = System.currentTimeMillis();
        return (int) ((curTime - nowDate) / 1000 / 3600 / 24);
    }

    /**
     * Returns the default locale's country code in lower case, e.g. "US" becomes "us"; it is empty
     * when the locale has no country.
     */
    private static String getCountry() {
        return Locale.getDefault().getCountry().toLowerCase();
    }

    @Nullable
    private static ABTestInfo getABTest(String key) {
        if (abTests.containsKey(key)) {
            return abTests.get(key);
        } else {
            return null;
        }
    }


    /**
     * Returns null when the key is absent or its value cannot be read as a string.
     */
    @Nullable
    private static String getStringOrNull(JSONObject jsonObject, String name) {
        if (jsonObject.has(name)) {
            try {
                return jsonObject.getString(name);
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }
}
