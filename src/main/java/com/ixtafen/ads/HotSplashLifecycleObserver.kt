/*
 * Tracks lifecycle events so that each resume coming after a stop asks Ads for a hot splash, while
 * only the first stop ever seen records a background.
 */
package com.ixtafen.ads

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class HotSplashLifecycleObserver : LifecycleEventObserver {
    // Set on stop, cleared on the next resume
    private var wasStopped = false

    // The first stop is reported only once
    private var stopHandled = false

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_STOP -> {
                wasStopped = true
                if (!stopHandled) {
                    stopHandled = true
                    Ads.recordAppBackground()
                }
            }

            Lifecycle.Event.ON_RESUME -> {
                // A resume reached without a stop, as after only a pause, presents nothing.
                if (wasStopped) {
                    Ads.presentHotSplashIfAvailable()
                }
                // Clearing here limits each stop to one splash.
                wasStopped = false
            }

            else -> Unit
        }
    }
}
