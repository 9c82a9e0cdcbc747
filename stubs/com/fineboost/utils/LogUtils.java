// Stand-in for the Fineboost utilities (proprietary): its log, to Android's log under "Fineboost".
package com.fineboost.utils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "Fineboost";

    public static boolean isDebug() {
        return Log.isLoggable(TAG, Log.DEBUG);
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void log(String tag, String method, String extra, String msg) {
        Log.d(TAG, tag + " " + method + ": " + msg);
    }

    public static void logException(Throwable e) {
        Log.e(TAG, "", e);
    }
}
