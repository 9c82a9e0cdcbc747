/*
 * Acts as the app-wide entry point for ads. initialize stores an AdCreator, and every later call
 * delegates to it, so initialize must run first. Each show or readiness call first reads an online
 * boolean switch from EwConfigSDK, which counts as on when unset. It then looks up the ad object
 * from the builder and logs why nothing happened if either step fails. The object also holds
 * shared state that ad classes read: the start time, a flag set, show and click counters, and two
 * listener notifiers.
 */
package com.ixtafen.ad.base

import logging.AppLogConfig
import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.view.Gravity
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import ads.AdListener
import com.ixtafen.config.EwConfigSDK
import com.ixtafen.debugger.DebuggerRegistry
import com.ixtafen.debugger.item.BoolValueInfo
import com.ixtafen.dialog.SimpleDialogCreator
import com.ixtafen.notifier.ChangeNotifier
import com.ixtafen.sp_state_notifier.SpFlags
import com.ixtafen.sp_state_notifier.SpValueNotifier

object AdManager {
    /**
     * Set only by initialize; because it is lateinit, any method here that reaches it earlier
     * throws UninitializedPropertyAccessException.
     */
    @JvmStatic
    lateinit var builder: AdCreator
    /**
     * Flipped by the skip-ads debugger item registered in initialize; AdSplash reads it to treat
     * the splash as ready and to run a simulated flow instead of a real request.
     */
    var skipAd = false
    private val showNotifier = ChangeNotifier<AdListener>()
    private val changeNotifier = ChangeNotifier<AdListener>()
    /**
     * Milliseconds timestamp of initialize, 0 until it runs; AdSplash subtracts it to report the
     * seconds from startup to its first request.
     */
    private var startTime: Long = 0
    /**
     * Bit flags shared by all ad classes under the name adSpState, starting at 0; AdSplash uses
     * bits 8 and 9 (values 256 and 512) to gate its first-request and first-fill events.
     */
    private val adSpState = SpFlags("adSpState", 0L)
    /**
     * The show counters all live under AdConfigKeys.INSTANCE.extraKey, differ only in their key, and start
     * at 0.
     */
    private val bannerShowCount = SpValueNotifier(AdConfigKeys.INSTANCE.extraKey, AdConfigKeys.INSTANCE.bannerCountKey, 0, "banner展示数", null)
    private val interstitialShowCount = SpValueNotifier(AdConfigKeys.INSTANCE.extraKey, AdConfigKeys.INSTANCE.interstitialCountKey, 0, "插屏展示数", null)
    private val splashShowCount = SpValueNotifier(AdConfigKeys.INSTANCE.extraKey, AdConfigKeys.INSTANCE.splashCountKey, 0, "开屏展示数", null)
    private val nativeShowCount = SpValueNotifier(AdConfigKeys.INSTANCE.extraKey, AdConfigKeys.INSTANCE.nativeCountKey, 0, "原生展示数", null)
    private val rewardShowCount = SpValueNotifier(AdConfigKeys.INSTANCE.extraKey, AdConfigKeys.INSTANCE.videoCountKey, 0, "激励展示数", null)
    /**
     * Unlike the show counters, its key is the literal click_count rather than a key from
     * AdConfigKeys.
     */
    private val clickCount = SpValueNotifier(AdConfigKeys.INSTANCE.extraKey, "click_count", 0, "广告点击数", null)

    @JvmStatic
    fun initialize(context: Application, builder: AdCreator) {
        // Recorded before the creator is set up, so the startup-to-request time that AdSplash
        // reports includes SDK setup.
        startTime = System.currentTimeMillis()
        // Registers six keys with labels as debug entries: the five per-type switches and the
        // interstitial interval key.
        EwConfigSDK.addDebugEntry(AdConfigKeys.INSTANCE.bannerSwitchKey, "banner广告开关")
        EwConfigSDK.addDebugEntry(AdConfigKeys.INSTANCE.interstitialSwitchKey, "插屏广告开关")
        EwConfigSDK.addDebugEntry(AdConfigKeys.INSTANCE.videoSwitchKey, "激励广告开关")
        EwConfigSDK.addDebugEntry(AdConfigKeys.INSTANCE.splashSwitchKey, "开屏广告开关")
        EwConfigSDK.addDebugEntry(AdConfigKeys.INSTANCE.nativeSwitchKey, "原生广告开关")
        EwConfigSDK.addDebugEntry(AdConfigKeys.INSTANCE.interstitialTimeLimitedKey, "插屏广告时间间隔")
        this.builder = builder
        builder.initApplication(context)
        // Acts only when the registry has an app_ad_platform item; inserts a skip-ads boolean at
        // position 0, default false, whose callback copies the new value into skipAd and returns
        // it unchanged.
        DebuggerRegistry.getItem("app_ad_platform")?.insertItem(0, BoolValueInfo("跳过广告", false, "ad_skip") { _, value, _ ->
            skipAd = value
            value
        })
    }

    @JvmStatic
    fun bindActivity(activity: AppCompatActivity) {
        builder.onSdkInitialized(activity)
    }

    @JvmStatic
    fun showBanner(container: ViewGroup, gravity: Int = Gravity.BOTTOM) {
        builder.requestBanner(container, gravity)
    }

    @JvmStatic
    fun loadBanner(container: ViewGroup) {
        builder.showBanner(container)
    }

    @JvmStatic
    fun showInterstitial(activity: FragmentActivity?, forceShow: Boolean = false, interstitialName: String? = null, listener: ((Boolean) -> Unit)? = null): Boolean? {
        if (EwConfigSDK.getBooleanValue(AdConfigKeys.INSTANCE.interstitialSwitchKey, true)) {
            val interstitial = if (interstitialName == null) builder.getInterstitialAd() else builder.getInterstitialByKey(interstitialName)
            return if (interstitial == null) {
                AppLogConfig.logger?.info("Interstitial", "插屏对象未实例化")
                null
            } else {
                interstitial.tryShow(activity, forceShow, listener)
            }
        }
        AppLogConfig.logger?.info("Interstitial", "在线参数[${AdConfigKeys.INSTANCE.interstitialSwitchKey}]关闭插屏")
        return null
    }

    @JvmStatic
    fun checkInterstitial(isReady: Boolean, interstitialName: String?): Boolean? {
        if (EwConfigSDK.getBooleanValue(AdConfigKeys.INSTANCE.interstitialSwitchKey, true)) {
            val interstitial = if (interstitialName == null) builder.getInterstitialAd() else builder.getInterstitialByKey(interstitialName)
            return if (interstitial == null) {
                AppLogConfig.logger?.info("Interstitial", "插屏对象未实例化")
                null
            } else {
                interstitial.checkLoadedState(isReady)
            }
        }
        AppLogConfig.logger?.info("Interstitial", "在线参数[${AdConfigKeys.INSTANCE.interstitialSwitchKey}]关闭插屏")
        return null
    }

    @JvmStatic
    fun dismissInterstitial(name: String? = null) {
        if (name == null) {
            builder.getInterstitialAd()?.clearDialogFragment()
        } else {
            builder.getInterstitialByKey(name)?.clearDialogFragment()
        }
    }

    @JvmStatic
    fun loadInterstitial(activity: FragmentActivity, name: String? = null) {
        if (name == null) {
            builder.getInterstitialAd()?.preload(activity)
        } else {
            builder.getInterstitialByKey(name)?.preload(activity)
        }
    }

    @JvmStatic
    fun attachDialogToInterstitial(dialog: Dialog, manager: FragmentManager, name: String? = null) {
        if (name == null) {
            builder.getInterstitialAd()?.setDialogFragment(SimpleDialogCreator.createFragment(dialog, manager))
        } else {
            builder.getInterstitialByKey(name)?.setDialogFragment(SimpleDialogCreator.createFragment(dialog, manager))
        }
    }

    @JvmStatic
    fun isSplashReady(): Boolean? {
        if (EwConfigSDK.getBooleanValue(AdConfigKeys.INSTANCE.splashSwitchKey, true)) {
            val splash = builder.getSplashAd()
            return if (splash == null) {
                AppLogConfig.logger?.info("Splash", "开屏对象未实例化")
                null
            } else {
                splash.isReady().also {
                    AppLogConfig.logger?.info("Splash", "开屏${if(it) "已" else "未"}准备")
                }
            }
        }
        AppLogConfig.logger?.info("Splash", "在线参数[${AdConfigKeys.INSTANCE.splashSwitchKey}]关闭开屏")
        return null
    }

    @JvmStatic
    fun showSplash(listener: ((Boolean) -> Unit)?): Boolean? {
        if (EwConfigSDK.getBooleanValue(AdConfigKeys.INSTANCE.splashSwitchKey, true)) {
            val splash = builder.getSplashAd()
            return if (splash == null) {
                AppLogConfig.logger?.info("Splash", "开屏对象未实例化")
                null
            } else {
                splash.show(listener).also {
                    AppLogConfig.logger?.info("Splash", if (it) "展示开屏" else "开屏未加载")
                }
            }
        }
        AppLogConfig.logger?.info("Splash", "在线参数[${AdConfigKeys.INSTANCE.splashSwitchKey}]关闭开屏")
        return null
    }

    @JvmStatic
    fun isRewardVideoReady(): Boolean? {
        if (EwConfigSDK.getBooleanValue(AdConfigKeys.INSTANCE.videoSwitchKey, true)) {
            val video = builder.getVideoAd()
            return if (video == null) {
                AppLogConfig.logger?.info("RewardVideo", "激励对象未实例化")
                null
            } else {
                video.isAvailable().also {
                    AppLogConfig.logger?.info("RewardVideo", "激励${if(it) "已" else "未"}准备")
                }
            }
        }
        AppLogConfig.logger?.info("RewardVideo", "在线参数[${AdConfigKeys.INSTANCE.videoSwitchKey}]关闭激励")
        return null
    }

    @JvmStatic
    fun showRewardVideo(listener: ((Boolean) -> Unit)? = null) {
        if (EwConfigSDK.getBooleanValue(AdConfigKeys.INSTANCE.videoSwitchKey, true)) {
            val video = builder.getVideoAd()
            if (video == null) {
                AppLogConfig.logger?.info("RewardVideo", "激励对象未实例化")
            } else {
                AppLogConfig.logger?.info("RewardVideo", "展示激励")
                video.show(listener)
            }
        } else {
            AppLogConfig.logger?.info("RewardVideo", "在线参数[${AdConfigKeys.INSTANCE.videoSwitchKey}]关闭激励")
        }
    }

    /**
     * Lets go of what the ads hold of [activity] when it is destroyed.
     */
    @JvmStatic
    fun releaseAds(activity: Activity) {
        builder.releaseBanner(activity)
    }

    @JvmStatic
    fun destroyRewardVideo() {
        builder.getVideoAd()?.load()
    }

    @JvmStatic
    fun initializeAds(activity: FragmentActivity, config: Map<String, String?>) {
        // Hands the activity and the string config map to the creator's init; this is separate
        // from initialize, which needs only the Application.
        builder.init(activity, config)
    }

    fun getStartTime(): Long {
        return startTime
    }

    fun getChangeNotifier(): ChangeNotifier<AdListener> {
        return changeNotifier
    }

    @JvmStatic
    fun getAdSpState(): SpFlags {
        return adSpState
    }

    @JvmStatic
    fun getBannerShowCount(): SpValueNotifier<Int> {
        return bannerShowCount
    }

    @JvmStatic
    fun getInterstitialShowCount(): SpValueNotifier<Int> {
        return interstitialShowCount
    }

    @JvmStatic
    fun getSplashShowCount(): SpValueNotifier<Int> {
        return splashShowCount
    }

    @JvmStatic
    fun getRewardShowCount(): SpValueNotifier<Int> {
        return rewardShowCount
    }

    @JvmStatic
    fun getShowNotifier(): ChangeNotifier<AdListener> {
        return showNotifier
    }

    /**
     * Counts the clicks on every kind of ad; its listeners get the new count.
     */
    @JvmStatic
    fun getClickNotifier(): SpValueNotifier<Int> {
        return clickCount
    }
}
