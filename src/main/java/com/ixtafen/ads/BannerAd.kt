/*
 * Wraps an AppLovin MAX banner view. It manages the view's creation, placement, reload with
 * backoff and teardown, and forwards ad events to an AdListener. When an Amazon slot is given,
 * each reload goes through AmazonBanner, which loads the view it reads back through currentAdView.
 * With the sdkX_single_activity config, one view is built at construction, and destroy only hides
 * it for reuse. Otherwise the view is built lazily on the first show and fully destroyed. Failed
 * loads or displays schedule a single pending retry whose delay grows exponentially and is capped.
 */
package com.ixtafen.ads

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.applovin.sdk.AppLovinSdkUtils
import com.ixtafen.sdkx.Ad
import com.ixtafen.sdkx.AdListener
import com.ixtafen.sdkx.AdResult
import com.ixtafen.sdkx.AdRevenue
import com.ixtafen.sdkx.AdType
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import kotlin.math.min
import kotlin.math.pow

class BannerAd(
    private val activity: Activity,
    adUnitId: String,
    amazonSlotId: String?,
    isLeader: Boolean,
    private val listener: AdListener
) : BaseAdController(activity, adUnitId, listener) {

    /**
     * A missing config value, or any string other than "true" ignoring case, gives false.
     */
    private val singleActivity = getConfig("sdkX_single_activity")?.toBoolean() ?: false

    private val amazonBanner = amazonSlotId?.let { AmazonBanner(it, isLeader) }
    private val ad = Ad(AdType.BANNER, networkName = "applovinMax", adUnitId = adUnitId)
    /**
     * Holds the view AmazonBanner callbacks load into, since those callbacks may arrive off the
     * main thread. createAdView sets it, and a non-single-activity destroy clears it.
     */
    private val viewRef = AtomicReference<MaxAdView?>()
    /**
     * In single-activity mode the view is built eagerly from currentActivity. Otherwise it stays
     * null until attachAndShow creates it.
     */
    private var adView: MaxAdView? = if (singleActivity) createAdView(currentActivity) else null

    private var gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
    private var retryRunnable: Runnable? = null

    val isLoaded: Boolean get() = loaded
    private var loaded = false
        private set

    /**
     * Builds a fresh view, which resets loaded. Its height is the MAX BANNER adaptive height for
     * this activity, converted from dp to px, and it takes the current gravity.
     */
    private fun createAdView(activity: Activity) = run {
        loaded = false
        MaxAdView(ad.adUnitId, activity).apply {
            layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppLovinSdkUtils.dpToPx(activity, MaxAdFormat.BANNER.getAdaptiveSize(activity).height)).apply {
                this.gravity = this@BannerAd.gravity
            }
            setExtraParameter("adaptive_banner", "true")
            setRevenueListener { reportShownAndRevenue(it) }
            setRequestListener { reportRequest(it) }
            val handler = mainHandler
            setListener(object : MaxAdViewAdListener {
                // The exponent is kept per listener, so each new view starts its backoff over. A
                // successful load resets it.
                private var retryExponent = initialBackoffExponent
                override fun onAdExpanded(ad: MaxAd) {}
                override fun onAdCollapsed(ad: MaxAd) {}

                private fun reloadAfterRetry(owner: BannerAd) {
                    owner.reloadAd()
                    // Cleared after reloading so destroyAdView does not try to cancel a runnable
                    // that has already run.
                    owner.retryRunnable = null
                }

                private fun reloadAfterHide(owner: BannerAd) {
                    owner.reloadAd()
                }

                override fun onAdLoaded(ad: MaxAd) {
                    retryExponent = initialBackoffExponent
                    loaded = true
                    listener.onAdLoaded(ad.toAd())
                }

                override fun onAdDisplayed(ad: MaxAd) {}
                override fun onAdHidden(ad: MaxAd) {
                    // Posted rather than run inline, so the reload happens after the hidden
                    // callback returns.
                    handler.post { reloadAfterHide(this@BannerAd) }
                    listener.onAdClosed(ad.toAd())
                }

                override fun onAdClicked(ad: MaxAd) {
                    listener.onAdClicked(ad.toAd())
                }

                // Exponential backoff with random jitter before the next reload
                fun scheduleRetry(error: MaxError) {
                    // The delay is 2^min(maxBackoffExponent, exponent) seconds, times
                    // errorRetryFactor(error), plus 0 to 1999 ms of jitter, and the exponent is
                    // incremented after use. For example, exponent 3 with factor 1 gives 8000 ms
                    // plus jitter, and the next failure uses 4.
                    val delayMillis = TimeUnit.SECONDS.toMillis(2.0.pow(min(maxBackoffExponent, retryExponent++)).toLong()) * errorRetryFactor(error) + (Math.random() * 2000).toLong()
                    // Cancels any retry still pending, so at most one reload is ever queued.
                    retryRunnable?.let(handler::removeCallbacks)
                    val runnable = Runnable { reloadAfterRetry(this@BannerAd) }
                    handler.postDelayed(runnable, delayMillis)
                    retryRunnable = runnable
                }

                override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                    scheduleRetry(error)
                    listener.onAdFailedToLoad(ad, Exception("errCode:${error.code} msg:${error.message}"))
                }

                override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
                    scheduleRetry(error)
                    // Reports this controller's own Ad descriptor instead of the failed MaxAd.
                    listener.onAdFailedToShow(this@BannerAd.ad, Exception("errCode:${error.code} msg:${error.message}"))
                }
            })
            viewRef.set(this)
        }
    }

    private fun reportShownAndRevenue(ad: MaxAd) {
        listener.onAdShown(ad.toAd())
        // Every revenue callback counts as one impression and reports the revenue in USD.
        listener.onAdRevenue(ad.toAd().copy(revenue = AdRevenue(ad.revenue, "USD")))
    }

    private fun reportRequest(adUnitId: String) {
        listener.onAdRequest(ad.copy(adUnitId = adUnitId))
    }

    /**
     * Does nothing when no view exists. With an Amazon slot, the MAX load is deferred until the
     * bid callback.
     */
    fun reloadAd() {
        adView?.apply {
            when (amazonBanner) {
                null -> loadAd()
                else -> amazonBanner.requestAd(this@BannerAd)
            }
        }
    }

    fun setGravityAndShow(gravity: Int) {
        // Always ORs in both centre flags, so for example BOTTOM becomes
        // BOTTOM|CENTER_HORIZONTAL|CENTER_VERTICAL. The change check compares these adjusted
        // values.
        val adjustedGravity = gravity or (Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL)
        val changed = adjustedGravity != this.gravity
        this.gravity = adjustedGravity
        // Only a FAIL result with a changed gravity and an existing view applies the gravity
        // directly. The COMPLETE path relies on attachAndShow to update it.
        show { event ->
            if (changed && event == AdResult.FAIL && adView != null) {
                activity.runOnUiThread { applyGravity() }
            }
        }
    }

    /**
     * COMPLETE is reported as soon as the UI work is posted, before the view is attached or
     * visible.
     */
    override fun show(callback: ((AdResult) -> Unit)?) {
        if (canShow()) {
            val targetActivity = if (singleActivity) activity else currentActivity
            // Gravity is captured before posting, so a later setGravityAndShow cannot change this
            // pending show.
            val newGravity = gravity
            targetActivity.runOnUiThread { attachAndShow(newGravity, targetActivity) }
            callback?.invoke(AdResult.COMPLETE)
        } else {
            callback?.invoke(AdResult.FAIL)
        }
    }

    private fun attachAndShow(newGravity: Int, targetActivity: Activity) {
        // A lazily created view is built from currentActivity and loaded at once, while it is
        // attached to targetActivity.
        val view = adView ?: createAdView(currentActivity).also {
            adView = it
            reloadAd()
        }
        val layoutParams = view.layoutParams as FrameLayout.LayoutParams
        // A view is attached only when it has no parent. Repeated shows just update gravity,
        // visibility and auto-refresh.
        if (view.parent == null) {
            layoutParams.gravity = newGravity
            targetActivity.addContentView(view, layoutParams)
            view.bringToFront()
            logInfo("banner attach")
        }
        if (layoutParams.gravity != newGravity) {
            layoutParams.gravity = newGravity
            view.layoutParams = layoutParams
        }

        view.visibility = View.VISIBLE
        view.bringToFront()
        // Auto-refresh restarts on every show, matching hideAdView, which stops it.
        view.startAutoRefresh()
    }

    private fun canShow(): Boolean = true

    val currentAdView: MaxAdView?
        get() = viewRef.get()

    private fun hideAdView(me: BannerAd) = me.run {
        adView?.visibility = View.GONE
        adView?.stopAutoRefresh()
    }

    /**
     * Cancels the pending retry first, so no reload is queued against a destroyed view. Listeners
     * are detached before the view is destroyed.
     */
    private fun destroyAdView(me: BannerAd) = me.run {
        retryRunnable?.let(mainHandler::removeCallbacks)
        retryRunnable = null
        adView?.run {
            stopAutoRefresh()
            (parent as ViewGroup?)?.removeView(this)
            setListener(null)
            setRevenueListener(null)
            this.destroy()
        }
        adView = null
    }

    /**
     * In multi-activity mode viewRef is cleared immediately, so a late Amazon callback finds no
     * view and skips loading, while the view itself is torn down on the UI thread.
     */
    fun destroy() {
        if (singleActivity) {
            activity.runOnUiThread { hideAdView(this) }
        } else {
            if(adView != null) {
                viewRef.set(null)
                activity.runOnUiThread { destroyAdView(this) }
            }
        }
    }

    private fun applyGravity() {
        // Assumes a view exists, which setGravityAndShow checks before calling this.
        adView!!.run {
            layoutParams = (layoutParams as FrameLayout.LayoutParams).apply {
                this.gravity = this@BannerAd.gravity
            }
        }
    }
}
