package com.ew.sdk.data;

import android.os.Process;
import android.os.SystemClock;
import android.util.Log;

/**
 * The SDK's event agent: events go to the log under the tag "EWData".
 */
public class DataAgent {

    public static void trackTaskEvent(String enterType, String eventType, String page, String taskId, String targetId, String taskType, String pubId) {
        Log.i("EWData", "task " + eventType + " enterType=" + enterType + " page=" + page + " taskId=" + taskId
                + " targetId=" + targetId + " taskType=" + taskType + " pubId=" + pubId);
    }

    /**
     * @return how long the app has run in this process, in milliseconds
     */
    public static long getAppUseTime() {
        return SystemClock.elapsedRealtime() - Process.getStartElapsedRealtime();
    }
}
