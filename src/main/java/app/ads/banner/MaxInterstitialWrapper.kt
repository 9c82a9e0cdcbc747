/*
 * Wraps an AppLovin MAX interstitial for the AdInterstitial base and starts loading it as soon as
 * it is constructed. Load, show, click, close, failure and revenue callbacks are passed on to base
 * hooks. The first loadAd can request an Amazon video bid and attach its response or error to the
 * MAX ad before loading it. When a new activity attaches, a fresh MAX instance replaces the
 * current one. An instance that is still showing stays in showingAd until releaseShown destroys it
 * on hide or display failure.
 */
package app.ads.banner

import androidx.fragment.app.FragmentActivity
import com.amazon.device.ads.AdError
import com.amazon.device.ads.DTBAdCallback
import com.amazon.device.ads.DTBAdRequest
import com.amazon.device.ads.DTBAdResponse
import com.amazon.device.ads.DTBAdSize
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import com.ixtafen.ad.base.AdInterstitial
import logging.AppLogConfig

class MaxInterstitialWrapper(
    activity: FragmentActivity,
    private val unitId:String
) : AdInterstitial(activity), MaxAdListener, MaxAdRevenueListener {
    /**
     * This field is replaced in onActivityAttached, so canShow and loadAd act on the newest
     * instance.
     */
    private var interstitialAd: MaxInterstitialAd = MaxInterstitialAd(unitId, activity)
    /**
     * Cleared on the first Amazon request, so every later loadAd call loads MAX directly.
     */
    private var amazonPending = true
    /**
     * The instance being shown; onActivityAttached leaves it alive until its show ends.
     */
    private var showingAd: MaxInterstitialAd? = null

    /**
     * Listeners are registered before the first load so that its result reaches onAdLoaded or
     * onAdLoadFailed.
     */
    init {
        interstitialAd.setListener(this)
        interstitialAd.setRevenueListener(this)
        interstitialAd.loadAd()
    }

    /**
     * The instance is recorded before showing so that an onActivityAttached during the show does
     * not destroy it. The activity argument is not used.
     */
    override fun showFallbackAd(activity: FragmentActivity?) {
        showingAd = interstitialAd
        interstitialAd.showAd()
    }

    override fun loadAd() {
        // The Amazon bid is requested only once, before the MAX ad is loaded with its result
        if (amazonPending && amazonSlotId != null) {
            amazonPending = false
            val adRequest = DTBAdRequest()
            // The !! is needed because amazonSlotId is a mutable companion var, which Kotlin
            // cannot smart-cast after the null check.
            adRequest.setSizes(DTBAdSize.DTBVideo(320, 480, amazonSlotId!!))
            adRequest.loadAd(object : DTBAdCallback {

                // The MAX load runs on both success and failure, with the bid result passed under
                // its own extra key.
                override fun onSuccess(dtbAdResponse: DTBAdResponse) {
                    interstitialAd.setLocalExtraParameter("amazon_ad_response", dtbAdResponse)
                    interstitialAd.loadAd()
                    AppLogConfig.logger?.info(TAG, "amazon加载成功", "amazon")
                }

                override fun onFailure(adError: AdError) {
                    AppLogConfig.logger?.error(TAG, "amazon加载失败", "amazon", adError.code, adError.message)
                    interstitialAd.setLocalExtraParameter("amazon_ad_error", adError)
                    interstitialAd.loadAd()
                }

            })
        } else {
            interstitialAd.loadAd()
        }
    }

    /**
     * Only the current instance is destroyed here; an older showingAd is freed by releaseShown.
     */
    override fun onDestroy(activity: FragmentActivity) {
        interstitialAd.destroy()
    }

    /**
     * After onActivityAttached, this reports ready only once the new instance has finished its own
     * load.
     */
    override fun canShow(): Boolean {
        return interstitialAd.isReady
    }

    /**
     * Suppose this is called while an ad shows. The identity check keeps the old instance alive,
     * and releaseShown destroys it later because it no longer equals interstitialAd.
     */
    override fun onActivityAttached(activity: FragmentActivity) {
        this.activity = activity
        if (interstitialAd !== showingAd) interstitialAd.destroy()
        interstitialAd = MaxInterstitialAd(unitId, activity)
        interstitialAd.setListener(this)
        interstitialAd.setRevenueListener(this)
        interstitialAd.loadAd()
    }

    override fun onAdLoaded(ad: MaxAd?) {
        AppLogConfig.logger?.info(TAG, "广告加载成功", ad?.networkName)
        onLoaded()
    }

    /**
     * Load failures are not retried here; scheduleRetry in the base decides when the next load
     * happens.
     */
    override fun onAdLoadFailed(adUnitId: String?, error: MaxError?) {
        AppLogConfig.logger?.error(TAG, "广告加载失败", adUnitId, error?.message)
        scheduleRetry()
    }

    override fun onAdDisplayed(ad: MaxAd?) {
        AppLogConfig.logger?.info(TAG, "广告展示", ad?.networkName)
        onShow(ad?.networkName)
    }

    override fun onAdClicked(ad: MaxAd?) {
        AppLogConfig.logger?.info(TAG, "广告被点击", ad?.networkName)
        reportClick(ad?.networkName)
    }

    /**
     * The replaced instance is released before the base close hook runs.
     */
    override fun onAdHidden(ad: MaxAd?) {
        AppLogConfig.logger?.info(TAG, "广告隐藏", ad?.networkName)
        releaseShown()
        onAdClose(ad?.networkName)
    }

    override fun onAdDisplayFailed(ad: MaxAd?, error: MaxError?) {
        AppLogConfig.logger?.error(TAG, "广告展示失败", ad?.networkName, error?.message)
        releaseShown()
        onError(ad?.networkName)
    }

    /**
     * A shown instance that is still current is kept for reuse; only one superseded by an attach
     * is destroyed.
     */
    private fun releaseShown() {
        showingAd?.let { if (it !== interstitialAd) it.destroy() }
        showingAd = null
    }

    companion object {
        private const val TAG = "MaxInterstitial"
        /**
         * Shared by every instance; while null, loadAd skips the Amazon bid.
         */
        private var amazonSlotId: String? = null
    }

    /**
     * A missing network or unit id becomes "unknown" and missing revenue becomes 0.0. The currency
     * is always reported as USD.
     */
    override fun onAdRevenuePaid(ad: MaxAd?) {
        AppLogConfig.logger?.info(TAG, "获得广告收益", ad?.networkName)
        onPaidEvent(
            ad?.networkName ?: "unknown",
            ad?.revenue ?: 0.0,
            "USD",
            ad?.adUnitId ?: "unknown",
            ad
        )
    }
}
