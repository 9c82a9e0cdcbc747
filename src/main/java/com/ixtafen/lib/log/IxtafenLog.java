/*
 * Routes all library logging to android.util.Log under one tag. Category methods (ads, SDK,
 * library, billing, config, events) check their own switch, which is on by default, then prefix
 * the message with a label and pass it to i, w or e. Those three print only while the global debug
 * flag is set, and it is off by default, so a category message appears only when both its switch
 * and debug are on. iMust bypasses every flag. The event overloads log an empty event name at
 * error level and, in debug, append each bundle or map entry on its own line.
 */
package com.ixtafen.lib.log;

import android.os.Bundle;
import android.util.Log;

import java.util.Map;
import java.util.Set;

public class IxtafenLog {
    /**
     * Public and non-final, so callers may replace it, and every method reads it at the moment it
     * logs.
     */
    public static String TAG = "IxtafenLog";
    /**
     * This is the master switch read by i, w, e and the parameter formatters; while it is false,
     * only iMust produces output.
     */
    private static boolean debug = false;

    /**
     * Per-category switches are checked before the prefixed message is built, so a disabled
     * category skips the concatenation here.
     */
    private static boolean adLog = true;
    private static boolean sdkLog = true;
    private static boolean libLog = true;
    private static boolean billingLog = true;
    private static boolean eventLog = true;
    private static boolean configLog = true;

    public static void setAdLog(boolean enable) {
        adLog = enable;
    }

    public static void setSdkLog(boolean enable) {
        sdkLog = enable;
    }

    public static void setLibLog(boolean enable) {
        libLog = enable;
    }

    public static void setBillingLog(boolean enable) {
        billingLog = enable;
    }

    public static void setEventLog(boolean enable) {
        eventLog = enable;
    }

    public static void setConfigLog(boolean enable) {
        configLog = enable;
    }

    public static void setDebug(boolean debug) {
        IxtafenLog.debug = debug;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static void logAdInfo(String adInfo) {
        if (adLog) {
            i("【广告】" + adInfo);
        }
    }

    public static void logAdError(String error) {
        if (adLog) {
            e("【广告】" + error);
        }
    }

    public static void logSdkInfo(String msg) {
        if (sdkLog) {
            i("【sdk】" + msg);
        }
    }

    public static void logSdkError(String error) {
        if (sdkLog) {
            e("【sdk】" + error);
        }
    }

    public static void logLibInfo(String tag, String msg) {
        if (libLog) {
            i("【Lib】【" + tag + "】" + msg);
        }
    }

    public static void logLibWarn(String tag, String msg) {
        if (libLog) {
            w("【Lib】【" + tag + "】" + msg);
        }
    }

    public static void logLibError(String tag, String error) {
        if (libLog) {
            e("【Lib】【" + tag + "】" + error);
        }
    }

    public static void logLibError(String tag, String error, Throwable throwable) {
        if (libLog) {
            e("【Lib】【" + tag + "】" + error, throwable);
        }
    }

    /**
     * Writes at info level regardless of debug and of every category switch.
     */
    public static void iMust(String log) {
        //必须要打印的log
        Log.i(TAG, log);
    }

    public static void logBilling(String info) {
        if (billingLog) {
            i("【内购】" + info);
        }
    }

    public static void logConfig(String key, String value) {
        if (configLog) {
            i("【在线配置-" + key + "】" + value);
        }
    }

    public static void logEvent(String channel, String event, Bundle bundle) {
        if (eventLog) {
            // event must be non-null because isEmpty is called on it; an empty name is still
            // logged, at error level, with its parameters appended.
            if (event.isEmpty()) {
                e("【埋点-" + channel + "】错误！事件名为空！" + bundleToString(bundle));
            } else {
                i("【埋点-" + channel + "】" + event + bundleToString(bundle));
            }
        }
    }

    public static void logEvent(String channel, String event, Map<String, Object> map) {
        if (eventLog) {
            if (event.isEmpty()) {
                e("【埋点-" + channel + "】错误！事件名为空！" + mapToString(map));
            } else {
                i("【埋点-" + channel + "】" + event + mapToString(map));
            }
        }
    }

    public static void logEvent(String channel, String event) {
        if (eventLog) {
            if (event.isEmpty()) {
                e("【埋点-" + channel + "】错误！事件名为空！");
            } else {
                i("【埋点-" + channel + "】" + event);
            }
        }
    }

    /**
     * Returns an empty string unless debug is on, so parameters are formatted only when they could
     * be printed; in that case the bundle must be non-null. Example: a bundle holding level=3
     * yields a newline, the parameter label, then "level======>3".
     */
    private static String bundleToString(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        if (debug && eventLog) {
            Set<String> keySet = bundle.keySet();
            for (String str : keySet) {
                Object key = bundle.get(str);
                sb.append("\n【参数】").append(str).append("======>").append(key);
            }
            return sb.toString();
        }

        return "";
    }

    /**
     * Uses the same format as bundleToString; entries appear in the map's own key iteration order,
     * and the map must be non-null while debug is on.
     */
    private static String mapToString(Map<String,Object> map) {
        if (debug && eventLog) {
            Set<String> keySet=map.keySet();
            StringBuilder sb = new StringBuilder();
            for (String str : keySet) {
                Object key = map.get(str);
                sb.append("\n【参数】").append(str).append("======>").append(key);
            }
            return sb.toString();
        }

        return "";
    }

    /**
     * i, w and e are where debug gates category output; callers have already checked their
     * category switch before reaching them.
     */
    public static void i(String msg) {
        if (debug) {
            Log.i(TAG, msg);
        }
    }

    public static void w(String msg) {
        if (debug) {
            Log.w(TAG, msg);
        }
    }

    public static void e(String msg) {
        if (debug) {
            Log.e(TAG, msg);
        }
    }

    public static void e(String msg, Throwable throwable) {
        if (debug) {
            Log.e(TAG, msg, throwable);
        }
    }
}
