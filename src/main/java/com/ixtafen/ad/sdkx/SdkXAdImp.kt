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
import com.ixtafen.debugger.DebugManager
import com.ixtafen.debugger.item.DebugGroup
import com.ixtafen.debugger.item.DebugItem
import com.ixtafen.debugger.util.DebugUtils
import com.ixtafen.event.EwEventSDK
import com.ixtafen.pool.StatePool
import com.ixtafen.sdkx.AdListener
import com.ixtafen.sdkx.LaunchAction
import com.ixtafen.sdkx.Ads
import com.ixtafen.sdkx.SdkX
import com.ixtafen.util.DebugConfig
import com.ixtafen.util.VersionInfo
import amazon.AmazonBannerImp
import amazon.AmazonInterstitialImp
import amazon.NamedSplashImp
import logging.SdkXLog

class SdkXAdImp(
    private val launchActions: List<LaunchAction>?,
    private val actionCallBack: ((activity: Activity, action: LaunchAction) -> Unit)?,
    private val debugLabel: String?,
    private val bannerId: String?,
    private val bannerEnabled: Boolean,
    private val interstitialId: String?,
    private val interstitialIds: Map<String, String>?
): AdCreator(), AdListener {

    private var initialized = false
    private lateinit var application: Application

    override fun isInitialized(context: Context): Boolean = initialized

    override fun initApplication(application: Application) {
        this.application = application
        Ads.setAdListener(this)
        SdkXLog.logHelper.logger?.log("初始化，设置监听")
    }

    override fun initActivityImp(activity: AppCompatActivity): Boolean {
        if (initialized) {
            initAd(activity)
            return true
        } else {
            if (interstitialId != null) {
                Ads.disableAd(com.ixtafen.sdkx.AdType.SPLASH)
                SdkXLog.logHelper.logger?.log("禁用sdkx开屏")
            }
            if (bannerEnabled && bannerId != null) {
                Ads.disableAd(com.ixtafen.sdkx.AdType.BANNER)
                SdkXLog.logHelper.logger?.log("禁用sdkx的Banner")
            }
            SdkXLog.logHelper.logger?.log("调用sdkx的launchFlow")
            SdkX.launchFlow(activity, launchActions) { action, isSucc ->
                if (isSucc) {
                    initialized = true
                    initActivity(activity)
                } else {
                    actionCallBack?.invoke(activity, action)
                }
            }
            return false
        }
    }

    override fun getBannerHeight(context: Context): Int = if (bannerId != null) AmazonBannerImp.bannerHeight else Ads.getBannerHeight()

    override fun addInterstitialIds(activity: FragmentActivity, map: Map<String, String>) {
        map.forEach { (key, adId) ->
            if (adId.isNotBlank() && getInterstitials()[key] == null) {
                if (interstitialIds != null) {
                    getInterstitials()[key] = AmazonInterstitialImp(activity, adId)
                } else {
                    getInterstitials()[key] = getInterstitial() ?: SdkXInterstitialImp(activity)
                }
            }
        }
    }

    private fun initAd(activity: AppCompatActivity) {
        setInterstitial(SdkXInterstitialImp(activity))
        setVideo(SdkXVideoImp(activity))
        setSplash(if (interstitialId != null) NamedSplashImp(activity, interstitialId) else SdkXSplashImp(activity))
        SdkXLog.logHelper.logger?.log("初始化Activity")
        DebugManager.find("app_ad_platform")?.run {
            SdkXLog.logHelper.info?.let { add(it) }
            if (debugLabel != null) {
                DebugUtils.group?.add(DebugItem(
                    "SdkX--$debugLabel"
                ) { context ->
                    (context as? Activity)?.let { Ads.showDebugger(it) }
                })
            }
        }

        setBanner(if (bannerEnabled && bannerId != null) AmazonBannerImp(activity, bannerId) else SdkXBannerImp(activity))

        // 插屏广告设置
        interstitialIds?.forEach { (key, adId) ->
            if (adId.isNotBlank()) {
                val ins = getInterstitials()[key]
                if (ins == null) {
                    getInterstitials()[key] = AmazonInterstitialImp(activity, adId)
                } else {
                    ins.updateActivity(activity)
                }
            }
        }
    }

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
        SdkXLog.logHelper.logger?.log("广告加载成功", ad.type.name, ad.networkName)
        when (ad.type) {
            com.ixtafen.sdkx.AdType.SPLASH -> {
                getSplash()?.notifyLoaded()
            }
            com.ixtafen.sdkx.AdType.INTERSTITIAL -> getInterstitial()?.notifyLoaded()
            com.ixtafen.sdkx.AdType.VIDEO -> {
                getVideo()?.notifyLoaded(ad.networkName)
            }
            com.ixtafen.sdkx.AdType.BANNER -> {
                AdManager.getScheduler().schedule(2) {
                    val time = ((System.currentTimeMillis() - AdBanner.getRequestTime()) / 1000).toInt()
                    if (AdCreator.isEventLogEnabled()) {
                        EwEventSDK.getEventPlatform().logEvent(
                            application, "ad_counting", mapOf(
                                "target_key" to "ad_fill",
                                "ad_type" to AdType.BANNER.value,
                                "amount" to time
                            )
                        )
                    }
                    true
                }
                AdCreator.getEventListener()?.onLoaded(ad.networkName, AdType.BANNER)

                if (SdkXBannerImp.isShowing()) {
                    val showCount = AdManager.getBannerShowCount()
                    showCount.value = showCount.value + 1
                    AdCreator.getEventListener()?.onShown(ad.networkName, AdType.BANNER)
                    if (AdCreator.isEventLogEnabled()) {
                        EwEventSDK.getEventPlatform().logEvent(application, "ad_show", mapOf(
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
        super<AdListener>.onAdRequest(ad)
    }

    override fun onAdFailedToLoad(ad: com.ixtafen.sdkx.Ad, e: Exception) {
        SdkXLog.logHelper.logger?.log("加载失败", ad.type.name, ad.networkName, e.message)
    }

    override fun onAdShown(ad: com.ixtafen.sdkx.Ad) {
        SdkXLog.logHelper.logger?.log("广告展示", ad.type.name, ad.networkName)
        when (ad.type) {
            com.ixtafen.sdkx.AdType.SPLASH -> getSplash()?.notifyShown(ad.networkName)
            com.ixtafen.sdkx.AdType.INTERSTITIAL -> getInterstitial()?.notifyShown(ad.networkName)
            com.ixtafen.sdkx.AdType.VIDEO -> getVideo()?.notifyShown(ad.networkName)
            else -> {}
        }
    }

    override fun onAdFailedToShow(ad: com.ixtafen.sdkx.Ad, e: Exception) {
        SdkXLog.logHelper.logger?.log("展示失败", ad.type.name, ad.networkName, e.message)
        when (ad.type) {
            com.ixtafen.sdkx.AdType.SPLASH -> getSplash()?.notifyShowFailed(ad.networkName)
            com.ixtafen.sdkx.AdType.INTERSTITIAL -> getInterstitial()?.notifyShowFailed(ad.networkName)
            com.ixtafen.sdkx.AdType.VIDEO -> getVideo()?.notifyShowFailed(ad.networkName)
            else -> {}
        }
    }

    override fun onAdClicked(ad: com.ixtafen.sdkx.Ad) {
        SdkXLog.logHelper.logger?.log("广告被点击", ad.type.name, ad.networkName)
        when (ad.type) {
            com.ixtafen.sdkx.AdType.SPLASH -> getSplash()?.notifyClicked(ad.networkName)
            com.ixtafen.sdkx.AdType.INTERSTITIAL -> getInterstitial()?.notifyClicked(ad.networkName)
            com.ixtafen.sdkx.AdType.VIDEO -> getVideo()?.notifyClicked(ad.networkName)
            com.ixtafen.sdkx.AdType.BANNER -> {
                AdCreator.getEventListener()?.onClicked(ad.networkName, AdType.BANNER)
                if (AdCreator.isEventLogEnabled()) {
                    EwEventSDK.getEventPlatform().logEvent(application, "ad_click", mapOf(
                        "ad_type" to AdType.BANNER.value,
                        "ad_provider" to ad.networkName
                    ))
                }
            }
            else -> {}
        }
    }

    override fun onAdClosed(ad: com.ixtafen.sdkx.Ad) {
        SdkXLog.logHelper.logger?.log("广告关闭", ad.type.name, ad.networkName)
        when (ad.type) {
            com.ixtafen.sdkx.AdType.SPLASH -> getSplash()?.notifyClosed(ad.networkName)
            com.ixtafen.sdkx.AdType.INTERSTITIAL -> getInterstitial()?.notifyClosed(ad.networkName)
            com.ixtafen.sdkx.AdType.VIDEO -> getVideo()?.notifyClosed(ad.networkName)
            else -> {}
        }
    }

    override fun onAdRewarded(ad: com.ixtafen.sdkx.Ad) {
        SdkXLog.logHelper.logger?.log("获得激励奖励", ad.type.name, ad.networkName)
        if (ad.type == com.ixtafen.sdkx.AdType.VIDEO) {
            getVideo()?.notifyRewarded(ad.networkName)
        }
    }

    override fun onAdRevenue(ad: com.ixtafen.sdkx.Ad) {
        SdkXLog.logHelper.logger?.log("获得广告收益", ad.type.name, ad.networkName)
        val adName = ad.networkName
        val revenue = ad.revenue ?: return
        val value = revenue.value
        val currencyCode = revenue.currencyCode
        val type = toAdType(ad)
        val adUnitId = ad.adUnitId

        AdCreator.getEventListener()?.onRevenue(type, adName, value, currencyCode, adUnitId, ad)

        if (AdCreator.isEventLogEnabled()) {
            EwEventSDK.getEventPlatform().logEvent(application, "ad_revenue", mapOf(
                "ad_type" to type.value,
                "ad_provider" to adName,
                "revenue" to value,
                "ad_currency" to currencyCode
            ))
        }
    }

    class Builder: AdCreator.Builder() {
        private var initHandler: ((Activity, com.ixtafen.sdkx.LaunchAction) -> Unit)? = null
        private var bannerId: String? = null
        private var bannerEnabled: Boolean = false
        private var interstitialId: String? = null
        private var interstitialIds: Map<String, String>? = null
        private var debugLabel: String? = null
        private var launchActions: List<LaunchAction>? = null
        private val debugItem: DebugGroup?

        override fun build(): AdCreator {
            return SdkXAdImp(launchActions, initHandler, debugLabel, bannerId, bannerEnabled, interstitialId, interstitialIds)
        }

        init {
            DebugManager.register("app_ad_platform", DebugGroup("SdkX"))
            debugItem = DebugManager.find("app_ad_platform")?.apply {
                add(DebugItem("点击进入广告调试页") {
                    val activity = StatePool.get("curActivity") as? Activity ?: return@DebugItem
                    Ads.showDebugger(activity)
                })
            }
        }

        // 设置插屏ID组
        fun setInterstitialIds(map: Map<String, String>): Builder = apply {
            if (map.isNotEmpty()) {
                val builder = StringBuilder()
                map.values.forEach {
                    builder.append(it).append(",")
                }
                debugItem?.add(DebugItem("插屏ID组", builder.toString(), true))
            }
            interstitialIds = map
        }

        // 设置开屏ID
        fun setSplashId(id: String): Builder = apply {
            interstitialId = id
            debugItem?.add(DebugItem("开屏ID", id, true))
        }

        // 设置banner
        fun setBanner(bannerId: String, isSdkX: Boolean): Builder = apply {
            this.bannerId = bannerId
            bannerEnabled = isSdkX
            debugItem?.add(DebugItem("BannerID", bannerId, true))
        }

        // 启用Amazon广告
        fun enableAmazon(context: Context, amazonKey: String, bannerId: String?, bannerPadId: String?): Builder = apply {
            EwConfigSDK.registerKey("amazonAdEnable", "amazon Banner广告开关")
            EwConfigSDK.registerKey("amazonInterstitialAdEnable", "amazon 插屏广告开关")
            if (bannerId != null && bannerPadId != null && EwConfigSDK.getBoolean("amazonAdEnable", false)) {
                debugItem?.add(DebugItem("amazonKey", amazonKey, true))
                debugItem?.add(DebugItem("amazonBannerId", bannerId, true))
                debugItem?.add(DebugItem("amazonBannerPadId", bannerPadId, true))

                with(AmazonBannerImp) {
                    enabled = true
                    this.bannerId = bannerId
                    this.bannerPadId = bannerPadId
                }
                AmazonBannerImp.enabled = true
                AdRegistration.enableLogging(DebugConfig.getBoolean(context, "gproperty.amazon.log", VersionInfo.isDebug()))
                AdRegistration.enableTesting(DebugConfig.getBoolean(context, "gproperty.amazon.test", VersionInfo.isDebug()))
                AdRegistration.getInstance(amazonKey, context)
                AdRegistration.setAdNetworkInfo(DTBAdNetworkInfo(DTBAdNetwork.MAX))
                AdRegistration.setMRAIDSupportedVersions(arrayOf("1.0", "2.0", "3.0"))
                AdRegistration.setMRAIDPolicy(MRAIDPolicy.CUSTOM)
            }
        }

        // 设置launchFlow未成功时的回调
        fun setActionCallBack(actionCallBack: (activity: Activity, action: com.ixtafen.sdkx.LaunchAction) -> Unit): Builder = apply {
            initHandler = actionCallBack
        }
    }
}
