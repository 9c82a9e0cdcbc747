package app.support;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

public class PrefsCache {
    private static final Map instances = new HashMap();
    private static PrefsCache instance;
    private final Map valueCache = new HashMap();
    private final SharedPreferences prefs;

    public PrefsCache(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    private void commitBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    private void commitInt(String key, int value) {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static void remove(String name) {
        instances.remove(name);
    }

    private static void dispatchWrite(Runnable writeOperation) {
        SdkThreads.dispatch(writeOperation);
    }

    private void cacheValue(String key, Object value) {
        if (value != null) {
            this.valueCache.put(key, value);
        } else {
            this.valueCache.remove(key);
        }
    }

    public static void putFloat(String key, float value) {
        instance.storeFloat(key, value);
    }

    public static void putInt(String key, int value) {
        instance.storeInt(key, value);
    }

    public static void putLong(String key, long value) {
        instance.storeLong(key, value);
    }

    public static void putString(String key, String value) {
        instance.storeString(key, value);
    }

    public static void putBoolean(String key, boolean value) {
        instance.storeBoolean(key, value);
    }

    public static boolean hasKey(String key) {
        return instance.containsKey(key);
    }

    private Object getCached(String key) {
        return this.valueCache.get(key);
    }

    public static PrefsCache open(Context context, String name) {
        if (instances.containsKey(name)) {
            return (PrefsCache) instances.get(name);
        }
        SharedPreferences prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        PrefsCache instance = new PrefsCache(prefs);
        instances.put(name, instance);
        return instance;
    }

    public static float getFloat(String key, float defaultValue) {
        return instance.readFloat(key, defaultValue);
    }

    public static int getInt(String key, int defaultValue) {
        return instance.readInt(key, defaultValue);
    }

    public static long getLong(String key, long defaultValue) {
        return instance.readLong(key, defaultValue);
    }

    public static String getString(String key, String defaultValue) {
        return instance.readString(key, defaultValue);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return instance.readBoolean(key, defaultValue);
    }

    public static void init(Context context) {
        if (instance == null) {
            SharedPreferences sdkPrefs = context.getSharedPreferences("ixtafen-sdk", Context.MODE_PRIVATE);
            instance = new PrefsCache(sdkPrefs);
        }
    }

    private void clearAll() {
        this.prefs.edit().clear().commit();
    }

    private void commitString(String key, String value) {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putString(key, value);
        editor.commit();
    }

    private void commitFloat(String key, float value) {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putFloat(key, value);
        editor.commit();
    }

    private void commitLong(String key, long value) {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public void storeFloat(String key, float value) {
        cacheValue(key, value);
        dispatchWrite(() -> commitFloat(key, value));
    }

    public void storeInt(String key, int value) {
        cacheValue(key, value);
        dispatchWrite(() -> commitInt(key, value));
    }

    public void storeLong(String key, long value) {
        cacheValue(key, value);
        dispatchWrite(() -> commitLong(key, value));
    }

    public void storeString(String key, String value) {
        cacheValue(key, value);
        dispatchWrite(() -> commitString(key, value));
    }

    public void storeBoolean(String key, boolean value) {
        cacheValue(key, value);
        dispatchWrite(() -> commitBoolean(key, value));
    }

    public void clearCache() {
        this.valueCache.clear();
        dispatchWrite(this::clearAll);
    }

    public boolean containsKey(String key) {
        return this.valueCache.containsKey(key) || this.prefs.contains(key);
    }

    public float readFloat(String key, float defaultValue) {
        Object cached = getCached(key);
        if (cached == null) {
            if (!this.prefs.contains(key)) {
                return defaultValue;
            }
            cached = this.prefs.getFloat(key, defaultValue);
            cacheValue(key, cached);
        }
        return (Float) cached;
    }

    public int readInt(String key, int defaultValue) {
        Object cached = getCached(key);
        if (cached == null) {
            if (!this.prefs.contains(key)) {
                return defaultValue;
            }
            cached = this.prefs.getInt(key, defaultValue);
            cacheValue(key, cached);
        }
        return (Integer) cached;
    }

    public long readLong(String key, long defaultValue) {
        Object cached = getCached(key);
        if (cached == null) {
            if (!this.prefs.contains(key)) {
                return defaultValue;
            }
            cached = this.prefs.getLong(key, defaultValue);
            cacheValue(key, cached);
        }
        return (Long) cached;
    }

    public String readString(String key, String defaultValue) {
        Object cached = getCached(key);
        if (cached == null) {
            if (!this.prefs.contains(key)) {
                return defaultValue;
            }
            cached = this.prefs.getString(key, defaultValue);
            cacheValue(key, cached);
        }
        return cached != null ? (String) cached : null;
    }

    public boolean readBoolean(String key, boolean defaultValue) {
        Object cached = getCached(key);
        if (cached == null) {
            if (!this.prefs.contains(key)) {
                return defaultValue;
            }
            cached = this.prefs.getBoolean(key, defaultValue);
            cacheValue(key, cached);
        }
        return (Boolean) cached;
    }
}
