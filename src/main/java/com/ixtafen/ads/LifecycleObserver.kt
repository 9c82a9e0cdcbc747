/*
 * Counts hot launches. It records the time of each process stop, and on the next start, if at
 * least 3000 ms have passed on the elapsed-realtime clock, it tracks a counting event with
 * target_key hot_launch.
 */
package com.ixtafen.ads

import android.os.SystemClock
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.ixtafen.sdkx.EventEndPoint

internal class LifecycleObserver : LifecycleEventObserver {

    /**
     * With the Long.MAX_VALUE sentinel, the difference is negative until the first stop, so a cold
     * start is never counted.
     */
    private var lastStopTime = Long.MAX_VALUE
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> {
                // For example, a stop at 10000 ms and a start at 12500 ms gives 2500, which is not
                // counted. A start at 13000 ms is counted.
                if (SystemClock.elapsedRealtime() - lastStopTime >= 3000) {
                    // Resetting the time means a start is counted at most once per stop.
                    lastStopTime = Long.MAX_VALUE
                    SdkX.trackEvent(
                        EventEndPoint.YF, "counting", mapOf("target_key" to "hot_launch")
                    )
                }
            }

            Lifecycle.Event.ON_STOP -> {
                lastStopTime = SystemClock.elapsedRealtime()
            }

            else -> {}
        }
    }
}
