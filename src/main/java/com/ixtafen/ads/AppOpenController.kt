/*
 * Loads and shows a portrait AdMob app-open ad and reports each load, show, failure and close to
 * the shared AdListener. load fetches an ad only when none is loading and no fresh one is held.
 * show displays the ad once; dismissal or a show failure drops it and starts the next load. These
 * paths share appOpenAd, isLoading, isShowing and loadTime, and isShowing can also be set from
 * outside.
 */
package com.ixtafen.ads

import android.app.Activity
import com.ixtafen.sdkx.Ad
import com.ixtafen.sdkx.AdListener
import com.ixtafen.sdkx.AdResult
import com.ixtafen.sdkx.AdType
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import java.util.Date

internal class AppOpenController(
  activity: Activity,
  adUnitId: String,
  listener: AdListener,
) : BaseAdController(activity, adUnitId, listener) {
  private val ad = Ad(AdType.SPLASH, "admob", adUnitId)
  private var appOpenAd: AppOpenAd? = null
  private var isLoading = false
  private var isShowing = false
  private var loadTime = 0L

  /**
   * Compares elapsed milliseconds to hours times 3600000. For 4 hours the limit is 14,400,000 ms.
   */
  private fun wasLoadedWithin(hours: Long): Boolean {
    return Date().time - loadTime < hours * 3600000
  }

  /**
   * An ad counts as available only while it is held and less than four hours old. An older ad
   * stays referenced until a new load replaces it.
   */
  private val isAvailable: Boolean
    get() {
      return appOpenAd != null && wasLoadedWithin(4)
    }

  fun isShowing(value: Boolean) {
    isShowing = value
  }

  fun load() {
    // Skips the request while one is in flight or a fresh ad is held, so repeated calls do not
    // stack loads.
    if (isLoading || isAvailable) {
      return
    }
    isLoading = true
    val request = AdRequest.Builder().build()
    AppOpenAd.load(activity, ad.adUnitId, request,
      AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
      object : AppOpenAd.AppOpenAdLoadCallback() {
        override fun onAdLoaded(appOpenAd: AppOpenAd) {
          this@AppOpenController.appOpenAd = appOpenAd
          isLoading = false
          loadTime = Date().time
          listener.onAdLoaded(ad)
        }

        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
          isLoading = false
          val exception = Exception("code:${loadAdError.code} msg:${loadAdError.message}")
          listener.onAdFailedToLoad(ad, exception)
        }
      })
  }

  override fun show(callback: ((AdResult) -> Unit)?) {
    // A second show while an ad is already on screen fails at once.
    if (isShowing) {
      callback?.invoke(AdResult.FAIL)
      return
    }
    // With no usable ad, this starts a load for next time and reports FAIL now.
    if (!isAvailable) {
      load()
      callback?.invoke(AdResult.FAIL)
      return
    }
    // COMPLETE is reported before the ad is displayed. How the display turns out reaches only the
    // listener callbacks below.
    callback?.invoke(AdResult.COMPLETE)
    activity.runOnUiThread {
      appOpenAd!!.fullScreenContentCallback = object : FullScreenContentCallback() {
        override fun onAdDismissedFullScreenContent() {
          appOpenAd = null
          isShowing = false
          load()
          listener.onAdClosed(ad)
        }

        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
          appOpenAd = null
          isShowing = false
          load()
          listener.onAdFailedToShow(ad, Exception("errCode:${adError.code} msg:${adError.message}"))
        }

        override fun onAdShowedFullScreenContent() {
          listener.onAdShown(ad)
        }
      }
      isShowing = true
      appOpenAd!!.show(activity)
    }
  }

  /**
   * After delay ms on mainHandler, this shows the ad only if one is available at that moment.
   * Otherwise nothing happens and no load starts.
   */
  fun scheduleShow(delay: Long) {
    mainHandler.postDelayed({
      if (canShow()) {
        show(null)
      }
    }, delay)
  }

  fun canShow(): Boolean {
    return isAvailable
  }
}
