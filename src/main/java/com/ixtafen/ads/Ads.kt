package com.ixtafen.ads

import android.app.Activity
import com.applovin.sdk.AppLovinSdkUtils
import com.google.firebase.analytics.FirebaseAnalytics
import com.ixtafen.sdkx.AdListener
import com.ixtafen.sdkx.AdResult
import com.ixtafen.sdkx.AdType
import com.ixtafen.sdkx.AdsComponent
import com.ixtafen.sdkx.NativeAdParams

/**
 * AppLovin MAX 广告：init 为 sdkX_* 配置的每个广告位创建一个控制器，事件交给 setAdListener 的监听。
 */
object Ads : AdsComponent {
    private val delegate = DelegatingAdListener()
    private val disabled = HashSet<AdType>()
    private var initialized = false
    private var splashEnabled = true
    private var interstitial: MaxInterstitialAdapter? = null
    private var video: MaxRewardedController? = null
    private var splash: MaxSplashAd? = null
    private var hotSplash: HotSplashAd? = null
    private var banner: BannerAd? = null
    private var native: MaxNativeController? = null

    /**
     * Creates the ads once; ad types switched off with [disableAd] before this are left out.
     */
    fun init(activity: Activity) {
        if (initialized) return
        initialized = true
        val listener = listenerChain(activity)
        unitOf("sdkX_interstitialId", AdType.INTERSTITIAL)?.let {
            interstitial = MaxInterstitialAdapter(activity, it, listener).apply { loadAd() }
        }
        unitOf("sdkX_videoId", AdType.VIDEO)?.let {
            video = MaxRewardedController(activity, it, listener).apply { preload() }
        }
        unitOf("sdkX_splashId", AdType.SPLASH)?.let { splash = MaxSplashAd(activity, it, listener) }
        unitOf("sdkX_hotInterstitialId", AdType.SPLASH)?.let { hotSplash = HotSplashAd(activity, it, listener) }
        unitOf("sdkX_bannerId", AdType.BANNER)?.let {
            val amazonSlot = getConfig("sdkX_amazon_bannerId").takeIf { slot -> slot.isValidValue }
            banner = BannerAd(activity, it, amazonSlot, AppLovinSdkUtils.isTablet(activity), listener)
        }
        unitOf("sdkX_nativeId", AdType.NATIVE)?.let {
            native = MaxNativeController(activity, it, listener).apply { prepareAd() }
        }
    }

    private fun unitOf(key: String, type: AdType): String? =
        getConfig(key).takeIf { it.isValidValue && type !in disabled }

    /**
     * Revenue goes to Adjust and Firebase unless sdkX_ads_revenue_not_track is "true".
     */
    private fun listenerChain(activity: Activity): AdListener {
        var listener: AdListener = LoggingAdListener(delegate)
        if (!getConfig("sdkX_ads_revenue_not_track").toBoolean()) {
            if (getConfig("sdkX_adjustId").isValidValue) listener = AdjustRevenueListener(listener)
            listener = FirebaseAdRevenueListener(listener, FirebaseAnalytics.getInstance(activity))
        }
        return listener
    }

    fun setSplashEnabled(enabled: Boolean) {
        splashEnabled = enabled
    }

    /**
     * Shows the launch splash when it is switched on; [delayed] waits a moment for it to load.
     */
    fun showSplash(delayed: Boolean) {
        val ad = splash ?: return
        if (!splashEnabled) return
        if (delayed) ad.showAfterDelay(1000L) else ad.show(null)
    }

    fun recordAppBackground() {
        hotSplash?.loadAd()
    }

    fun presentHotSplashIfAvailable() {
        hotSplash?.show(null)
    }

    override fun setAdListener(adListener: AdListener) {
        delegate.setDelegate(adListener)
    }

    override fun hasAd(type: AdType): Boolean = when (type) {
        AdType.INTERSTITIAL -> interstitial?.isAdReady == true
        AdType.VIDEO -> video?.isReady() == true
        AdType.SPLASH -> splash?.isReady == true
        AdType.BANNER -> banner?.isLoaded == true
        AdType.NATIVE -> native?.hasAd() == true
        AdType.OTHER -> false
    }

    override fun showAd(type: AdType, callback: ((AdResult) -> Unit)?) {
        val controller: BaseAdController? = when (type) {
            AdType.INTERSTITIAL -> interstitial
            AdType.VIDEO -> video
            AdType.SPLASH -> splash
            AdType.BANNER -> banner
            AdType.NATIVE -> native
            AdType.OTHER -> null
        }
        if (controller == null) callback?.invoke(AdResult.FAIL) else controller.show(callback)
    }

    override fun showBanner(gravity: Int) {
        banner?.setGravityAndShow(gravity)
    }

    override fun hideBanner() {
        banner?.destroy()
    }

    override fun getBannerHeight(): Int = banner?.currentAdView?.height ?: 0

    override fun showNative(params: NativeAdParams) {
        native?.showAd(params)
    }

    override fun hideNative() {
        native?.release()
    }

    override fun disableAd(type: AdType?) {
        if (type == null) disabled.addAll(AdType.values()) else disabled.add(type)
    }
}
