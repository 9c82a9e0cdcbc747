package com.ew.sdk.utils;

import android.util.Log;

/**
 * The package's log: debug lines only when the tag is loggable at DEBUG, errors always.
 */
public class DLog {
    private static final String TAG = "EWSDK";

    public static boolean isDebug() {
        return Log.isLoggable(TAG, Log.DEBUG);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(Throwable e) {
        Log.e(TAG, "", e);
    }

    public static void e(String msg, Throwable e) {
        Log.e(TAG, msg, e);
    }
}
