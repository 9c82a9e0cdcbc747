// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config).
// Never contacts Firebase: fetch / activate / fetchAndActivate complete at once with nothing new
// (activate answers false), and no defaults are set by any caller, so every key reads as the
// static value ("" from VALUE_SOURCE_STATIC). Returns real, already completed Tasks
// (play-services-tasks). One instance per process; FirebaseApp need not be initialised.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class FirebaseRemoteConfig {
    public static final int VALUE_SOURCE_STATIC = 0;
    public static final int VALUE_SOURCE_DEFAULT = 1;
    public static final int VALUE_SOURCE_REMOTE = 2;

    private static final String STATIC_VALUE = "";
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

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

    /** There is never a fetched config to activate, so the answer is false. */
    public Task<Boolean> activate() {
        return Tasks.forResult(false);
    }

    public Task<Boolean> fetchAndActivate() {
        return Tasks.forResult(false);
    }

    /** No remote values and no defaults exist here: every key has the static value. */
    public FirebaseRemoteConfigValue getValue(String key) {
        return new FirebaseRemoteConfigValue(STATIC_VALUE, VALUE_SOURCE_STATIC);
    }

    public String getString(String key) {
        return getValue(key).asString();
    }
}
