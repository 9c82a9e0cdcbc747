/*
 * Wraps an AppLovin MAX banner view in a host ViewGroup and forwards its load, click and revenue
 * events to the AdBanner base, optionally running an Amazon bid request before each MAX load. The
 * constructor creates the view, registers this object as both listeners and, if a group is given,
 * attaches the view at the bottom. loadBanner moves or re-aligns the view, requests an ad only
 * while none has loaded, then shows it and starts auto-refresh, while attachBanner hides it and
 * stops refresh. The companion settings are shared by every instance and decide whether the Amazon
 * step runs.
 */
package app.ads.banner

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import android.widget.FrameLayout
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
import com.ixtafen.ad.base.AdBanner
import logging.AppLogConfig
import kotlin.math.max

/**
 * Registers itself as both the ad-view listener and the revenue listener, so every MAX callback
 * for this banner arrives here.
 */
class MaxBannerAd constructor(activity: Activity, bannerId: String, group: ViewGroup? = null) : AdBanner(activity), MaxAdViewAdListener, MaxAdRevenueListener {
    companion object {
        private const val TAG: String = "MaxBanner"

        /**
         * Companion state is process-wide, so configuring it affects later requestAd calls of all
         * instances, including ones already created.
         */
        private var isEnabled: Boolean = false
        private var maxAdUnitId: String? = null
        private var amazonSlotId: String? = null
        /**
         * Default height until an instance is constructed; init overwrites it with the adaptive
         * banner height in pixels, and requestAd can only raise it.
         */
        private var adaptiveHeight: Int = 150
        fun getAdaptiveHeight(): Int = adaptiveHeight

        fun setEnabled(enabled: Boolean) {
            isEnabled = enabled
        }

        fun setMaxAdUnitId(id: String?) {
            maxAdUnitId = id
        }

        fun setAmazonSlotId(id: String?) {
            amazonSlotId = id
        }
    }

    private val adView: MaxAdView
    private var loaded: Boolean = false
    private var destroyed: Boolean = false

    init {
        adView = MaxAdView(bannerId, activity)
        AppLogConfig.logger?.info(TAG, "初始化")
        adView.setListener(this)
        // Listeners are set before any loadAd call, so the first load result is not missed.
        adView.setRevenueListener(this)
        // 设置自适应高度
        adaptiveHeight = AppLovinSdkUtils.dpToPx(activity, MaxAdFormat.BANNER.getAdaptiveSize(activity).height)
        // 启用自适应高度
        adView.setExtraParameter("adaptive_banner", "true")
        // Without a group the view stays detached until loadBanner is called with one.
        if (group != null) attachToGroup(group, Gravity.BOTTOM)
    }

    /**
     * Picks layout params by parent type at full width and adaptive height: ConstraintLayout pins
     * the view to the parent's top or bottom, FrameLayout combines the gravity with horizontal
     * centering, and any other parent gets size only with no placement. In a ConstraintLayout, a
     * gravity other than TOP or BOTTOM leaves both vertical constraints unset.
     */
    private fun attachToGroup(group: ViewGroup, gravity: Int) {
        val height = AppLovinSdkUtils.dpToPx(activity, MaxAdFormat.BANNER.getAdaptiveSize(activity).height)
        val laParams: ViewGroup.LayoutParams
        if (group is ConstraintLayout) {
            laParams = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height).apply {
                leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
                rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
                when (gravity) {
                    Gravity.TOP -> {
                        topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                        bottomToBottom = ConstraintLayout.LayoutParams.UNSET
                    }

                    Gravity.BOTTOM -> {
                        bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                        topToTop = ConstraintLayout.LayoutParams.UNSET
                    }
                }
            }
        } else if (group is FrameLayout) {
            laParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height).apply { this.gravity = gravity or Gravity.CENTER_HORIZONTAL }
        } else {
            laParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
        }
        // The check comes after the params are built, so a destroyed banner is never added to a
        // group.
        if (destroyed) {
            return
        }
        // Maximum elevation makes the banner draw above sibling views in the same group.
        adView.elevation = Float.Companion.MAX_VALUE
        group.addView(adView, laParams)
    }

    /**
     * Clears loaded first so that, until onAdLoaded fires, every loadBanner call requests again.
     */
    private fun requestAd() {
        loaded = false
        val maxId: String? = maxAdUnitId
        var amazonId: String? = amazonSlotId
        if (destroyed) {
            return
        }
        // The Amazon step runs only when enabled and both ids are set; otherwise MAX loads
        // directly with no bid data.
        if (isEnabled && maxId != null && amazonId != null) {
            val format: MaxAdFormat
            // Tablets request a LEADER size keyed by the Amazon slot, while phones request BANNER
            // and key the Amazon size with the MAX unit id instead.
            if (AppLovinSdkUtils.isTablet(activity.applicationContext)) {
                format = MaxAdFormat.LEADER
            } else {
                format = MaxAdFormat.BANNER
                amazonId = maxId
            }
            val size: AppLovinSdkUtils.Size = format.size
            DTBAdRequest().apply {
                setSizes(DTBAdSize(size.width, size.height, amazonId))
                // Keeps the larger value, e.g. with adaptiveHeight at 150 and a format height of
                // 50, it stays 150.
                adaptiveHeight = max(adaptiveHeight, size.height)
                // Both outcomes end in adView.loadAd, passing the response or the error as a local
                // extra, so the MAX load happens whether Amazon succeeds or not.
                loadAd(object : DTBAdCallback {
                    override fun onSuccess(dtbAdResponse: DTBAdResponse) {
                        AppLogConfig.logger?.info(TAG, "amazon加载成功")
                        adView.setLocalExtraParameter("amazon_ad_response", dtbAdResponse)
                        adView.loadAd()
                    }

                    override fun onFailure(adError: AdError) {
                        AppLogConfig.logger?.error(TAG, "Amazon加载失败", adError.message)
                        adView.setLocalExtraParameter("amazon_ad_error", adError)
                        adView.loadAd()
                    }
                })
            }
        } else {
            adView.loadAd()
        }
    }

    /**
     * Hides the view and stops auto-refresh but leaves it in its parent; a null group applies to
     * any parent, and a non-null group that is not the current parent makes the call do nothing.
     */
    override fun attachBanner(group: ViewGroup?) {
        if (destroyed) {
            return
        }
        if (group != null && group != adView.parent) {
            return
        }
        adView.visibility = View.GONE
        adView.stopAutoRefresh()
    }

    override fun load() {
        requestAd()
    }

    override fun loadBanner(group: ViewGroup?, gravity: Int) {
        if (destroyed) {
            return
        }
        // A different group means detaching from the old parent and re-adding with fresh params;
        // the same or a null group keeps the parent and only updates the vertical placement in the
        // existing params.
        if (group != null && adView.parent != group) {
            val viewGroup = adView.parent as? ViewGroup
            viewGroup?.removeView(adView)
            attachToGroup(group, gravity)
        } else {
            val layoutParams: ViewGroup.LayoutParams? = adView.layoutParams
            if (layoutParams is ConstraintLayout.LayoutParams) {
                when (gravity) {
                    Gravity.TOP -> {
                        layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                        layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
                    }

                    Gravity.BOTTOM -> {
                        layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                        layoutParams.topToTop = ConstraintLayout.LayoutParams.UNSET
                    }
                }
                adView.layoutParams = layoutParams
            } else if (layoutParams is FrameLayout.LayoutParams) {
                // Unlike attachToGroup, this replaces the gravity without adding
                // CENTER_HORIZONTAL.
                layoutParams.gravity = gravity
                adView.layoutParams = layoutParams
            }
        }
        // After the first successful load, later calls only show the view and restart
        // auto-refresh.
        if (!loaded) {
            requestAd()
        }
        adView.visibility = View.VISIBLE
        adView.startAutoRefresh()
    }

    override fun onAdClicked(ad: MaxAd?) {
        AppLogConfig.logger?.info(TAG, "广告被点击", ad?.networkName)
        onAdClicked(ad?.networkName)
    }

    override fun onAdCollapsed(ad: MaxAd?) {
    }

    override fun onAdDisplayFailed(ad: MaxAd?, e: MaxError?) {
        AppLogConfig.logger?.error(TAG, "广告展示失败", e?.code, e?.message, ad?.networkName, ad?.adUnitId)
    }

    override fun onAdDisplayed(ad: MaxAd?) {
        AppLogConfig.logger?.info(TAG, "广告展示", ad?.networkName, ad?.adUnitId, ad?.creativeId)
    }

    override fun onAdExpanded(ad: MaxAd?) {
    }

    override fun onAdHidden(ad: MaxAd?) {
        AppLogConfig.logger?.info(TAG, "广告隐藏", ad?.adUnitId)
    }

    override fun onAdLoadFailed(adUnitId: String?, error: MaxError?) {
        AppLogConfig.logger?.error(TAG, "广告加载失败", error?.message)
        // The base class receives the fixed text "unknown", not the MaxError details, which are
        // only logged.
        onAdError("unknown")
    }

    override fun onAdLoaded(ad: MaxAd?) {
        AppLogConfig.logger?.info(TAG, "广告加载成功", ad?.networkName)
        // Set only here and cleared only by requestAd, so this flag decides whether loadBanner
        // requests again.
        loaded = true
        onAdLoaded(ad?.networkName ?: "unknown")
    }

    override fun onAdRevenuePaid(ad: MaxAd?) {
        val network: String = ad?.networkName ?: "unknown"
        val revenue: Double = ad?.revenue ?: 0.0
        val unit: String = ad?.adUnitId ?: "unknown"
        // Revenue is always reported as USD; a null ad gives 0.0 revenue and "unknown" for network
        // and unit.
        onAdRevenue(network, revenue, "USD", unit, ad)
    }
}
