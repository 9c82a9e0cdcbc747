package com.ew.sdk.task.model;

import android.text.TextUtils;

import com.ew.sdk.plugin.AppStart;

/**
 * The task module's small keyed values, kept in the SDK's cache.
 */
public class TaskBaseDataImpl {
    private static final TaskBaseDataImpl instance = new TaskBaseDataImpl();

    private TaskBaseDataImpl() {
    }

    public static TaskBaseDataImpl getInstance() {
        return instance;
    }

    public void saveData(String key, String value) {
        if (AppStart.cache != null) {
            AppStart.cache.put(key, value);
        }
    }

    public String queryData(String key) {
        return AppStart.cache == null ? null : AppStart.cache.getString(key);
    }

    public void saveLongData(String key, long value) {
        saveData(key, String.valueOf(value));
    }

    public long queryLongData(String key) {
        String value = queryData(key);
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void saveObject(String key, Object value) {
        if (AppStart.cache != null) {
            AppStart.cache.putObject(key, value);
        }
    }

    public Object queryObject(String key) {
        return AppStart.cache == null ? null : AppStart.cache.getObject(key);
    }
}
