/*
 * Drives an AppLovin MAX rewarded ad. preload starts a load on networkExecutor, show displays a
 * ready ad, and the listener relays each MAX event to the shared AdListener. A failed load or
 * failed display reloads after an exponential backoff, while a hidden ad reloads at once.
 * deliverResult receives REWARD if a reward arrived during that display, COMPLETE otherwise, and
 * FAIL when the display fails.
 */
package com.ixtafen.ads

import android.app.Activity
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxRewardedAd
import com.ixtafen.sdkx.Ad
import com.ixtafen.sdkx.AdListener
import com.ixtafen.sdkx.AdResult
import com.ixtafen.sdkx.AdRevenue
import com.ixtafen.sdkx.AdType
import java.util.concurrent.TimeUnit
import kotlin.math.min
import kotlin.math.pow

internal class MaxRewardedController(
  activity: Activity,
  adUnitId: String,
  listener: AdListener,
) : BaseAdController(activity, adUnitId, listener) {
  private val ad = Ad(AdType.VIDEO, "applovinMax", adUnitId)
  private val rewardedAd: MaxRewardedAd = MaxRewardedAd.getInstance(adUnitId, activity)

  init {
    rewardedAd.setRevenueListener {
      listener.onAdRevenue(it.toAd().copy(revenue = AdRevenue(it.revenue, "USD")))
    }
    rewardedAd.setRequestListener {
      listener.onAdRequest(ad.copy(adUnitId = it))
    }
    rewardedAd.setListener(object : MaxRewardedAdListener {
      // onUserRewarded sets this flag and onAdHidden reads and clears it, so each display's result
      // reflects only its own reward.
      private var rewarded = false
      // Backoff exponent. It grows by one per failure and returns to initialBackoffExponent after
      // a successful load.
      private var retryCount = initialBackoffExponent

      // Exponential backoff with random jitter before reloading
      private fun scheduleRetry(error: MaxError) {
        // The delay is 2^min(maxBackoffExponent, retryCount) seconds times
        // errorRetryFactor(error), plus 0 to 2000 ms. Example: retryCount 3, a cap of at least 3
        // and a factor of 1 give 8000 ms plus jitter, and retryCount becomes 4.
        val delay = TimeUnit.SECONDS.toMillis(
          2.0.pow(min(maxBackoffExponent, retryCount++).toDouble()).toLong()
        ) * errorRetryFactor(error) + (2000 * Math.random()).toLong()
        mainHandler.postDelayed({ rewardedAd.loadAd() }, delay)
      }

      override fun onAdLoaded(ad: MaxAd) {
        retryCount = initialBackoffExponent
        listener.onAdLoaded(ad.toAd())
      }

      override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        scheduleRetry(error)
        val exception = Exception("errCode:${error.code} msg:${error.message}")
        // Here ad is the controller's own Ad, because a failed load has no MaxAd.
        listener.onAdFailedToLoad(ad, exception)
      }

      override fun onAdDisplayed(ad: MaxAd) {
        listener.onAdShown(ad.toAd())
      }

      override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        scheduleRetry(error)
        val exception = Exception("errCode:${error.code} msg:${error.message}")
        listener.onAdFailedToShow(this@MaxRewardedController.ad, exception)
        deliverResult(AdResult.FAIL)
      }

      override fun onAdClicked(ad: MaxAd) {
        listener.onAdClicked(ad.toAd())
      }

      override fun onAdHidden(ad: MaxAd) {
        // The next load is posted to mainHandler before the close and the result are reported.
        mainHandler.post { rewardedAd.loadAd() }
        listener.onAdClosed(ad.toAd())
        deliverResult(if (rewarded) AdResult.REWARD else AdResult.COMPLETE)
        rewarded = false
      }

      override fun onRewardedVideoStarted(ad: MaxAd) {}

      override fun onRewardedVideoCompleted(ad: MaxAd) {}

      override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {
        listener.onAdRewarded(ad.toAd())
        rewarded = true
      }
    })
  }

  fun isReady(): Boolean {
    return rewardedAd.isReady
  }

  fun preload() {
    networkExecutor.execute { rewardedAd.loadAd() }
  }

  override fun show(callback: ((AdResult) -> Unit)?) {
    if (isReady()) {
      // The callback is stored before showAd, ahead of the listener events that call
      // deliverResult.
      pendingCallback = callback
      rewardedAd.showAd()
    } else {
      // Without a ready ad the callback gets FAIL, and no load is started here.
      callback?.invoke(AdResult.FAIL)
    }
  }
}
