package com.ew.sdk.data;

import android.os.Build;
import android.os.Process;
import android.os.SystemClock;
import android.util.Log;

/**
 * The SDK's event agent: events go to the log under the tag "EWData".
 */
public class DataAgent {
    private static final long START = SystemClock.elapsedRealtime();

    public static void trackTaskEvent(String enterType, String eventType, String page, String taskId, String targetId, String taskType, String pubId) {
        Log.i("EWData", "task " + eventType + " enterType=" + enterType + " page=" + page + " taskId=" + taskId
                + " targetId=" + targetId + " taskType=" + taskType + " pubId=" + pubId);
    }

    /**
     * @return how long the app has run in this process (before Android 7: since the agent was first used), in milliseconds
     */
    public static long getAppUseTime() {
        long start = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Process.getStartElapsedRealtime() : START;
        return SystemClock.elapsedRealtime() - start;
    }
}
