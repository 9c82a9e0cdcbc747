package com.ixtafen.nativead;

import android.util.Log;

/**
 * Logging of the native-ad library. Debug and info lines are written only while debug is on;
 * warnings always.
 */
final class AdLog {
    static final boolean DEBUG = false;
    static boolean debug = DEBUG;
    private static final String TAG = "NativeAd";

    private AdLog() {
    }

    static void d(String msg) {
        if (debug) {
            Log.d(TAG, msg);
        }
    }

    static void i(String msg) {
        if (debug) {
            Log.i(TAG, msg);
        }
    }

    static void logWarning(String msg) {
        Log.w(TAG, msg);
    }
}
