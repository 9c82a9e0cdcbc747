/*
 * Wraps a MAX interstitial so that the SDK listener hears of requests, loads, displays, clicks,
 * closes and revenue as Ad values. Loading starts with loadAd on networkExecutor. After that the
 * MAX listener keeps an ad stocked: it reloads on close and retries failed loads or displays with
 * backoff on the main handler. show presents only a ready ad and otherwise reports FAIL at once. A
 * shown ad ends with COMPLETE on close or FAIL on display failure, each delivered once through
 * pendingCallback.
 */
package com.ixtafen.ads

import android.app.Activity
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import com.ixtafen.sdkx.Ad
import com.ixtafen.sdkx.AdListener
import com.ixtafen.sdkx.AdResult
import com.ixtafen.sdkx.AdRevenue
import com.ixtafen.sdkx.AdType
import java.util.concurrent.TimeUnit

open class MaxInterstitialAdapter(
  private val activity: Activity,
  adUnitId: String,
  private val listener: AdListener,
) : BaseAdController(activity, adUnitId, listener) {

  /**
   * Template Ad for request and failure callbacks, where no MaxAd exists; request callbacks copy
   * it with the unit id that MAX reports.
   */
  private val adInfo = Ad(AdType.INTERSTITIAL, "applovinMax", adUnitId)
  private val interstitialAd: MaxInterstitialAd

  init {
    val interstitialAd = MaxInterstitialAd(adUnitId, activity)
    interstitialAd.setRevenueListener { ad ->
      listener.onAdRevenue(ad.toAd().copy(revenue = AdRevenue(ad.revenue, "USD")))
    }
    interstitialAd.setRequestListener { adUnitId ->
      listener.onAdRequest(adInfo.copy(adUnitId = adUnitId))
    }
    interstitialAd.setListener(object : MaxAdListener {
      // Exponent for the next retry delay; it starts at initialBackoffExponent and is reset on
      // every successful load.
      private var retryAttempt = initialBackoffExponent

      // Exponential backoff with random jitter, doubled for some network errors.
      private fun scheduleRetry(error: MaxError) {
        // Worked numbers: the first retry waits 2^2 = 4 s, then 8 s, 16 s and so on, capped at 2^7
        // = 128 s. An error factor of 2 turns the 4 s into 8 s, and up to 2 s of random jitter is
        // added.
        val delay = TimeUnit.SECONDS.toMillis(
          Math.pow(2.0, Math.min(maxBackoffExponent, retryAttempt++).toDouble()).toLong()
        )
        val retryDelay = delay * errorRetryFactor(error) + (2000 * Math.random()).toLong()
        mainHandler.postDelayed({ interstitialAd.loadAd() }, retryDelay)
      }

      override fun onAdClicked(ad: MaxAd) {
        listener.onAdClicked(ad.toAd())
      }

      override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        scheduleRetry(error)
        listener.onAdFailedToShow(adInfo, Exception("errCode:${error.code} msg:${error.message}"))
        // A display failure reports FAIL to the pending callback and then clears it.
        val callback = pendingCallback
        // The callback is cleared before it is invoked, so a callback that calls show again keeps
        // its newly stored callback.
        pendingCallback = null
        callback?.invoke(AdResult.FAIL)
      }

      override fun onAdDisplayed(ad: MaxAd) {
        listener.onAdShown(ad.toAd())
      }

      override fun onAdHidden(ad: MaxAd) {
        // The next load is queued as soon as the ad closes so that another ad is ready. COMPLETE
        // is delivered only after onAdClosed.
        mainHandler.post { interstitialAd.loadAd() }
        listener.onAdClosed(ad.toAd())
        deliverResult(AdResult.COMPLETE)
      }

      override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        scheduleRetry(error)
        listener.onAdFailedToLoad(adInfo, Exception("errCode:${error.code} msg:${error.message}"))
      }

      override fun onAdLoaded(ad: MaxAd) {
        // A successful load restarts the backoff at its shortest delay.
        retryAttempt = initialBackoffExponent
        listener.onAdLoaded(ad.toAd())
      }
    })
    this.interstitialAd = interstitialAd
  }

  open val isAdReady: Boolean get() = interstitialAd.isReady

  open fun loadAd() {
    networkExecutor.execute { interstitialAd.loadAd() }
  }

  override fun show(callback: ((AdResult) -> Unit)?) {
    if (isAdReady) {
      // The callback is stored before showAd so that the listener's display-failed and hidden
      // events can deliver to it.
      pendingCallback = callback
      interstitialAd.showAd()
    } else {
      callback?.invoke(AdResult.FAIL)
    }
  }
}
