// Stand-in for AdRegistration of Amazon Publisher Services (com.amazon.android:aps-sdk). Registers with
// no server: getInstance and the setters only store their values.
package com.amazon.device.ads;

import android.content.Context;

public final class AdRegistration {
    private static AdRegistration instance;
    private static volatile boolean loggingEnabled;
    private static volatile boolean testingEnabled;
    private static volatile DTBAdNetworkInfo adNetworkInfo;
    private static volatile String[] mraidSupportedVersions;
    private static volatile MRAIDPolicy mraidPolicy;

    private final String appKey;

    private AdRegistration(String appKey) {
        this.appKey = appKey;
    }

    /** The registration for this app key; a new key replaces the earlier registration. */
    public static synchronized AdRegistration getInstance(String appKey, Context context) {
        if (instance == null || !instance.appKey.equals(appKey)) {
            instance = new AdRegistration(appKey);
        }
        return instance;
    }

    public static void enableLogging(boolean enabled) {
        loggingEnabled = enabled;
    }

    public static void enableTesting(boolean enabled) {
        testingEnabled = enabled;
    }

    public static void setAdNetworkInfo(DTBAdNetworkInfo info) {
        adNetworkInfo = info;
    }

    public static void setMRAIDSupportedVersions(String[] versions) {
        mraidSupportedVersions = versions;
    }

    public static void setMRAIDPolicy(MRAIDPolicy policy) {
        mraidPolicy = policy;
    }
}
