/*
 * Loads one AppLovin MAX native ad at a time and places it in a full-screen FrameLayout added over
 * the activity content. prepareAd creates that container once and starts a load. The loader
 * callbacks keep loadedAd current. showAd renders the held ad into a single MaxNativeAdView and
 * positions it from NativeAdParams. release reports the close, destroys the ad, hides the
 * container and loads again, with view work running on the UI thread.
 */
package com.ixtafen.ads

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder
import com.ixtafen.sdkx.Ad
import com.ixtafen.sdkx.AdListener
import com.ixtafen.sdkx.AdResult
import com.ixtafen.sdkx.AdRevenue
import com.ixtafen.sdkx.AdType
import com.ixtafen.sdkx.NativeAdParams
import com.ixtafen.sdkx.SdkX

class MaxNativeController(
  private val activity: Activity,
  adUnitId: String,
  private val listener: AdListener,
) : BaseAdController(activity, adUnitId, listener) {
  private var isLoading = false
  private val ad = Ad(AdType.NATIVE, SdkX.getChannel(), adUnitId)
  private var loader: MaxNativeAdLoader? = null
  private var loadedAd: MaxAd? = null
  private var adView: MaxNativeAdView? = null
  private var container: ViewGroup? = null

  private fun createAdView(layoutId: Int): MaxNativeAdView {
    val binder = MaxNativeAdViewBinder.Builder(layoutId)
      .setTitleTextViewId(R.id.primary)
      .setBodyTextViewId(R.id.secondary)
      .setIconImageViewId(R.id.icon)
      .setStarRatingContentViewGroupId(R.id.rating_bar)
      .setMediaContentViewGroupId(R.id.media_view)
      .setOptionsContentViewGroupId(R.id.options)
      .setCallToActionButtonId(R.id.cta)
      .build()
    return MaxNativeAdView(binder, activity)
  }

  init {
    loader = MaxNativeAdLoader(adUnitId, activity).apply {
      setRevenueListener {
        // Revenue events are forwarded as an Ad that carries the reported revenue tagged as USD.
        listener.onAdRevenue(it.toAd().copy(revenue = AdRevenue(it.revenue, "USD")))
      }
      setNativeAdListener(object : MaxNativeAdListener() {
        override fun onNativeAdLoaded(nativeAdView: MaxNativeAdView?, ad: MaxAd) {
          listener.onAdLoaded(ad.toAd())
          // A newer ad replaces the held one, so the loader destroys the previous ad first.
          if (loadedAd != null) {
            loader?.destroy(loadedAd)
          }
          loadedAd = ad
          isLoading = false
        }

        override fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) {
          isLoading = false
          listener.onAdFailedToLoad(
            this@MaxNativeController.ad,
            Exception("errCode:${error.code} msg:${error.message}")
          )
        }

        override fun onNativeAdClicked(ad: MaxAd) {
          listener.onAdClicked(ad.toAd())
        }

        override fun onNativeAdExpired(ad: MaxAd) {
          // An expired ad is destroyed only while its view is detached. An ad that is on screen is
          // kept.
          if (loadedAd != null && adView?.parent == null) {
            loader?.destroy(loadedAd)
            loadedAd = null
          }
        }
      })
    }
  }

  override fun show(callback: ((AdResult) -> Unit)?) {
    // Ignores the callback, never invokes it, and always shows with a fixed NativeAdParams(true,
    // 0).
    showAd(NativeAdParams(true, 0))
  }

  fun release() {
    // The close is reported on the calling thread, before the UI-thread cleanup runs.
    loadedAd?.let {
      listener.onAdClosed(it.toAd())
    }
    activity.runOnUiThread {
      loadedAd?.let {
        loader?.destroy(it)
        loadedAd = null
        adView = null
      }
      container?.removeAllViews()
      container?.visibility = View.GONE
    }
    // Starts the next load right away, so a later showAd can find an ad.
    prepareAd()
  }

  fun hasAd(): Boolean {
    // This check has a side effect: when no ad is held, it starts a load.
    val ads = loadedAd != null
    if (!ads) {
      prepareAd()
    }
    return ads
  }

  fun prepareAd() {
    // The container is created once, hidden, and attached through mainHandler. It joins the
    // content view only after this call returns.
    if (container == null) {
      container = FrameLayout(activity).apply {
        visibility = View.GONE
        mainHandler.post {
          activity.addContentView(this, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        }
      }
    }
    // The load callbacks clear isLoading, which keeps at most one load in flight.
    if (!isLoading) {
      isLoading = true
      loader?.loadAd()
    }
  }

  fun showAd(params: NativeAdParams) {
    if (hasAd()) {
      // The ad is captured before posting to the UI thread, so the runnable renders this ad even
      // if loadedAd changes in the meantime.
      val loadedAd = loadedAd!!
      activity.runOnUiThread {
        container?.run {
          visibility = View.VISIBLE
          bringToFront()
          val isBottom = params.alignBottom
          // The view is created and rendered only once. Later calls reuse it and only reposition
          // it.
          if (adView == null) {
            adView = createAdView(params.layoutId).apply {
              // An ad with a star rating shows the rating bar; otherwise the body text view is
              // made visible.
              val isMedia = loadedAd.nativeAd?.starRating != null
              findViewById<View>(if (isMedia) R.id.rating_bar else R.id.secondary)?.visibility =
                View.VISIBLE
              loader?.render(this, loadedAd)
            }
          }
          // A view with no parent gets fresh layout params and is added, and only this path
          // reports onAdShown. An attached view has its existing params updated instead.
          val needInsert = adView!!.parent == null
          val layoutParams = if (needInsert) {
            FrameLayout.LayoutParams(params.width, params.height).also {
              // A marginStart of 0 centers the view horizontally, and any other value pins it
              // left. Example: alignBottom true with marginStart 24 gives BOTTOM|LEFT,
              // bottomMargin = marginVertical and leftMargin 24.
              it.gravity = when {
                params.marginStart == 0 -> {
                  if (isBottom) {
                    Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                  } else {
                    Gravity.TOP or Gravity.CENTER_HORIZONTAL
                  }
                }

                else -> (if (isBottom) Gravity.BOTTOM else Gravity.TOP) or Gravity.LEFT
              }
              if (isBottom) {
                it.bottomMargin = params.marginVertical
              } else {
                it.topMargin = params.marginVertical
              }
              it.leftMargin = params.marginStart
              addView(adView, it)
              listener.onAdShown(loadedAd.toAd())
            }
          } else {
            (adView?.layoutParams as FrameLayout.LayoutParams).also {
              it.gravity = when {
                params.marginStart == 0 -> {
                  if (isBottom) {
                    Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                  } else {
                    Gravity.TOP or Gravity.CENTER_HORIZONTAL
                  }
                }

                else -> (if (isBottom) Gravity.BOTTOM else Gravity.TOP) or Gravity.LEFT
              }
              // The opposite vertical margin is zeroed because these params may still hold a
              // margin from the other alignment.
              if (isBottom) {
                it.topMargin = 0
                it.bottomMargin = params.marginVertical
              } else {
                it.topMargin = params.marginVertical
                it.bottomMargin = 0
              }
              it.leftMargin = params.marginStart
              it.width = params.width
              it.height = params.height
            }
          }
          // Assigning the params back makes the view lay out again with the changed values.
          adView?.run { this.layoutParams = layoutParams }
        }
      }
    }
  }
}
