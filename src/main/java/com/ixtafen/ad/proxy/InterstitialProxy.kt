/*
 * Gates interstitial ads behind one remote-config key. hasAd only checks for an ad, and showAd
 * tries to display one. Both first return false for a no-ad user unless needNoAd is set. Next,
 * EwConfigSDK.getBooleanValue(adId, autoLoad) decides whether AdManager is consulted at all. The
 * three-way result becomes an analytics flag: true is has_ad, false is no_ad and null (switched
 * off by config) is cd. Only true is returned as true.
 */
package com.ixtafen.ad.proxy

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.ixtafen.ad.base.AdCreator
import com.ixtafen.ad.base.AdManager
import com.ixtafen.config.EwConfigSDK
import com.ixtafen.event.EwEventSDK
import logging.AppLogConfig

open class InterstitialProxy(
    private val adId: String,
    private val eventName: String?
) {
    fun hasAd(context: Context, force: Boolean = false, noAdKey: String? = null, needNoAd: Boolean = false, autoLoad: Boolean = true): Boolean {
        AppLogConfig.logHelper.logger?.info("Interstitial", "调用是否有插屏", adId)
        if (needNoAd.not() && AdCreator.noAdCallback.invoke()) {
            AppLogConfig.logHelper.logger?.info("Interstitial", "无广告用户，返回无")
            return false
        }
        // autoLoad serves as the default when the config holds no value for adId.
        val enable = EwConfigSDK.getBooleanValue(adId, autoLoad)
        val state: Boolean? = if (enable) {
            AdManager.checkInterstitial(force, noAdKey)
        } else {
            AppLogConfig.logHelper.logger?.info("Interstitial", "在线参数[$adId]关闭插屏")
            null
        }
        if (AdCreator.analyticsEnabled) {
            val value = state?.let {
                if (it) "has_ad" else "no_ad"
            } ?: "cd"
            EwEventSDK.yifanPlatform.logEvent(context, "ad_btnshow", mapOf(
                "flags" to value, "ad_id" to adId, "ad_type" to "interstitial"))
        }
        return state == true
    }

    fun showAd(context: Context, force: Boolean = false, noAdKey: String? = null, needNoAd: Boolean = false, autoLoad: Boolean = true, callback: ((Boolean) -> Unit)? = null): Boolean {
        AppLogConfig.logHelper.logger?.info("Interstitial", "调用请求展示插屏", adId)
        if (needNoAd.not() && AdCreator.noAdCallback.invoke()) {
            AppLogConfig.logHelper.logger?.info("Interstitial", "无广告用户，不展示")
            return false
        }
        if (AdCreator.analyticsEnabled) {
            // ad_id is set as a default event parameter before showing, so events raised during
            // display carry it. It is removed below unless an ad was shown.
            EwEventSDK.yifanPlatform.addDefaultEventParameters(context, "ad_id", adId)
        }
        val state: Boolean? = if (EwConfigSDK.getBooleanValue(adId, autoLoad)) {
            // A Context that is not a FragmentActivity is passed on as null.
            AdManager.showInterstitial(context as? FragmentActivity, force, noAdKey, callback)
        } else {
            AppLogConfig.logHelper.logger?.info("Interstitial", "在线参数[$adId]关闭插屏")
            null
        }
        if (AdCreator.analyticsEnabled) {
            val value = state?.let {
                if (it) "has_ad" else "no_ad"
            } ?: "cd"
            EwEventSDK.yifanPlatform.logEvent(context, "ad_call", mapOf(
                "flags" to value, "ad_id" to adId, "ad_type" to "interstitial"))
            if (state == true) {
                // The Adjust event is tracked only when an ad was shown and eventName is
                // non-empty.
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
