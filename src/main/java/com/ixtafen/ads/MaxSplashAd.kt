/*
 * Wraps an AppLovin MAX app-open ad as a splash ad. It starts loading when constructed and reloads
 * after each close or failed load. Shows, clicks, closes, failures, requests and revenue are
 * reported to the AdListener. The loading flag marks a load in flight so loadIfIdle does not start
 * a second one; it is cleared when an ad loads or fails to display. The class also observes the
 * process lifecycle, so returning to the foreground after a stop calls show, which displays only
 * if MAX reports an ad ready.
 */
package com.ixtafen.ads

import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAppOpenAd
import com.ixtafen.sdkx.Ad
import com.ixtafen.sdkx.AdListener
import com.ixtafen.sdkx.AdResult
import com.ixtafen.sdkx.AdRevenue
import com.ixtafen.sdkx.AdType

class MaxSplashAd(
    activity: Activity,
    adUnitId: String,
    private val listener: AdListener
): BaseAdController(activity, adUnitId, listener), LifecycleEventObserver {

    private val activity = activity
    /**
     * Fixed descriptor for failure and request reports, where no MaxAd is available; reportRequest
     * copies it with the requested unit id.
     */
    private val ad = Ad(AdType.SPLASH, "applovinMax", adUnitId)

    private val appOpenAd: MaxAppOpenAd = MaxAppOpenAd(adUnitId, activity.applicationContext).apply {
        setRevenueListener { reportRevenue(it) }
        setRequestListener { reportRequest(it) }
        setListener(object: MaxAdListener {
            override fun onAdLoaded(maxAd: MaxAd) {
                loading = false
            }

            override fun onAdDisplayed(maxAd: MaxAd) {
                listener.onAdShown(maxAd.toAd())
            }

            // Fetching the next ad right after a close lets a later foreground return or
            // showAfterDelay find one ready.
            override fun onAdHidden(maxAd: MaxAd) {
                listener.onAdClosed(maxAd.toAd())
                loading = true
                appOpenAd.loadAd()
            }

            override fun onAdClicked(maxAd: MaxAd) {
                listener.onAdClicked(maxAd.toAd())
            }

            // A failed load reports the error and immediately requests another, keeping loading
            // true.
            override fun onAdLoadFailed(msg: String, error: MaxError) {
                listener.onAdFailedToLoad(ad, Exception("errCode:${error.code} msg:${error.message}"))
                loading = true
                appOpenAd.loadAd()
            }

            // Clearing loading lets the next failed show start a fresh load through loadIfIdle.
            override fun onAdDisplayFailed(maxAd: MaxAd, error: MaxError) {
                listener.onAdFailedToShow(ad, Exception("errCode:${error.code} msg:${error.message}"))
                loading = false
            }

        })
    }

    /**
     * Loading starts here, which is why loading begins as true. The observer is on the whole
     * process, not just this activity.
     */
    init {
        appOpenAd.loadAd()
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    /**
     * The extension and the member reportRevenue(MaxAd) would both compile to the same JVM
     * signature; the JvmName keeps them from clashing.
     */
    @JvmName("reportMaxRevenue")
    private fun MaxAd.reportRevenue() {
        // The MaxAd's revenue value is always reported as USD.
        listener.onAdRevenue(toAd().copy(revenue = AdRevenue(revenue, "USD")))
    }

    private fun reportRevenue(ad: MaxAd) {
        ad.reportRevenue()
    }

    private fun reportRequest(ad: String) {
        listener.onAdRequest(this.ad.copy(adUnitId = ad))
    }

    private fun showLoadedAd() {
        appOpenAd.showAd()
    }

    private fun retryShow() {
        if (isReady) show()
    }

    /**
     * COMPLETE is reported as soon as the show is posted to the UI thread, not when the ad closes.
     * With no ad ready, FAIL is reported and a load starts unless one is already in flight.
     */
    override fun show(callback: ((AdResult) -> Unit)?) {
        if (!isReady) {
            callback?.invoke(AdResult.FAIL)
            loadIfIdle()
            return
        }
        callback?.invoke(AdResult.COMPLETE)
        activity.runOnUiThread { showLoadedAd() }
    }

    // Shows the ad when the app comes back to the foreground after having been stopped
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> {
                if (resumeOnStart) {
                    show()
                }
                resumeOnStart = false
            }
            // Only a stop arms the flag, so the first ON_START after launch shows nothing.
            Lifecycle.Event.ON_STOP -> resumeOnStart = true
            else -> Unit
        }
    }

    private var resumeOnStart = false

    val isReady: Boolean
        get() = appOpenAd.isReady
    private var loading = true

    fun loadIfIdle() {
            if(loading) return
            appOpenAd.loadAd()
            loading = true
        }

    /**
     * retryShow checks isReady first, so a delayed attempt with no ad ready does nothing: no FAIL
     * callback and no reload.
     */
    fun showAfterDelay(delay: Long) {
        mainHandler.postDelayed({ retryShow() }, delay)
    }
}
