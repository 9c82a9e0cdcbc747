/*
 * Shows an interstitial when the app returns to the foreground. The instance registers itself on
 * the process lifecycle at construction. The first ON_STOP starts a load, and each ON_RESUME that
 * follows an ON_STOP calls show.
 */
package com.ixtafen.ads

import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.ixtafen.sdkx.AdListener

class HotSplashAd(
    activity: Activity,
    adUnitId: String,
    listener: AdListener
): MaxInterstitialAdapter(activity, adUnitId, listener), LifecycleEventObserver {

    /**
     * Set on every ON_STOP and cleared on every ON_RESUME, so show runs only once per
     * background-to-foreground cycle.
     */
    private var wentToBackground = false
    /**
     * Ensures loadAd is called from the lifecycle only on the first stop of this instance. Later
     * stops do not start another load here.
     */
    private var shownOnStop = false

    init {
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                if (wentToBackground) {
                    show()
                }
                wentToBackground = false
            }

            Lifecycle.Event.ON_STOP -> {
                wentToBackground = true
                if (!shownOnStop) {
                    shownOnStop = true
                    loadAd()
                }
            }

            else -> {}
        }
    }
}
