/*
 * Evaluates a JSON rule config against facts about the running app and chooses a value for each
 * remote parameter. applyConfig runs four steps in a fixed order. It loads pinned A/B assignments
 * from preferences, fills the variables map with built-in and configured random values, and
 * evaluates every named filter (MongoDB-style field operators combined with $and, $or and $not)
 * into filterResults. Then, for each parameter, it takes the first conditional value whose listed
 * filter names all passed. Each step reads the static map the step before it filled, so reordering
 * them makes filters see missing variables or parameters see stale filter results. Callers read
 * the chosen ValueInfo back through getValueInfo.
 */
package com.ixtafen.service.core;

import androidx.annotation.Keep;

import app.support.PrefsCache;
import app.usage.AppUsageTracker;
import config.AppConfig;
import com.ixtafen.lib.log.IxtafenLog;
import com.ixtafen.service.core.info.ValueInfo;
import com.vdurmont.semver4j.Semver;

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

/**
 * All state lives in static maps, so every applyConfig call adds to or overwrites the results of
 * earlier calls rather than starting fresh.
 */
class RuleConfig {

    /**
     * Source of the app's version name, first-launch date and first installed version, all used as
     * built-in variables.
     */
    private static final AppUsageTracker appInfo = AppConfig.getUsageTracker();
    /**
     * Variable name to current value and comparison type; built-ins are overwritten on every
     * applyConfig, and a filter key is treated as a variable comparison only if it is present
     * here.
     */
    private static final Map<String, VariableInfo> variables = new HashMap<>();
    /**
     * Filter name to whether it matched on its last evaluation; entries persist across applyConfig
     * calls until that filter name is evaluated again.
     */
    private static final Map<String, Boolean> filterResults = new HashMap<>();
    /**
     * Parameter name to the ValueInfo chosen for it, read back by getValueInfo.
     */
    private static final Map<String, ValueInfo> parameters = new HashMap<>();
    /**
     * Parameter name to its pinned A/B plan, loaded from and written back to preferences so the
     * same variant keeps being served across launches.
     */
    private static final Map<String, ABTestInfo> abTestHistory = new HashMap<>();

    /**
     * Pairs a variable value with its Type; compareValue casts value by type, so it must be a
     * String for String and Version, an Integer for Integer, a Long for Date, and a Float for
     * Float and Double.
     */
    @Keep
    private static class VariableInfo {
        Object value;
        Type type;

        VariableInfo(Object value, Type type) {
            this.value = value;
            this.type = type;
        }
    }

    /**
     * Pinned A/B assignment: name holds the parameter name and plan holds the experiment and
     * variant joined as name_variant; filter is read and written with the history but is not set
     * when a new assignment is made.
     */
    @Keep
    private static class ABTestInfo {
        public String name;
        public String plan;
        public String filter;
    }

    /**
     * Chooses the comparison routine in compareValue and checkSetOperator; Double is also the type
     * given to $rand variables, whose values are stored as Float.
     */
    private enum Type {
        String,
        Integer,
        Date,
        Float,
        Boolean,
        Double,
        Version,
    }

    /**
     * Writes only when the service debug flag is on; the three log dump methods also require
     * AppConfig logging, so both must be enabled to see their output.
     */
    private static void logDebug(String msg) {
        if (IxtafenServiceConfig.isDebug()) {
            IxtafenLog.logLibInfo("IxtafenService", msg);
        }
    }

    /**
     * Lets matchesFilter tell a variable field apart from a logical key such as $and.
     */
    private static boolean hasVariable(String key) {
        return variables.containsKey(key);
    }

    /**
     * Handles the shorthand form where a field maps straight to a value: an array means membership
     * ($in) and any other value means equality ($eq), e.g. {"channel": ["a","b"]} passes when
     * channel is either one.
     */
    private static boolean matchesValue(Object baseVal, Object opValue, Type type) {
        // 如果操作符值是数组，转换为 $in 查询
        if (opValue instanceof JSONArray) {
            return checkArrayOperator(baseVal, (JSONArray) opValue, "$in", type);
        } else {
            // 直接值比较（等同于 $eq）
            return compareValue(baseVal, opValue, "$eq", type);
        }
    }

    /**
     * Every operator in the object must pass (logical AND); the first failing one returns false,
     * and an empty object passes. An operator whose value cannot be read is logged and skipped, so
     * it does not fail the check.
     */
    private static boolean checkOperators(Object baseVal, JSONObject opObj, Type type) {
        for (Iterator<String> it = opObj.keys(); it.hasNext(); ) {
            String operator = it.next();
            try {
                Object opValue = opObj.get(operator);

                // 处理数组类型的比较操作符
                if (opValue instanceof JSONArray) {
                    JSONArray array = (JSONArray) opValue;
                    if (!checkArrayOperator(baseVal, array, operator, type)) {
                        return false;
                    }
                } else {
                    if (!compareValue(baseVal, opValue, operator, type)) {
                        return false;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                IxtafenLog.e("checkOperator", e);
            }
        }
        return true;
    }

    /**
     * Both sides must already have the runtime class the type expects, since they are cast
     * directly rather than converted.
     */
    private static boolean compareValue(Object baseVal, Object opValue, String operator, Type type) {
        switch (type) {
            case String:
                return compareString((String) baseVal, (String) opValue, operator);
            case Version:
                return compareVersion((String) baseVal, (String) opValue, operator);
            case Integer:
                return compareInt((Integer) baseVal, (Integer) opValue, operator);
            case Date:
                // A yyyy-MM-dd string rule value becomes local midnight in millis, the same form
                // the date variable is built in, so $eq matches exactly one day.
                if (opValue instanceof String) {
                    return compareLong((Long) baseVal, parseDateMillis(opValue.toString()),
                            operator);
                } else if (opValue instanceof Long) {
                    return compareLong((Long) baseVal, (Long) opValue, operator);
                } else {
                    // Any other rule value type, such as a JSON integer, never matches.
                    return false;
                }
            case Float:
                // The rule value is turned to text and reparsed, so an Integer, a Double or a
                // numeric string all work as a float operand.
                return compareFloat((Float) baseVal, Float.parseFloat(String.valueOf(opValue)),
                        operator);
            case Double:
                // The base value is the Float stored for $rand; it is widened to double for
                // Integer and Double rule values and compared as a float for a Float rule value.
                if (opValue instanceof Integer) {
                    return compareDouble((Float) baseVal,
                            Double.parseDouble(String.valueOf(opValue)), operator);
                } else if (opValue instanceof Double) {
                    return compareDouble((Float) baseVal,
                            Double.parseDouble(String.valueOf(opValue)), operator);
                } else if (opValue instanceof Float) {
                    return compareFloat((Float) baseVal, Float.parseFloat(String.valueOf(opValue)),
                            operator);
                }
            case Boolean:
                return baseVal == opValue;
            default:
                return true;
        }
    }

    /**
     * Copies the JSON array into a set, which drops duplicates and order, and hands it to
     * checkSetOperator; an unreadable element makes the whole check false.
     */
    private static boolean checkArrayOperator(Object baseVal, JSONArray arrayBaseVal,
            String operator, Type type) {
        Set<Object> values = new HashSet<>();
        int length = arrayBaseVal.length();
        try {
            for (int i = 0; i < length; i++) {
                values.add(arrayBaseVal.get(i));
            }
            return checkSetOperator(baseVal, values, operator, type);
        } catch (JSONException e) {
            e.printStackTrace();
            IxtafenLog.e("checkOperatorArray", e);
        }
        return false;
    }

    private static boolean checkSetOperator(Object baseVal, Set<Object> values, String operator,
            Type type) {
        switch (operator) {
            case "$in": // 匹配数组中的任意值（等同于多个 $eq 的逻辑或）
                // Membership uses equals on the boxed values, so unlike $eq it is case-sensitive
                // for strings and needs the same boxed number type, e.g. an Integer 3 does not
                // match a Long 3.
                return values.contains(baseVal);
            case "$nin": // 不匹配数组中的任何值（等同于 $ne 的逻辑与）
            case "$notIn": // $nin 的别名
                return !values.contains(baseVal);
            case "$between": // 数组中的两个值表示区间的两端
                // Because the set has no order, the two ends may come back swapped, so every
                // branch below orders them before testing; a single distinct value gives a
                // zero-width range.
                Object[] array = values.toArray();
                Object mix = array[0];
                Object max = array.length > 1 ? array[1] : array[0];
                switch (type) {
                    case Version:
                        Semver minVersion = new Semver(String.valueOf(mix));
                        Semver maxVersion = new Semver(String.valueOf(max));
                        Semver v = new Semver(String.valueOf(baseVal));
                        // 集合无序，先把区间两端按大小排好
                        if (minVersion.isGreaterThan(maxVersion)) {
                            Semver temp = minVersion;
                            minVersion = maxVersion;
                            maxVersion = temp;
                        }
                        // Inclusive on both ends, e.g. base 1.5.0 with ends 2.0.0 and 1.0.0 passes
                        // once the swap has put 1.0.0 first.
                        if (v.isGreaterThanOrEqualTo(minVersion) && v.isLowerThanOrEqualTo(maxVersion)) {
                            return true;
                        }
                        break;
                    case Integer:
                        int minInt = Integer.parseInt(String.valueOf(mix));
                        int maxInt = Integer.parseInt(String.valueOf(max));
                        int baseInt = Integer.parseInt(String.valueOf(baseVal));
                        // Math.min and Math.max order the ends inline, e.g. ends 20 and 10 with
                        // base 15 pass; both ends are inclusive.
                        if (baseInt >= Math.min(minInt, maxInt) && baseInt <= Math.max(minInt,
                                maxInt)) {
                            return true;
                        }
                        break;
                    case Date:
                        // Each end may be a yyyy-MM-dd string or a millisecond number; the base is
                        // the Long date variable.
                        long minLong = mix instanceof String ? parseDateMillis((String) mix)
                                : Long.parseLong(String.valueOf(mix));
                        long maxLong = max instanceof String ? parseDateMillis((String) max)
                                : Long.parseLong(String.valueOf(max));
                        long baseLong = Long.parseLong(String.valueOf(baseVal));
                        if (baseLong >= Math.min(minLong, maxLong) && baseLong <= Math.max(minLong,
                                maxLong)) {
                            return true;
                        }
                        break;
                    case Float:
                        float minFloat = Float.parseFloat(String.valueOf(mix));
                        float maxFloat = Float.parseFloat(String.valueOf(max));
                        float baseFloat = Float.parseFloat(String.valueOf(baseVal));
                        if (baseFloat >= Math.min(minFloat, maxFloat) && baseFloat <= Math.max(
                                minFloat, maxFloat)) {
                            return true;
                        }
                        break;
                    case Double:
                        double minDouble = Double.parseDouble(String.valueOf(mix));
                        double maxDouble = Double.parseDouble(String.valueOf(max));
                        double baseDouble = Double.parseDouble(String.valueOf(baseVal));
                        if (baseDouble >= Math.min(minDouble, maxDouble) && baseDouble <= Math.max(
                                minDouble, maxDouble)) {
                            return true;
                        }
                        break;
                }
            // Reached by fall-through when a $between range test fails or the type has no range
            // branch, and for any unknown operator.
            default:
                return false;
        }
    }

    /**
     * $eq, $ne and the ordering operators ignore case, e.g. "Beta" $eq "beta" passes; $regex uses
     * String.matches, so the pattern must match the whole value, not just a substring.
     */
    private static boolean compareString(String baseVal, String ruleVal, String operator) {
        switch (operator) {
            case "$eq":
                return baseVal.equalsIgnoreCase(ruleVal);
            case "$lt":
                return baseVal.compareToIgnoreCase(ruleVal) < 0;
            case "$gt":
                return baseVal.compareToIgnoreCase(ruleVal) > 0;
            case "$lte":
                return baseVal.compareToIgnoreCase(ruleVal) <= 0;
            case "$gte":
                return baseVal.compareToIgnoreCase(ruleVal) >= 0;
            case "$ne":
                return !baseVal.equalsIgnoreCase(ruleVal);
            case "$regex":
                return baseVal.matches(ruleVal);
            default:
                return false;
        }
    }

    private static boolean compareVersion(String baseVal, String ruleVal, String operator) {
        // $regex is tested before the Semver objects are built, so a pattern needs no valid
        // version on either side.
        if ("$regex".equals(operator)) {
            return baseVal.matches(ruleVal);
        }
        Semver baseVersion = new Semver(baseVal);
        Semver ruleVersion = new Semver(ruleVal);
        switch (operator) {
            // Equality and inequality compare the raw text, ignoring case, rather than by version
            // order; only the ordering operators use Semver.
            case "$eq":
                return baseVal.equalsIgnoreCase(ruleVal);
            case "$lt":
                return baseVersion.isLowerThan(ruleVersion);
            case "$gt":
                return baseVersion.isGreaterThan(ruleVersion);
            case "$lte":
                return baseVersion.isLowerThanOrEqualTo(ruleVersion);
            case "$gte":
                return baseVersion.isGreaterThanOrEqualTo(ruleVersion);
            case "$ne":
                return !baseVal.equalsIgnoreCase(ruleVal);
            case "$regex":
                return baseVal.matches(ruleVal);
            default:
                return false;
        }
    }

    /**
     * As in the other numeric helpers, an unknown operator returns false.
     */
    private static boolean compareInt(int baseVal, int ruleVal, String operator) {
        switch (operator) {
            case "$eq":
                return baseVal == ruleVal;
            case "$lt":
                return baseVal < ruleVal;
            case "$gt":
                return baseVal > ruleVal;
            case "$lte":
                return baseVal <= ruleVal;
            case "$gte":
                return baseVal >= ruleVal;
            case "$ne":
                return baseVal != ruleVal;
            default:
                return false;
        }
    }

    private static boolean compareLong(long baseVal, long ruleVal, String operator) {
        switch (operator) {
            case "$eq":
                return baseVal == ruleVal;
            case "$lt":
                return baseVal < ruleVal;
            case "$gt":
                return baseVal > ruleVal;
            case "$lte":
                return baseVal <= ruleVal;
            case "$gte":
                return baseVal >= ruleVal;
            case "$ne":
                return baseVal != ruleVal;
            default:
                return false;
        }
    }

    private static boolean compareDouble(double baseVal, double ruleVal, String operator) {
        switch (operator) {
            case "$eq":
                return baseVal == ruleVal;
            case "$lt":
                return baseVal < ruleVal;
            case "$gt":
                return baseVal > ruleVal;
            case "$lte":
                return baseVal <= ruleVal;
            case "$gte":
                return baseVal >= ruleVal;
            case "$ne":
                return baseVal != ruleVal;
            default:
                return false;
        }
    }

    private static boolean compareFloat(float baseVal, float ruleVal, String operator) {
        switch (operator) {
            case "$eq":
                return baseVal == ruleVal;
            case "$lt":
                return baseVal < ruleVal;
            case "$gt":
                return baseVal > ruleVal;
            case "$lte":
                return baseVal <= ruleVal;
            case "$gte":
                return baseVal >= ruleVal;
            case "$ne":
                return baseVal != ruleVal;
            default:
                return false;
        }
    }

    /**
     * Fails when the variable is absent; matchesFilter only calls it for known keys.
     */
    private static boolean matchesVariable(String key, Object value) {
        if (variables.containsKey(key)) {
            VariableInfo info = variables.get(key);
            if (info != null) {
                return matchesValue(info.value, value, info.type);
            }
        }
        return false;
    }

    private static boolean matchesVariableOperators(String key, JSONObject operators) {
        if (variables.containsKey(key)) {
            VariableInfo info = variables.get(key);
            if (info != null) {
                return checkOperators(info.value, operators, info.type);
            }
        }
        return false;
    }

    /**
     * All keys must pass (logical AND). A variable key is compared against its value or operator
     * object. Otherwise $and, $or and $not each take a nested object, and any other unknown key is
     * skipped without failing. A JSON read error on a key is printed and that key is skipped.
     */
    private static boolean matchesFilter(JSONObject filter) {
        for (Iterator<String> it = filter.keys(); it.hasNext(); ) {
            String field = it.next();
            if (hasVariable(field)) {
                try {
                    Object value = filter.get(field);
                    if (value instanceof JSONObject) {
                        if (!matchesVariableOperators(field, (JSONObject) value)) {
                            return false;
                        }
                    } else {
                        if (!matchesVariable(field, value)) {
                            return false;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    switch (field) {
                        case "$and":
                            // Nested $and requires the inner object to pass as a whole.
                            if (!matchesAll(filter.getJSONObject(field))) {
                                return false;
                            }
                            break;
                        case "$or":
                            if (!matchesAny(filter.getJSONObject(field))) {
                                return false;
                            }
                            break;
                        // $not passes when the inner object as a whole fails, e.g. {"$not":
                        // {"region": "us", "platform": "android"}} passes unless both conditions
                        // hold.
                        case "$not":
                            if (!matchesNone(filter.getJSONObject(field))) {
                                return false;
                            }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }

    private static boolean matchesAll(JSONObject filter) {
        return matchesFilter(filter);
    }

    /**
     * Tests each key alone by wrapping it in a one-key filter, so any single passing condition
     * makes the group pass; an empty object fails.
     */
    private static boolean matchesAny(JSONObject filter) {
        for (Iterator<String> it = filter.keys(); it.hasNext(); ) {
            String field = it.next();
            try {
                JSONObject single = new JSONObject();
                single.put(field, filter.get(field));
                if (matchesFilter(single)) {
                    return true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    private static boolean matchesNone(JSONObject filter) {
        return !matchesFilter(filter);
    }

    private static ABTestInfo getAbTestInfo(String abTestName) {
        if (abTestHistory.containsKey(abTestName)) {
            return abTestHistory.get(abTestName);
        }
        return null;
    }

    /**
     * Every name in the value's filters array must have a stored true result, and a name not yet
     * evaluated fails. An empty array passes, and so does a value without a filters array, since
     * the read exception is caught and true is returned.
     */
    private static boolean matchesFilterNames(JSONObject valueObject) {
        try {
            JSONArray filters = valueObject.getJSONArray("filters");
            for (int i = 0; i < filters.length(); i++) {
                String filterName = filters.getString(i);
                if (filterResults.containsKey(filterName)) {
                    Boolean bool = filterResults.get(filterName);
                    if (bool == null || !bool) {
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

    /**
     * Returns null when the key is absent or its read fails, so missing history fields stay null.
     */
    private static String getOptString(JSONObject jsonObject, String key) {
        String s = null;
        if (jsonObject.has(key)) {
            try {
                s = jsonObject.getString(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return s;
    }

    /**
     * Reads only when the map is empty, so after the first load the in-memory map wins and later
     * applyConfig calls do not reread preferences.
     */
    private static void loadAbTestHistory() {
        if (abTestHistory.isEmpty()) {
            String history = PrefsCache.getString("ixtafen_service_ab_test_history", null);
            if (history != null) {
                try {
                    JSONObject jsonObject = new JSONObject(history);
                    for (Iterator<String> it = jsonObject.keys(); it.hasNext(); ) {
                        String key = it.next();
                        // A malformed entry aborts the rest of the load but keeps the entries
                        // already added.
                        JSONObject value = jsonObject.getJSONObject(key);
                        String name = getOptString(value, "name");
                        String plan = getOptString(value, "plan");
                        String filter = getOptString(value, "filter");
                        ABTestInfo abTestInfo = new ABTestInfo();
                        abTestInfo.name = name;
                        abTestInfo.plan = plan;
                        abTestInfo.filter = filter;
                        abTestHistory.put(key, abTestInfo);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Serialises the whole map over the stored copy each time; nothing is written when the map is
     * empty.
     */
    private static void saveAbTestHistory() {
        if (!abTestHistory.isEmpty()) {
            JSONObject json = new JSONObject();
            for (Iterator<String> it = abTestHistory.keySet().iterator(); it.hasNext(); ) {
                String key = it.next();
                ABTestInfo value = abTestHistory.get(key);
                if (value != null) {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("name", value.name);
                        jsonObject.put("plan", value.plan);
                        jsonObject.put("filter", value.filter);
                        json.put(key, jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            PrefsCache.putString("ixtafen_service_ab_test_history", json.toString());
        }
    }

    /**
     * Order matters: filters read the variables built just before them, and parameters read the
     * filter results. isDebug becomes the isTest variable.
     */
    public static void applyConfig(JSONObject config, boolean isDebug) {
        loadAbTestHistory();
        buildVariables(config, isDebug);
        parseFilters(config);
        parseParameters(config);
    }

    private static void parseFilters(JSONObject config) {
        if (config.has("filters")) {
            try {
                JSONObject filters = config.getJSONObject("filters");
                for (Iterator<String> it = filters.keys(); it.hasNext(); ) {
                    String filterName = it.next();
                    Object filtersValue = filters.get(filterName);
                    if (filtersValue instanceof JSONObject) {
                        boolean result = matchesFilter((JSONObject) filtersValue);
                        filterResults.put(filterName, result); // 存储当前过滤条件的匹配结果
                    } else if (filtersValue instanceof JSONArray) {
                        JSONArray array = (JSONArray) filtersValue;
                        // An array of filters is a logical OR. The old result is removed first so
                        // a stale true from an earlier call cannot survive, and false is stored
                        // when no element matched.
                        filterResults.remove(filterName);
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject filter = array.getJSONObject(i);
                            boolean result = matchesFilter(filter);
                            // 如果有一个条件匹配成功，则整个过滤条件匹配成功
                            if (result) {
                                filterResults.put(filterName, result);
                                break;
                            }
                        }
                        if (!filterResults.containsKey(filterName)) {
                            filterResults.put(filterName, false);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        logFilters();
    }

    private static void parseParameters(JSONObject config) {
        if (config.has("parameters")) {
            try {
                JSONObject parameters = config.getJSONObject("parameters");
                Iterator<String> keys = parameters.keys();
                while (keys.hasNext()) {
                    String paramName = keys.next();
                    try {
                        // Each parameter needs value_type, default_value and conditional_values;
                        // if any is missing, the exception is logged and that parameter is
                        // skipped, leaving any entry from an earlier call in place.
                        JSONObject paramConfig = parameters.getJSONObject(paramName);
                        // optString gives an empty remark when the key is absent.
                        String remark = paramConfig.optString("remark");
                        String valueType = paramConfig.getString("value_type");
                        Object defaultValue = paramConfig.get("default_value");
                        JSONArray conditionalValues = paramConfig.getJSONArray("conditional_values");
                        // selectValueInfo never returns null, so the fields below can be set even
                        // when no conditional value matched.
                        ValueInfo info = selectValueInfo(paramName, conditionalValues);
                        info.remark = remark;
                        info.valueType = valueType;
                        info.defaultValue = defaultValue;
                        RuleConfig.parameters.put(paramName, info);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        IxtafenLog.e("解析在线参数", e);
                    }
                }
                logParameters();
            } catch (JSONException e) {
                e.printStackTrace();
                IxtafenLog.e("解析在线参数", e);
            }
        }
    }

    private static void buildVariables(JSONObject config, boolean isDebug) {
        // Built-in variables are rewritten on every call, so date and days follow the clock.
        variables.put("version", new VariableInfo(appInfo.getVersionName(), Type.Version));
        variables.put("platform", new VariableInfo("android", Type.String));
        variables.put("channel", new VariableInfo(AppConfig.getChannel(), Type.String));
        // Today's date is formatted and reparsed so the value is local midnight in millis,
        // matching how rule dates are parsed.
        variables.put("date", new VariableInfo(parseDateMillis(getTodayDate()), Type.Date));
        variables.put("region", new VariableInfo(getCountry(), Type.String));
        // Whole days since first launch, truncated, e.g. 36 hours gives 1.
        variables.put("days", new VariableInfo(daysSince(parseDateMillis(appInfo.getFirstDate())),
                Type.Integer));
        variables.put("first_version", new VariableInfo(appInfo.getFirstVersionName(),
                Type.Version));
        variables.put("isTest", new VariableInfo(isDebug, Type.Boolean));
        if (config.has("variables")) {
            try {
                // This local shadows the static map, hence the RuleConfig.variables qualifier when
                // storing below.
                JSONObject variables = config.getJSONObject("variables");
                Iterator<String> keys = variables.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    Object value = variables.get(key);
                    if (value instanceof JSONObject) {
                        JSONObject randomOperator = variables.getJSONObject(key);
                        if (randomOperator.has("$random")) {
                            JSONArray randomValue = randomOperator.getJSONArray("$random");
                            if (randomValue.length() == 2) {
                                // A stored value is reused so the user stays in the same bucket
                                // across launches; -1 marks a value not yet stored.
                                int cached = getStoredInt(key, -1);
                                if (cached < 0) {
                                    int min = randomValue.getInt(0);
                                    int max = randomValue.getInt(1);
                                    // Uniform in [min, max), e.g. [0, 100] gives 0 to 99, because
                                    // Math.random stays below 1 and the cast truncates.
                                    cached = (int) (min + Math.random() * (max - min));
                                    saveInt(key, cached);
                                }
                                RuleConfig.variables.put(key, new VariableInfo(cached, Type.Integer));
                            }
                        }
                    } else if (value instanceof String) {
                        // $rand yields a float in [0, 1) that is drawn once and persisted. It is
                        // typed Double, so compareValue reads it as a Float and compares it
                        // against double or float rule values.
                        if ("$rand".equals(variables.getString(key))) {
                            float cache = getStoredFloat(key, -1f);
                            if (cache < 0) {
                                cache = (float) Math.random();
                                saveFloat(key, cache);
                            }
                            RuleConfig.variables.put(key, new VariableInfo(cache, Type.Double));
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        logVariables();
    }

    private static void saveInt(String key, int value) {
        // Every stored draw uses one fixed prefix plus the variable name, so any config reusing a
        // variable name reuses the same stored draw.
        PrefsCache.putInt("com.service.value_" + key, value);
    }

    private static void saveFloat(String key, float value) {
        PrefsCache.putFloat("com.service.value_" + key, value);
    }

    private static int getStoredInt(String key, int defaultValue) {
        return PrefsCache.getInt("com.service.value_" + key, defaultValue);
    }

    private static float getStoredFloat(String key, float defaultValue) {
        return PrefsCache.getFloat("com.service.value_" + key, defaultValue);
    }

    /**
     * Returns the first conditional value whose filter names all passed, with its index i as the
     * title. If none passes or the array cannot be read, an empty ValueInfo is returned, and the
     * caller still sets remark, type and default on it.
     */
    private static ValueInfo selectValueInfo(String key, JSONArray values) {
        try {
            int size = values.length();
            logDebug("开始遍历所有value：数量" + size);
            for (int i = 0; i < size; i++) {
                JSONObject value = values.getJSONObject(i);
                String valueTitle = String.valueOf(i);
                Object val = value.get("value");
                // 针对类型是 abtesting 的条件的特殊处理：命中+保存历史+回传
                String type = value.optString("type");
                if ("abtesting".equals(type)) {
                    String exp = value.getString("name");
                    String variant = value.getString("variant");
                    String abTestName = exp + "_" + variant;
                    // History is keyed by parameter name, not by experiment, so once assigned a
                    // parameter stays pinned to one plan.
                    ABTestInfo historyInfo = getAbTestInfo(key);
                    if (historyInfo == null) { // 如果没有参与ABTest则判断一下filter
                        if (matchesFilterNames(value)) {
                            logDebug("第" + i + "个value，条件检查通过，参与ABTest:" + abTestName);
                            ABTestInfo info = new ABTestInfo();
                            info.plan = abTestName;
                            info.name = key;
                            // The assignment is saved before returning so the next launch reuses
                            // it even if filter results change.
                            abTestHistory.put(key, info);
                            saveAbTestHistory();
                            ValueInfo valueInfo = new ValueInfo();
                            valueInfo.valueTitle = valueTitle;
                            valueInfo.exp = exp;
                            valueInfo.name = exp;
                            valueInfo.variant = variant;
                            valueInfo.isABTest = true;
                            valueInfo.abTestName = abTestName;
                            valueInfo.value = val;
                            return valueInfo;
                        } else {
                            logDebug("第" + i + "个value，条件检查不通过，继续判断下个:" + abTestName);
                        }
                    } else { // 如果有ABTest记录，则不再允许修改当前 name 的 ABTest结果
                        // Only the entry carrying the pinned exp_variant is served, and its
                        // filters are not rechecked, e.g. with plan exp_B pinned an exp_A entry is
                        // skipped and exp_B is returned even if its filters now fail;
                        // non-abtesting entries earlier in the list are still tried in order.
                        if (historyInfo.plan.equals(abTestName)) {
                            logDebug("已参与ABTest:" + abTestName);
                            ValueInfo valueInfo = new ValueInfo();
                            valueInfo.isABTest = true;
                            valueInfo.valueTitle = valueTitle;
                            valueInfo.exp = exp;
                            valueInfo.name = exp;
                            valueInfo.variant = variant;
                            valueInfo.abTestName = abTestName;
                            valueInfo.value = val;
                            return valueInfo;
                        } else {
                            logDebug(
                                    "拒绝参与ABTest:" + abTestName + "，因为已参与ABTest:" + historyInfo.plan);
                        }
                    }
                } else {
                    // 检查条件是否匹配
                    if (matchesFilterNames(value)) {
                        logDebug("第" + i + "个value，条件检查通过");
                        ValueInfo valueInfo = new ValueInfo();
                        valueInfo.isABTest = false;
                        valueInfo.valueTitle = valueTitle;
                        valueInfo.value = val;
                        return valueInfo;
                    } else {
                        logDebug("第" + i + "个value，条件检查不通过，继续判断下个value");
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            IxtafenLog.e("chooseFilter", e);
        }
        return new ValueInfo();
    }

    /**
     * Parses yyyy-MM-dd in the default time zone to millis at midnight; an unparseable string
     * returns 0.
     */
    private static long parseDateMillis(String dateStr) {
        SimpleDateFormat format = (SimpleDateFormat) DateFormat.getDateInstance(
                DateFormat.MEDIUM, Locale.ENGLISH);
        format.applyPattern("yyyy-MM-dd");
        try {
            Date date = format.parse(dateStr);
            if (date != null) {
                return date.getTime();
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Formats the current day with the same pattern so parseDateMillis can read it back.
     */
    private static String getTodayDate() {
        Date date = new Date();
        SimpleDateFormat format = (SimpleDateFormat) DateFormat.getDateInstance(
                DateFormat.MEDIUM, Locale.ENGLISH);
        format.applyPattern("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * Lowercase country code of the default locale; String operators compare it ignoring case
     * anyway.
     */
    private static String getCountry() {
        return Locale.getDefault().getCountry().toLowerCase();
    }

    /**
     * Integer division truncates to whole elapsed days; a timestamp in the future gives zero or a
     * negative count.
     */
    private static int daysSince(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        return (int) (diff / 1000 / 3600 / 24);
    }

    /**
     * Dumps every stored filter result, including ones kept from earlier calls.
     */
    private static void logFilters() {
        if (AppConfig.isLogEnabled()) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("【在线参数条件】").append("\n");
            Set<String> set = filterResults.keySet();
            for (String valueName : set) {
                Boolean result = filterResults.get(valueName);
                if (result != null) {
                    stringBuilder.append("【条件】").append(valueName).append("=").append(result)
                            .append("\n");
                }
            }
            logDebug(stringBuilder.toString());
        }
    }

    /**
     * Prints each chosen parameter with its remark, using ValueInfo.getString for the value.
     */
    private static void logParameters() {
        if (AppConfig.isLogEnabled()) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("【路由参数】").append("\n");
            Set<String> set = parameters.keySet();
            for (String valueName : set) {
                ValueInfo value = parameters.get(valueName);
                if (value != null) {
                    stringBuilder.append("【参数】").append("【").append(value.remark).append("】")
                            .append(valueName)
                            .append("=").append(value.getString()).append("\n");
                }
            }
            logDebug(stringBuilder.toString());
        }
    }

    /**
     * Prints built-in and configured variables alike, in map order.
     */
    private static void logVariables() {
        if (AppConfig.isLogEnabled()) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("【在线参数变量】").append("\n");
            Set<String> set = variables.keySet();
            for (String valueName : set) {
                VariableInfo value = variables.get(valueName);
                if (value != null) {
                    stringBuilder.append("【变量】").append(valueName).append("=").append(value.value)
                            .append("\n");
                }
            }
            logDebug(stringBuilder.toString());
        }
    }

    /**
     * Returns null for a parameter absent from every applied config; a parameter with no matching
     * condition still returns a ValueInfo with only remark, type and default set.
     */
    public static ValueInfo getValueInfo(String key) {
        if (parameters.containsKey(key)) {
            return parameters.get(key);
        }
        return null;
    }

    /**
     * Clears only the chosen values; variables, filter results and A/B history are kept, so pinned
     * plans survive.
     */
    public static void clearParameters() {
        parameters.clear();
    }
}
