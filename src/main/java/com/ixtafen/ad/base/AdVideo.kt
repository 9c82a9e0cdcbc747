/*
 * Base class for video ads. Subclasses supply canShow, load, reset and showFallback, and call
 * onShow, onReward, onAdClose, onClick, onAdLoaded and onError as the ad moves along. show stores
 * the caller's callback. When AdManager.skipAd is set, show simulates the ad with a dialog, or
 * finishes it at once if there is no dialog host. The rewarded flag ties the calls together:
 * onShow clears it, onReward sets it, and onAdClose passes it to the callback and listeners, then
 * clears it and calls reset. Analytics events are sent only while AdCreator.analyticsEnabled is
 * true.
 */
package com.ixtafen.ad.base

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.ixtafen.event.EwEventSDK
import com.ixtafen.pool.StatePool

abstract class AdVideo(protected val activity: Activity) {
    /**
     * Taken when the instance is built. It is the base for both the request delay logged in init
     * and the fill delay logged in onAdLoaded.
     */
    private val startTime = System.currentTimeMillis()
    private var rewarded = false
    protected var closeCallback: ((Boolean) -> Unit)? = null
    private var loadCount = 0

    init {
        // Seconds from AdManager's init time to this video ad request
        AdManager.getAdSpState().addFlagIfAbsent(16L) {
            if (AdCreator.analyticsEnabled) {
                EwEventSDK.yifanPlatform.logEvent(activity, "ad_counting", mapOf(
                    "target_key" to "ad_request",
                    "ad_type" to AdType.VIDEO.value,
                    "amount" to ((startTime - AdManager.getStartTime()) / 1000).toInt()))
            }
            // The block yields true after its work, whether or not analytics are enabled.
            true
        }
    }

    protected abstract fun canShow(): Boolean

    abstract fun load()
    abstract fun reset()

    /**
     * In skip mode this reports an ad as available even when the subclass has none.
     */
    fun isAvailable(): Boolean = AdManager.skipAd || canShow()

    fun show(closeCallback: ((Boolean) -> Unit)?) {
        this.closeCallback = closeCallback
        if (AdManager.skipAd) {
            // onShow runs first, so any reward left from an earlier show is cleared before the
            // simulated flow starts.
            onShow("inner_test")
            (StatePool.readValue("curActivity") as? FragmentActivity)?.let {
                AlertDialog.Builder(it)
                    .setTitle("广告")
                    .setMessage("模拟广告流程")
                    .setPositiveButton("关闭") { _, _ ->
                        onReward("inner_test")
                        // The positive button rewards and then closes, so the callback receives
                        // true. The negative button only closes, so it receives false.
                        onAdClose("inner_test")
                    }
                    .setNegativeButton("中断") { _, _ ->
                        onAdClose("inner_test")
                    }
                    .setCancelable(false)
                    .setOnKeyListener { _, _, _ -> true }
                    .show()
            } ?: run {
                // With no FragmentActivity to host the dialog, the simulated ad counts as watched
                // in full and closes at once with a reward.
                onReward("inner_test")
                onAdClose("inner_test")
            }
        } else {
            showFallback()
        }
    }

    protected abstract fun showFallback()

    fun onClick(adProvider: String?) {
        // Adds one to the shared click counter before the listener and analytics are notified.
        AdManager.getClickNotifier().let { it.value = it.value + 1 }
        AdCreator.adListener?.onAdClick(adProvider, AdType.VIDEO)
        if (AdCreator.analyticsEnabled) {
            EwEventSDK.yifanPlatform.logEvent(activity,  "ad_click", mapOf(
                "ad_type" to AdType.VIDEO.value,
                "ad_provider" to (adProvider ?: "unknown")))
        }
    }

    fun onAdClose(adProvider: String?) {
        // A local copy is kept because the field is cleared further down, before the analytics
        // branch. The copy decides the callback value, the change notification and whether ad_ok
        // or ad_cancel is logged.
        val rewarded = rewarded
        closeCallback?.invoke(rewarded)
        // Cleared after use so a later close or error cannot invoke the same callback again.
        closeCallback = null
        AdManager.getChangeNotifier().notifyListeners {
            this.onAdChanged(AdType.VIDEO, rewarded)
        }
        this.rewarded = false
        if (AdCreator.analyticsEnabled) {
            if (rewarded) {
                EwEventSDK.yifanPlatform.logEvent(activity,  "ad_ok", mapOf(
                    "ad_type" to AdType.VIDEO.value,
                    "ad_provider" to (adProvider ?: "unknown")))
            } else {
                EwEventSDK.yifanPlatform.logEvent(activity,  "ad_cancel", mapOf(
                    "ad_type" to AdType.VIDEO.value,
                    "ad_provider" to (adProvider ?: "unknown")))
            }
        }
        AdCreator.adListener?.onAdClose(adProvider, AdType.VIDEO)
        // reset runs last, after every listener and event has seen this close.
        reset()
    }

    fun onAdLoaded(adProvider: String?) {
        AdManager.getAdSpState().addFlagIfAbsent(32L) {
            // Whole seconds from construction to fill. For example, a load 13,500 ms after
            // startTime gives 13.
            val amount = ((System.currentTimeMillis() - startTime) / 1000).toInt()
            if (AdCreator.analyticsEnabled) {
                EwEventSDK.yifanPlatform.logEvent(activity, "ad_counting", mapOf(
                    "target_key" to "ad_fill",
                    "ad_type" to AdType.VIDEO.value,
                    "amount" to amount))
            }
            true
        }
        AdManager.getShowNotifier().notifyListeners {
            this.onAdLoadSuccess(AdType.VIDEO)
        }
        AdCreator.adListener?.onAdLoaded(adProvider, AdType.VIDEO)
        loadCount = 0
    }

    fun onReward(adProvider: String?) {
        AdCreator.adListener?.onAdReward(adProvider, AdType.VIDEO)
        val rewardShowCount = AdManager.getRewardShowCount()
        // The stored value is read as a number, truncated to Int and stored back plus one.
        rewardShowCount.value = rewardShowCount.value.toInt() + 1
        rewarded = true
    }

    fun onShow(adProvider: String?) {
        rewarded = false
        AdCreator.adListener?.onAdShow(adProvider, AdType.VIDEO)
        if (AdCreator.analyticsEnabled) {
            EwEventSDK.yifanPlatform.logEvent(activity,"ad_show", mapOf(
                "ad_type" to AdType.VIDEO.value,
                "ad_provider" to (adProvider ?: "unknown")))
        }
    }

    fun onError(adProvider: String?) {
        // An error reports false to a pending callback and resets. Unlike onAdClose, it sends no
        // change notification and does not call the listener's close hook.
        closeCallback?.invoke(false)
        closeCallback = null
        reset()
        if (AdCreator.analyticsEnabled) {
            EwEventSDK.yifanPlatform.logEvent(activity,"ad_error", mapOf(
                "ad_type" to AdType.VIDEO.value,
                "ad_provider" to (adProvider ?: "unknown")))
        }
    }

    companion object
}
