/*
 * Gates splash ads behind one remote-config key, following the same steps as the interstitial
 * proxy. A no-ad user gets false unless needNoAd is set. Next, EwConfigSDK.getBooleanValue(adId,
 * autoLoad) decides whether AdManager is asked. A null state means config switched it off and is
 * logged as cd. hasAd asks AdManager.isSplashReady, while showAd asks AdManager.showSplash with
 * the caller's callback.
 */
package com.ixtafen.ad.proxy

import android.content.Context
import com.ixtafen.ad.base.AdCreator
import com.ixtafen.ad.base.AdManager
import com.ixtafen.ad.base.AdType
import com.ixtafen.config.EwConfigSDK
import com.ixtafen.event.EwEventSDK
import logging.AppLogConfig

open class SplashProxy(
    private val adId: String,
    private val eventName: String?
) {
    fun hasAd(context: Context, needNoAd: Boolean = false, autoLoad: Boolean = true): Boolean {
        AppLogConfig.logHelper.logger?.info("Splash", "调用是否有开屏", adId)
        if (needNoAd.not() && AdCreator.noAdCallback.invoke()) {
            AppLogConfig.logHelper.logger?.info("Splash", "无广告用户，返回无")
            return false
        }
        // autoLoad serves as the default when the config holds no value for adId.
        val enable = EwConfigSDK.getBooleanValue(adId, autoLoad)
        val state: Boolean? = if (enable) {
            AdManager.isSplashReady()
        } else {
            AppLogConfig.logHelper.logger?.info("Interstitial", "在线参数[$adId]关闭开屏")
            null
        }
        if (AdCreator.analyticsEnabled) {
            val value = state?.let {
                if (it) "has_ad" else "no_ad"
            } ?: "cd"
            EwEventSDK.yifanPlatform.logEvent(context, "ad_btnshow", mapOf(
                "flags" to value, "ad_id" to adId, "ad_type" to AdType.SPLASH.value))
        }
        return state == true
    }

    /**
     * Unlike hasAd, this method gives needNoAd and autoLoad no defaults.
     */
    fun showAd(context: Context, needNoAd: Boolean, autoLoad: Boolean, callback: ((Boolean) -> Unit)?): Boolean {
        AppLogConfig.logHelper.logger?.info("Splash", "调用请求开屏", adId)
        if (needNoAd.not() && AdCreator.noAdCallback.invoke()) {
            AppLogConfig.logHelper.logger?.info("Splash", "无广告用户，返回无")
            return false
        }
        if (AdCreator.analyticsEnabled) {
            // ad_id is added as a default event parameter before the show attempt. It is removed
            // again below if no splash was shown.
            EwEventSDK.yifanPlatform.addDefaultEventParameters(context, "ad_id", adId)
        }
        val state: Boolean? = if (EwConfigSDK.getBooleanValue(adId, autoLoad)) {
            AdManager.showSplash(callback)
        } else {
            AppLogConfig.logHelper.logger?.info("Interstitial", "在线参数[$adId]关闭开屏")
            null
        }
        if (AdCreator.analyticsEnabled) {
            val value = state?.let {
                if (it) "has_ad" else "no_ad"
            } ?: "cd"
            EwEventSDK.yifanPlatform.logEvent(context, "ad_call", mapOf(
                "flags" to value, "ad_id" to adId, "ad_type" to AdType.SPLASH.value))
            if (state == true) {
                // Tracked only when a splash was shown and eventName is non-empty.
                eventName?.takeIf { it.isNotEmpty() }?.let {
                    EwEventSDK.trackAdjustEvent(it)
                }
            } else {
                EwEventSDK.yifanPlatform.removeDefaultEventParameters(context, "ad_id")
            }
        }
        return state == true
    }
}
