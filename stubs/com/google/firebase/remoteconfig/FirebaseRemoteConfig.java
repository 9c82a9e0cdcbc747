// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config).
// Never contacts Firebase: fetch / activate / fetchAndActivate complete at once with nothing new
// (activate answers false), so a key reads as the default set for it (setDefaults, as the older
// SDK in com.ew.sdk calls it) or else as the static value ("" from VALUE_SOURCE_STATIC). Returns real, already completed Tasks
// (play-services-tasks). One instance per process; FirebaseApp need not be initialised.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public final class FirebaseRemoteConfig {
    public static final int VALUE_SOURCE_STATIC = 0;
    public static final int VALUE_SOURCE_DEFAULT = 1;
    public static final int VALUE_SOURCE_REMOTE = 2;

    private static final String STATIC_VALUE = "";
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    private final Map<String, Object> defaults = new HashMap<>();
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();

    private FirebaseRemoteConfig() {
    }

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    /** Accepted and ignored: nothing is ever fetched, so no setting changes anything. */
    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Tasks.forResult(null);
    }

    /** Nothing is fetched; the fetch succeeds with no new values. */
    public Task<Void> fetch() {
        return Tasks.forResult(null);
    }

    /** The older API: as fetch(), whatever the cache time. */
    public Task<Void> fetch(long cacheExpirationSeconds) {
        return fetch();
    }

    /** The older API: there is never a fetched config to activate. */
    public boolean activateFetched() {
        return false;
    }

    /** The older API: the settings are kept and read back through getInfo(). */
    public void setConfigSettings(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
    }

    public FirebaseRemoteConfigInfo getInfo() {
        return new FirebaseRemoteConfigInfo(settings);
    }

    public void setDefaults(Map<String, Object> defaults) {
        this.defaults.clear();
        this.defaults.putAll(defaults);
    }

    /** There is never a fetched config to activate, so the answer is false. */
    public Task<Boolean> activate() {
        return Tasks.forResult(false);
    }

    public Task<Boolean> fetchAndActivate() {
        return Tasks.forResult(false);
    }

    /** No remote values exist here: a key has its default, or else the static value. */
    public FirebaseRemoteConfigValue getValue(String key) {
        if (defaults.containsKey(key)) {
            return new FirebaseRemoteConfigValue(String.valueOf(defaults.get(key)), VALUE_SOURCE_DEFAULT);
        }
        return new FirebaseRemoteConfigValue(STATIC_VALUE, VALUE_SOURCE_STATIC);
    }

    public String getString(String key) {
        return getValue(key).asString();
    }

    public boolean getBoolean(String key) {
        return Boolean.parseBoolean(getString(key));
    }

    public long getLong(String key) {
        try {
            return Long.parseLong(getString(key));
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public double getDouble(String key) {
        try {
            return Double.parseDouble(getString(key));
        } catch (NumberFormatException e) {
            return 0.0;
        }
    }
}
