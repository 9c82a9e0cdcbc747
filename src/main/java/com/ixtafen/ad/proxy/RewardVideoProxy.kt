/*
 * Gates rewarded video behind one remote-config key. Unlike the interstitial and splash proxies,
 * it has no no-ad-user check. Both hasAd and showAd read the config with a caller default, then
 * ask AdManager.isRewardVideoReady. They log has_ad, no_ad, or cd when config disables the ad.
 * showAd starts AdManager.showRewardVideo only when the ad is ready. It wraps the callback so
 * reportReward runs before the caller hears of a finished view.
 */
package com.ixtafen.ad.proxy

import android.content.Context
import com.ixtafen.ad.base.AdCreator
import com.ixtafen.ad.base.AdManager
import com.ixtafen.config.EwConfigSDK
import com.ixtafen.event.EwEventSDK
import logging.AppLogConfig

open class RewardVideoProxy(
    private val adId: String,
    private val eventName: String?
) {
    fun hasAd(context: Context, autoLoad: Boolean = true): Boolean {
        AppLogConfig.logHelper.logger?.info("RewardVideo", "调用是否有激励", adId)
        val enable = EwConfigSDK.getBooleanValue(adId, autoLoad)
        val state: Boolean? = if (enable) {
            AdManager.isRewardVideoReady()
        } else {
            AppLogConfig.logHelper.logger?.info("Interstitial", "在线参数[$adId]关闭激励")
            null
        }
        if (AdCreator.analyticsEnabled) {
            val value = state?.let {
                if (it) "has_ad" else "no_ad"
            } ?: "cd"
            EwEventSDK.yifanPlatform.logEvent(context, "ad_btnshow", mapOf(
                "flags" to value, "ad_id" to adId, "ad_type" to "video"))
        }
        return state == true
    }

    /**
     * 上报激励获得
     */
    fun reportReward() {
        AppLogConfig.logHelper.logger?.info("RewardVideo", "获得激励奖励", adId)
        // Nothing is tracked when eventName is null or empty.
        eventName?.takeIf { it.isNotEmpty() }?.let {
            EwEventSDK.trackAdjustEvent(it)
        }
    }

    fun showAd(context: Context, loadIfNotReady: Boolean, callback: ((Boolean) -> Unit)?): Boolean {
        AppLogConfig.logHelper.logger?.info("RewardVideo", "调用展示激励", adId)
        // loadIfNotReady serves as the default when the config holds no value for adId.
        val enable = EwConfigSDK.getBooleanValue(adId, loadIfNotReady)
        val state: Boolean? = if (enable) {
            AdManager.isRewardVideoReady()
        } else {
            AppLogConfig.logHelper.logger?.info("Interstitial", "在线参数[$adId]关闭激励")
            null
        }
        // Computed outside the analytics check, because both ad_call branches below use it.
        val value = state?.let {
            if (it) "has_ad" else "no_ad"
        } ?: "cd"
        if (state == true) {
            if (AdCreator.analyticsEnabled) {
                EwEventSDK.yifanPlatform.addDefaultEventParameters(context, "ad_id", adId)
            }
            // With a callback, reportReward runs only when finished is true. Without one, this
            // method never calls reportReward.
            callback?.let { finishCallback ->
                AdManager.showRewardVideo { finished ->
                    if (finished) reportReward()
                    finishCallback.invoke(finished)
                }
            } ?: run {
                AdManager.showRewardVideo()
            }
            // The ad_call event matches the other branch. The only difference is that ad_id was
            // added as a default parameter, and it is not removed here.
            if (AdCreator.analyticsEnabled) EwEventSDK.yifanPlatform.logEvent(context, "ad_call", mapOf(
                "flags" to value, "ad_id" to adId, "ad_type" to "video"))
        } else if (AdCreator.analyticsEnabled) {
            EwEventSDK.yifanPlatform.logEvent(context, "ad_call", mapOf(
                "flags" to value, "ad_id" to adId, "ad_type" to "video"))
        }
        return state == true
    }
}
