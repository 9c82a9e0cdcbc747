// Stand-in for the Fineboost data acquisition SDK (com.fineboost.sdk:dataacqu, proprietary).
// Sends nothing anywhere: every event and user property it is given is recorded in memory, in
// call order, and the user properties are also kept as a current map (set overwrites, set-once
// keeps the first value). Tests read them through getRecordedCalls() and getUserProperties().
package com.fineboost.sdk.dataacqu;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.fineboost.sdk.dataacqu.listener.AcquInitCallBack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class YFDataAgent {
    /** Version code of this stand-in (the callers read it to check that the SDK is present). */
    public static final int a = 1;

    private static final String TAG = "YFDataAgent";
    private static final Object LOCK = new Object();
    private static final List<RecordedCall> recordedCalls = new ArrayList<>();
    private static final Map<String, Object> userProperties = new LinkedHashMap<>();
    private static volatile YFDataAgent instance;
    private static volatile boolean logEnabled;

    private YFDataAgent() {
    }

    /** Nothing needs setting up: the agent becomes available and success is posted on the main looper. */
    public static void init(Context context, AcquInitCallBack callBack) {
        synchronized (LOCK) {
            if (instance == null) {
                instance = new YFDataAgent();
            }
        }
        if (callBack != null) {
            new Handler(Looper.getMainLooper()).post(callBack::onInitSuccess);
        }
    }

    /** The agent set up by init, or null before init; every app id shares it. */
    public static YFDataAgent sharedInstance(String appId) {
        return instance;
    }

    public String getVersion() {
        return String.valueOf(a);
    }

    /** When on, each recorded call is also written to logcat. */
    public static void setLogSwitch(boolean enabled) {
        logEnabled = enabled;
    }

    public static void trackEvents(String eventName, Map<String, ?> params) {
        record(new RecordedCall(RecordedCall.Kind.EVENT, eventName, params));
    }

    public static void trackUserSet(Map<String, ?> properties) {
        synchronized (LOCK) {
            if (properties != null) {
                userProperties.putAll(properties);
            }
            record(new RecordedCall(RecordedCall.Kind.USER_SET, null, properties));
        }
    }

    public static void trackUserSetOnce(Map<String, ?> properties) {
        synchronized (LOCK) {
            if (properties != null) {
                for (Map.Entry<String, ?> entry : properties.entrySet()) {
                    if (!userProperties.containsKey(entry.getKey())) {
                        userProperties.put(entry.getKey(), entry.getValue());
                    }
                }
            }
            record(new RecordedCall(RecordedCall.Kind.USER_SET_ONCE, null, properties));
        }
    }

    private static void record(RecordedCall call) {
        synchronized (LOCK) {
            recordedCalls.add(call);
        }
        if (logEnabled) {
            Log.d(TAG, call.toString());
        }
    }

    /** Every trackEvents / trackUserSet / trackUserSetOnce call so far, oldest first (a copy). */
    public static List<RecordedCall> getRecordedCalls() {
        synchronized (LOCK) {
            return Collections.unmodifiableList(new ArrayList<>(recordedCalls));
        }
    }

    /** The user properties as they stand after all set and set-once calls (a copy). */
    public static Map<String, Object> getUserProperties() {
        synchronized (LOCK) {
            return Collections.unmodifiableMap(new LinkedHashMap<>(userProperties));
        }
    }

    /** Forgets the recorded calls and user properties (for tests). */
    public static void clearRecorded() {
        synchronized (LOCK) {
            recordedCalls.clear();
            userProperties.clear();
        }
    }

    /** One call made to the agent: its kind, the event name (events only) and its values. */
    public static final class RecordedCall {
        public enum Kind { EVENT, USER_SET, USER_SET_ONCE }

        public final Kind kind;
        /** The event name for EVENT, null for user property calls. */
        public final String name;
        /** The event parameters or the user properties, copied; empty when none were given. */
        public final Map<String, Object> values;

        RecordedCall(Kind kind, String name, Map<String, ?> values) {
            this.kind = kind;
            this.name = name;
            this.values = values == null
                    ? Collections.emptyMap()
                    : Collections.unmodifiableMap(new LinkedHashMap<String, Object>(values));
        }

        @Override
        public String toString() {
            return kind + (name == null ? "" : " " + name) + " " + values;
        }
    }
}
