/*
 * Connects the SdkX ad SDK to the app's AdCreator layer. The Builder collects ad unit IDs and
 * debugger rows, and build() creates this creator from them. initApplication registers this object
 * as the SdkX listener. isActivityEligible then runs the SdkX launch flow, and once the flow
 * succeeds it creates the splash, interstitial, video and banner wrappers for each eligible
 * activity. SdkX callbacks are then routed by ad type to those wrappers, and banner and revenue
 * events also go to the shared listener and to analytics, with the initialized flag choosing
 * between the launch path and the ad-creation path.
 */
package com.ixtafen.ad.sdkx

import android.app.Activity
import android.app.Application
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.amazon.device.ads.AdRegistration
import com.amazon.device.ads.DTBAdNetwork
import com.amazon.device.ads.DTBAdNetworkInfo
import com.amazon.device.ads.MRAIDPolicy
import com.ixtafen.ad.base.AdBanner
import com.ixtafen.ad.base.AdCreator
import com.ixtafen.ad.base.AdManager
import com.ixtafen.ad.base.AdType
import com.ixtafen.config.EwConfigSDK
import com.ixtafen.debugger.DebuggerRegistry
import com.ixtafen.debugger.item.GroupInfo
import com.ixtafen.debugger.item.SimpleValueInfo
import com.ixtafen.debugger.util.DebuggerInfos
import com.ixtafen.event.EwEventSDK
import com.ixtafen.pool.StatePool
import com.ixtafen.sdkx.AdListener
import com.ixtafen.sdkx.LaunchAction
import com.ixtafen.sdkx.Ads
import com.ixtafen.sdkx.SdkX
import com.ixtafen.util.DebugConfig
import com.ixtafen.util.VersionInfo
import app.ads.banner.MaxBannerAd
import app.ads.banner.MaxInterstitialWrapper
import app.ads.banner.MaxSplashWrapper
import logging.SdkXLog

/**
 * Constructor values come only from Builder.build(). interstitialId holds the ID given to
 * setSplashId and selects MaxSplashWrapper for the splash. bannerEnabled together with a non-null
 * bannerId selects MaxBannerAd over SdkXBannerImp.
 */
class SdkXAdImp(
    private val launchActions: List<LaunchAction>?,
    private val actionCallBack: ((activity: Activity, action: LaunchAction) -> Unit)?,
    private val debugLabel: String?,
    private val bannerId: String?,
    private val bannerEnabled: Boolean,
    private val interstitialId: String?,
    private val interstitialIds: Map<String, String>?
): AdCreator(), AdListener {

    /**
     * Set only in the launchFlow success callback. Until then isReady returns false, and
     * isActivityEligible starts the launch flow instead of creating ads.
     */
    private var initialized = false
    /**
     * Assigned in initApplication and read by every analytics call below, so initApplication must
     * run before those callbacks or Kotlin throws UninitializedPropertyAccessException.
     */
    private lateinit var application: Application

    override fun isReady(context: Context): Boolean = initialized

    override fun initApplication(application: Application) {
        this.application = application
        // From here on SdkX callbacks can arrive before initAd has created any wrapper; the safe
        // calls in the handlers then drop splash, interstitial and video events.
        Ads.setAdListener(this)
        SdkXLog.logHelper.logger?.info("初始化，设置监听")
    }

    /**
     * Returns true only after a successful launch flow, and then rebuilds the ads for the given
     * activity. Before that, it disables in SdkX each ad type that a separate wrapper replaces,
     * starts launchFlow and returns false. For example, with a splash ID set and the banner
     * enabled with an ID, both SPLASH and BANNER are disabled first.
     */
    override fun isActivityEligible(activity: AppCompatActivity): Boolean {
        if (initialized) {
            initAd(activity)
            return true
        } else {
            if (interstitialId != null) {
                Ads.disableAd(com.ixtafen.sdkx.AdType.SPLASH)
                SdkXLog.logHelper.logger?.info("禁用sdkx开屏")
            }
            if (bannerEnabled && bannerId != null) {
                Ads.disableAd(com.ixtafen.sdkx.AdType.BANNER)
                SdkXLog.logHelper.logger?.info("禁用sdkx的Banner")
            }
            SdkXLog.logHelper.logger?.info("调用sdkx的launchFlow")
            // On success the base class hook onSdkInitialized runs with the same activity. On
            // failure the reported action goes to the builder's callback, if one was set.
            SdkX.launchFlow(activity, launchActions) { action, isSucc ->
                if (isSucc) {
                    initialized = true
                    onSdkInitialized(activity)
                } else {
                    actionCallBack?.invoke(activity, action)
                }
            }
            return false
        }
    }

    /**
     * Uses the same condition as initAd, so the height always matches the banner implementation
     * that is actually created.
     */
    override fun getBannerHeight(context: Context): Int = if (bannerEnabled && bannerId != null) MaxBannerAd.getAdaptiveHeight() else Ads.getBannerHeight()

    /**
     * Fills interstitialsByKey from params, skipping non-String entries, blank IDs and keys that
     * already exist, so repeated calls keep earlier wrappers. With interstitialIds configured,
     * each key gets its own MaxInterstitialWrapper. Otherwise every key shares the current
     * interstitial, or gets a new SdkXInterstitialImp while that is still null.
     */
    override fun init(activity: FragmentActivity, params: Map<*, *>) {
        params.forEach { (key, adId) ->
            if (key !is String || adId !is String) return@forEach
            if (adId.isNotBlank() && interstitialsByKey[key] == null) {
                if (interstitialIds != null) {
                    interstitialsByKey[key] = MaxInterstitialWrapper(activity, adId)
                } else {
                    interstitialsByKey[key] = interstitial ?: SdkXInterstitialImp(activity)
                }
            }
        }
    }

    /**
     * Called on every eligible activity, so the splash, interstitial, video and banner are
     * recreated each time against the newest activity.
     */
    private fun initAd(activity: AppCompatActivity) {
        interstitial = SdkXInterstitialImp(activity)
        video = SdkXVideoImp(activity)
        splash = if (interstitialId != null) MaxSplashWrapper(activity, interstitialId) else SdkXSplashImp(activity)
        SdkXLog.logHelper.logger?.info("初始化Activity")
        // With a debugLabel, adds a row that opens the SdkX debugger when clicked from an Activity
        // context; any other context is ignored.
        DebuggerRegistry.getItem("app_ad_platform")?.run {
            SdkXLog.logHelper.info?.let { appendItem(it) }
            if (debugLabel != null) {
                DebuggerInfos.libInfo?.add(SimpleValueInfo(
                    "SdkX--$debugLabel", clickAction = { context ->
                    (context as? Activity)?.let { Ads.showDebugger(it) }
                }))
            }
        }

        banner = if (bannerEnabled && bannerId != null) MaxBannerAd(activity, bannerId) else SdkXBannerImp(activity)

        // 插屏广告设置
        interstitialIds?.forEach { (key, adId) ->
            if (adId.isNotBlank()) {
                // Keys already present, for example ones added by init, are preloaded with this
                // activity instead of being replaced.
                val ins = interstitialsByKey[key]
                if (ins == null) {
                    interstitialsByKey[key] = MaxInterstitialWrapper(activity, adId)
                } else {
                    ins.preload(activity)
                }
            }
        }
    }

    /**
     * Any SdkX type outside the five listed falls back to NATIVE, so revenue for such an ad is
     * reported as native.
     */
    private fun toAdType(ad: com.ixtafen.sdkx.Ad) : AdType {
        return when (ad.type) {
            com.ixtafen.sdkx.AdType.SPLASH -> AdType.SPLASH
            com.ixtafen.sdkx.AdType.VIDEO -> AdType.VIDEO
            com.ixtafen.sdkx.AdType.INTERSTITIAL -> AdType.INTERSTITIAL
            com.ixtafen.sdkx.AdType.NATIVE -> AdType.NATIVE
            com.ixtafen.sdkx.AdType.BANNER -> AdType.BANNER
            else -> AdType.NATIVE
        }
    }

    override fun onAdLoaded(ad: com.ixtafen.sdkx.Ad) {
        SdkXLog.logHelper.logger?.info("广告加载成功", ad.type.name, ad.networkName)
        // Splash, interstitial and video loads go to their wrappers. Banner loads are handled
        // inline because their fill and show events are reported from here.
        when (ad.type) {
            com.ixtafen.sdkx.AdType.SPLASH -> {
                splash?.onAdLoaded()
            }
            com.ixtafen.sdkx.AdType.INTERSTITIAL -> interstitial?.onLoaded()
            com.ixtafen.sdkx.AdType.VIDEO -> {
                video?.onAdLoaded(ad.networkName)
            }
            com.ixtafen.sdkx.AdType.BANNER -> {
                // The fill event is tied to flag 2L on the shared ad state through
                // addFlagIfAbsent, whose block returns true. amount is whole seconds since
                // AdBanner.startTime, so a start 3,700 ms earlier gives 3.
                AdManager.getAdSpState().addFlagIfAbsent(2L) {
                    val time = ((System.currentTimeMillis() - AdBanner.startTime) / 1000).toInt()
                    if (AdCreator.analyticsEnabled) {
                        EwEventSDK.yifanPlatform.logEvent(
                            application, "ad_counting", mapOf(
                                "target_key" to "ad_fill",
                                "ad_type" to AdType.BANNER.value,
                                "amount" to time
                            )
                        )
                    }
                    true
                }
                AdCreator.adListener?.onAdLoaded(ad.networkName, AdType.BANNER)

                // The show count and ad_show are recorded only while SdkXBannerImp reports that it
                // is showing; a load at any other time counts as fill only.
                if (SdkXBannerImp.isShowing()) {
                    val showCount = AdManager.getBannerShowCount()
                    showCount.value = showCount.value + 1
                    AdCreator.adListener?.onAdShow(ad.networkName, AdType.BANNER)
                    if (AdCreator.analyticsEnabled) {
                        EwEventSDK.yifanPlatform.logEvent(application, "ad_show", mapOf(
                            "ad_type" to AdType.BANNER.value,
                            "ad_provider" to ad.networkName
                        ))
                    }
                }
            }
            else -> {}
        }
    }

    override fun onAdRequest(ad: com.ixtafen.sdkx.Ad) {
        // The qualified super call picks AdListener's default onAdRequest over the one from
        // AdCreator.
        super<AdListener>.onAdRequest(ad)
    }

    override fun onAdFailedToLoad(ad: com.ixtafen.sdkx.Ad, e: Exception) {
        // Load failures are only logged; no wrapper or listener is told.
        SdkXLog.logHelper.logger?.info("加载失败", ad.type.name, ad.networkName, e.message)
    }

    override fun onAdShown(ad: com.ixtafen.sdkx.Ad) {
        SdkXLog.logHelper.logger?.info("广告展示", ad.type.name, ad.networkName)
        // Banner and native shows are logged but not forwarded.
        when (ad.type) {
            com.ixtafen.sdkx.AdType.SPLASH -> splash?.onAdShown(ad.networkName)
            com.ixtafen.sdkx.AdType.INTERSTITIAL -> interstitial?.onShow(ad.networkName)
            com.ixtafen.sdkx.AdType.VIDEO -> video?.onShow(ad.networkName)
            else -> {}
        }
    }

    override fun onAdFailedToShow(ad: com.ixtafen.sdkx.Ad, e: Exception) {
        SdkXLog.logHelper.logger?.info("展示失败", ad.type.name, ad.networkName, e.message)
        // Each wrapper gets its own failure hook: onAdFailed for splash, onError for interstitial
        // and video.
        when (ad.type) {
            com.ixtafen.sdkx.AdType.SPLASH -> splash?.onAdFailed(ad.networkName)
            com.ixtafen.sdkx.AdType.INTERSTITIAL -> interstitial?.onError(ad.networkName)
            com.ixtafen.sdkx.AdType.VIDEO -> video?.onError(ad.networkName)
            else -> {}
        }
    }

    override fun onAdClicked(ad: com.ixtafen.sdkx.Ad) {
        SdkXLog.logHelper.logger?.info("广告被点击", ad.type.name, ad.networkName)
        when (ad.type) {
            com.ixtafen.sdkx.AdType.SPLASH -> splash?.onAdClicked(ad.networkName)
            com.ixtafen.sdkx.AdType.INTERSTITIAL -> interstitial?.reportClick(ad.networkName)
            com.ixtafen.sdkx.AdType.VIDEO -> video?.onClick(ad.networkName)
            // Banner clicks have no wrapper here, so they are reported directly to the shared
            // listener and, when enabled, to analytics.
            com.ixtafen.sdkx.AdType.BANNER -> {
                AdCreator.adListener?.onAdClick(ad.networkName, AdType.BANNER)
                if (AdCreator.analyticsEnabled) {
                    EwEventSDK.yifanPlatform.logEvent(application, "ad_click", mapOf(
                        "ad_type" to AdType.BANNER.value,
                        "ad_provider" to ad.networkName
                    ))
                }
            }
            else -> {}
        }
    }

    override fun onAdClosed(ad: com.ixtafen.sdkx.Ad) {
        SdkXLog.logHelper.logger?.info("广告关闭", ad.type.name, ad.networkName)
        when (ad.type) {
            // Closing the splash is passed on as splash completion.
            com.ixtafen.sdkx.AdType.SPLASH -> splash?.onAdCompleted(ad.networkName)
            com.ixtafen.sdkx.AdType.INTERSTITIAL -> interstitial?.onAdClose(ad.networkName)
            com.ixtafen.sdkx.AdType.VIDEO -> video?.onAdClose(ad.networkName)
            else -> {}
        }
    }

    override fun onAdRewarded(ad: com.ixtafen.sdkx.Ad) {
        SdkXLog.logHelper.logger?.info("获得激励奖励", ad.type.name, ad.networkName)
        // Rewards from any type other than VIDEO are only logged.
        if (ad.type == com.ixtafen.sdkx.AdType.VIDEO) {
            video?.onReward(ad.networkName)
        }
    }

    override fun onAdRevenue(ad: com.ixtafen.sdkx.Ad) {
        SdkXLog.logHelper.logger?.info("获得广告收益", ad.type.name, ad.networkName)
        val adName = ad.networkName
        // Ads without revenue data stop here, before the listener or analytics see them.
        val revenue = ad.revenue ?: return
        val value = revenue.value
        val currencyCode = revenue.currencyCode
        val type = toAdType(ad)
        val adUnitId = ad.adUnitId

        // The listener gets the mapped type together with the raw SdkX ad object.
        AdCreator.adListener?.onAdRevenue(type, adName, value, currencyCode, adUnitId, ad)

        if (AdCreator.analyticsEnabled) {
            EwEventSDK.yifanPlatform.logEvent(application, "ad_revenue", mapOf(
                "ad_type" to type.value,
                "ad_provider" to adName,
                "revenue" to value,
                "ad_currency" to currencyCode
            ))
        }
    }

    /**
     * Setters store values and add debugger rows; build() passes the stored values in constructor
     * order.
     */
    class Builder: AdCreator.Builder() {
        private var initHandler: ((Activity, com.ixtafen.sdkx.LaunchAction) -> Unit)? = null
        private var bannerId: String? = null
        private var bannerEnabled: Boolean = false
        private var interstitialId: String? = null
        private var interstitialIds: Map<String, String>? = null
        private var debugLabel: String? = null
        private var launchActions: List<LaunchAction>? = null
        /**
         * Holds the group found under app_ad_platform after init runs; if the registry returns
         * null, every setter skips its debugger row.
         */
        private val debugItem: GroupInfo?

        override fun build(): AdCreator {
            return SdkXAdImp(launchActions, initHandler, debugLabel, bannerId, bannerEnabled, interstitialId, interstitialIds)
        }

        init {
            // Runs on each Builder construction, registering the SdkX group and a row that opens
            // the SdkX debugger for the Activity stored under curActivity in StatePool. The row
            // does nothing if that value is missing or not an Activity.
            DebuggerRegistry.addItem("app_ad_platform", GroupInfo("SdkX"))
            debugItem = DebuggerRegistry.getItem("app_ad_platform")?.apply {
                add(SimpleValueInfo("点击进入广告调试页", clickAction = {
                    val activity = StatePool.readValue("curActivity") as? Activity ?: return@SimpleValueInfo
                    Ads.showDebugger(activity)
                }))
            }
        }

        // 设置插屏ID组
        fun setInterstitialIds(map: Map<String, String>): Builder = apply {
            // For {"a" to "x", "b" to "y"} the row shows "x,y," with a trailing comma. An empty
            // map adds no row but still replaces interstitialIds.
            if (map.isNotEmpty()) {
                val builder = StringBuilder()
                map.values.forEach {
                    builder.append(it).append(",")
                }
                debugItem?.add(SimpleValueInfo("插屏ID组", builder.toString(), true))
            }
            interstitialIds = map
        }

        // 设置开屏ID
        fun setSplashId(id: String): Builder = apply {
            // Stored as interstitialId, which isActivityEligible and initAd use to choose the
            // splash wrapper and to disable the SdkX splash.
            interstitialId = id
            debugItem?.add(SimpleValueInfo("开屏ID", id, true))
        }

        // 设置banner
        fun setBanner(bannerId: String, isSdkX: Boolean): Builder = apply {
            this.bannerId = bannerId
            // A false isSdkX keeps the ID in the debugger but leaves the banner on SdkXBannerImp.
            bannerEnabled = isSdkX
            debugItem?.add(SimpleValueInfo("BannerID", bannerId, true))
        }

        // 启用Amazon广告
        fun enableAmazon(context: Context, amazonKey: String, bannerId: String?, bannerPadId: String?): Builder = apply {
            EwConfigSDK.addDebugEntry("amazonAdEnable", "amazon Banner广告开关")
            EwConfigSDK.addDebugEntry("amazonInterstitialAdEnable", "amazon 插屏广告开关")
            // Setup needs both IDs and the remote amazonAdEnable flag, which defaults to false;
            // otherwise nothing beyond the two debug entries is done.
            if (bannerId != null && bannerPadId != null && EwConfigSDK.getBooleanValue("amazonAdEnable", false)) {
                debugItem?.add(SimpleValueInfo("amazonKey", amazonKey, true))
                debugItem?.add(SimpleValueInfo("amazonBannerId", bannerId, true))
                debugItem?.add(SimpleValueInfo("amazonBannerPadId", bannerPadId, true))

                // bannerId becomes MaxBannerAd's ad unit and bannerPadId its Amazon slot.
                with(MaxBannerAd) {
                    setEnabled(true)
                    setMaxAdUnitId(bannerId)
                    setAmazonSlotId(bannerPadId)
                }
                MaxBannerAd.setEnabled(true)
                // Logging and test mode follow the debug build flag unless DebugConfig properties
                // override them.
                AdRegistration.enableLogging(DebugConfig.getBoolean(context, "gproperty.amazon.log", VersionInfo.isDebug()))
                AdRegistration.enableTesting(DebugConfig.getBoolean(context, "gproperty.amazon.test", VersionInfo.isDebug()))
                // Creates the Amazon registration with the key, marks MAX as the ad network and
                // allows MRAID 1.0 to 3.0 under a custom policy.
                AdRegistration.getInstance(amazonKey, context)
                AdRegistration.setAdNetworkInfo(DTBAdNetworkInfo(DTBAdNetwork.MAX))
                AdRegistration.setMRAIDSupportedVersions(arrayOf("1.0", "2.0", "3.0"))
                AdRegistration.setMRAIDPolicy(MRAIDPolicy.CUSTOM)
            }
        }

        // 设置launchFlow未成功时的回调
        fun setActionCallBack(actionCallBack: (activity: Activity, action: com.ixtafen.sdkx.LaunchAction) -> Unit): Builder = apply {
            // Passed to the constructor as actionCallBack and invoked only for launch actions that
            // did not succeed.
            initHandler = actionCallBack
        }
    }
}
