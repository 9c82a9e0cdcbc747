/*
 * Builds a MAX banner view pinned to the bottom of a ConstraintLayout root and reports request,
 * fill, click and revenue events to analytics. The constructor wires the listeners, sizes and adds
 * the view, optionally prepares a DTB bid, calls PinkiePie.DianePie(), and then hides the banner,
 * so callers must call showBanner to make it visible and start auto-refresh. The companion fields
 * are shared by every instance: the most recently built banner sets bannerHeight, and all timings
 * are measured from the same startTime.
 */
package com.f518.ixtafen.draw_magic.ad

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.PinkiePie
import com.amazon.device.ads.AdError
import com.amazon.device.ads.DTBAdCallback
import com.amazon.device.ads.DTBAdRequest
import com.amazon.device.ads.DTBAdResponse
import com.amazon.device.ads.DTBAdSize
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.applovin.sdk.AppLovinSdkUtils
import com.ixtafen.event.EwEventSDK
import com.ixtafen.proxy.builder.MaxAdRevenueListenerProxyBuilder
import com.f518.ixtafen.draw_magic.App
import com.f518.ixtafen.draw_magic.AppServices
import com.ixtafen.draw_magic.helper.EventHelper

class AdNotifierBanner(activity: Activity, rootView: ViewGroup) : MaxAdViewAdListener, MaxAdRevenueListener {
    companion object {
        /**
         * This flag is read only in init, so setAmazonEnabled must be called before a banner is
         * constructed for it to take effect.
         */
        private var amazonEnabled = false

        /**
         * getBannerHeight returns 150 until the first banner is constructed, and after that
         * returns the height set by the latest instance.
         */
        private var bannerHeight = 150
        fun getBannerHeight(): Int {
            return bannerHeight
        }

        fun setAmazonEnabled(bool: Boolean) {
            amazonEnabled = bool
        }

        /**
         * This is set once, when the companion is initialized, and not per instance.
         */
        private val startTime: Long = System.currentTimeMillis()
    }

    private val adView: MaxAdView = MaxAdView("YOUR_MAX_BANNER_AD_UNIT_ID", activity)

    init {
        adView.setListener(this)

        // The revenue listener is this object wrapped by the proxy builder together with the
        // activity.
        val builder = MaxAdRevenueListenerProxyBuilder(this)
        builder.withContext(activity)
        adView.setRevenueListener(builder.toListener())

        // The adaptive height in dp is converted to pixels; for example, 50 dp at density 3 gives
        // 150.
        bannerHeight = AppLovinSdkUtils.dpToPx(activity, MaxAdFormat.BANNER.getAdaptiveSize(activity).height)
        val params = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, bannerHeight)
        // These constraints pin the full-width view to the bottom edge, and they only take effect
        // when rootView is a ConstraintLayout.
        params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        params.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
        params.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
        adView.layoutParams = params
        adView.setExtraParameter("adaptive_banner", "true")

        rootView.addView(adView)

        if (amazonEnabled) {
            requestAmazonBid(activity)
        } else {
            PinkiePie.DianePie()
        }

        // The banner starts GONE with auto-refresh stopped until showBanner is called.
        hideBanner()

        AppServices.Tracker.getInstance().track(2) {
            // This is whole seconds from app launch to companion initialization, truncated by
            // integer division; for example, 2500 ms gives 2.
            val t = (startTime - App.getLaunchTime()) / 1000
            EwEventSDK.yifanPlatform.logEvent(activity, "ad_counting", mapOf("target_key" to "ad_request", "ad_type" to "banner", "amount" to t.toInt()))

            true
        }
    }


    private fun requestAmazonBid(context: Activity) {
        val isTablet = AppLovinSdkUtils.isTablet(context.applicationContext)
        val adFormat: MaxAdFormat
        val slotId    //amazon 竞价广告位id
                : String
        // On tablets the LEADER format and slot are used; otherwise the BANNER ones are used.
        if (isTablet) {
            adFormat = MaxAdFormat.LEADER
            slotId = "YOUR_AMAZON_LEADER_SLOT_ID"
        } else {
            adFormat = MaxAdFormat.BANNER
            slotId = "YOUR_AMAZON_BANNER_SLOT_ID"
        }
        val maxAdSize = adFormat.size
        val dtbAdSize = DTBAdSize(maxAdSize.width, maxAdSize.height, slotId)
        val request = DTBAdRequest()
        // bannerHeight only ever grows here; for example, 150 against a format height of 90 stays
        // 150.
        bannerHeight = bannerHeight.coerceAtLeast(maxAdSize.height)
        request.setSizes(dtbAdSize)
        object : DTBAdCallback {
            override fun onFailure(adError: AdError) {
                adView.setLocalExtraParameter("amazon_ad_error", adError)
                PinkiePie.DianePie()
            }

            override fun onSuccess(adResponse: DTBAdResponse) {
                adView.setLocalExtraParameter("amazon_ad_response", adResponse)
                PinkiePie.DianePie()
            }
        }
        PinkiePie.DianePie()
    }

    /**
     * Hiding first stops auto-refresh before the view is destroyed.
     */
    fun destroyBanner() {
        hideBanner()
        adView.destroy()
    }

    fun hideBanner() {
        adView.visibility = View.GONE
        adView.stopAutoRefresh()
    }

    fun showBanner() {
        adView.visibility = View.VISIBLE
        adView.startAutoRefresh()
    }

    override fun onAdExpanded(maxAd: MaxAd) {
    }

    override fun onAdCollapsed(maxAd: MaxAd) {
    }

    override fun onAdLoaded(maxAd: MaxAd) {
        // The waterfall latency is preferred; when it is absent, the time elapsed since startTime
        // is used instead. Either way it is truncated to whole seconds.
        val useTime = maxAd.waterfall?.latencyMillis ?: (System.currentTimeMillis() - startTime)
        val t = useTime / 1000

        AppServices.Tracker.getInstance().track(16) {
            EwEventSDK.yifanPlatform
                .logEvent(App.getContext(), "ad_counting", mapOf("target_key" to "ad_fill", "ad_type" to "banner", "amount" to t.toInt()))

            true
        }

        // AD_SHOWED is logged on load, because onAdDisplayed logs nothing.
        EventHelper.logAdEvent(EventHelper.AdState.AD_SHOWED, EventHelper.AdType.AD_BANNER, maxAd.networkName)
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
    }

    override fun onAdDisplayed(maxAd: MaxAd) {
    }

    override fun onAdDisplayFailed(ad: MaxAd?, error: MaxError) {
    }

    override fun onAdHidden(maxAd: MaxAd) {
    }

    override fun onAdClicked(maxAd: MaxAd) {
        EventHelper.logAdEvent(EventHelper.AdState.AD_CLICKED, EventHelper.AdType.AD_BANNER, maxAd.networkName)
    }

    override fun onAdRevenuePaid(ad: MaxAd?) {
        // A null ad is ignored; otherwise the revenue is logged in USD with the network name as
        // its source.
        ad?.let {
            EwEventSDK.logEventWithMap(App.getContext(), "revenue", mapOf<String, Any>("type" to "banner", "currency" to "USD", "amount" to it.revenue, "source" to it.networkName))
        }
    }

}
