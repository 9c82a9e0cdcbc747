/*
 * Base class for an interstitial ad: it keeps the shared pacing, analytics and listener
 * notifications, while subclasses supply loading and display. Callers go through tryShow or
 * checkLoadedState. Manual requests only check readiness; auto requests also enforce a remotely
 * configured minimum gap since the last show, and that timestamp is shared by all instances.
 * showAd either runs a simulated dialog flow when skipAd is set or hands off to showFallbackAd.
 * Subclasses then report back through onLoaded, onShow, onAdClose, onError, reportClick and
 * onPaidEvent, and the callback given to showAd is invoked once with true on close or false on
 * error, then cleared.
 */
package com.ixtafen.ad.base

import logging.AppLogConfig
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.ixtafen.config.EwConfigSDK
import com.ixtafen.dialog.SimpleDialogCreator
import com.ixtafen.dialog.StateDialogFragment
import com.ixtafen.event.EwEventSDK
import com.ixtafen.pool.StatePool
import com.ixtafen.util.MainHandler
import java.util.concurrent.TimeUnit

/**
 * preload replaces activity, and activity is the context for every analytics event this class
 * logs.
 */
abstract class AdInterstitial(protected var activity: FragmentActivity) {

    protected var callback: ((Boolean) -> Unit)? = null

    /**
     * Base for the request and fill timings, both reported in whole seconds.
     */
    private val createdTime: Long = System.currentTimeMillis()
    /**
     * Drives the backoff in scheduleRetry and is reset to zero by onLoaded.
     */
    private var retryCount = 0
    private var dialogFragment: StateDialogFragment? = null

    init {
        // The block handed to addFlagIfAbsent with flag 4 logs ad_request with the whole seconds
        // from AdManager's start time to this object's creation, then returns true.
        AdManager.getAdSpState().addFlagIfAbsent(4L) {
            if (AdCreator.analyticsEnabled) {
                EwEventSDK.yifanPlatform.logEvent(activity, "ad_counting", mapOf(
                        "target_key" to "ad_request",
                        "ad_type" to AdType.INTERSTITIAL.value,
                        "amount" to ((createdTime - AdManager.getStartTime()) / 1000).toInt()
                ))
            }
            true
        }
    }

    /**
     * The activity is swapped before the subclass hook runs, so events logged afterwards use the
     * new activity.
     */
    fun preload(activity: FragmentActivity) {
        this.activity = activity
        onActivityAttached(activity)
    }

    fun isReady(): Boolean {
        // With skipAd on, this is true even when nothing is loaded, and showAd runs the simulated
        // flow.
        return AdManager.skipAd || canShow()
    }

    protected abstract fun canShow(): Boolean

    /**
     * Replacing the stored dialog first dismisses the previous one on the main thread if it is
     * still showing, so passing null just dismisses it.
     */
    fun setDialogFragment(dialogFragment: StateDialogFragment?) {
        this.dialogFragment?.takeIf { it.isShowingDialog() }?.let {
            MainHandler.runOnMainThread { it.dismissSafely() }
        }
        this@AdInterstitial.dialogFragment = dialogFragment
    }

    fun clearDialogFragment() {
        setDialogFragment(null)
    }

    /**
     * Returns true when the ad was shown or scheduled, false when it is not ready, and null when
     * an auto request is blocked by the interval.
     */
    fun tryShow(overrideActivity: FragmentActivity?, isAuto: Boolean, callback: ((Boolean) -> Unit)?): Boolean? {
        if (!isAuto) {
            val builderReady = isReady()
            return if (builderReady) {
                AppLogConfig.logger?.info("Interstitial", "展示插屏")
                showAd(overrideActivity, callback)
                true
            } else {
                AppLogConfig.logger?.info("Interstitial", "插屏未加载")
                false
            }
        }
        // The interval is in seconds with a default of 30; a negative value skips the check and
        // falls through to return null, so auto shows are blocked.
        val interval = EwConfigSDK.getIntValue(AdConfigKeys.INSTANCE.interstitialTimeLimitedKey, 30)
        if (interval >= 0) {
            val value = System.currentTimeMillis() - lastShownTime
            // With 30 seconds, a request 25000 ms after the last show fails 25000 > 30000 and
            // returns null, while one at 31000 ms proceeds.
            if (value > interval * 1000) {
                val ready = isReady()
                return if (ready) {
                    // The timestamp is set now rather than at the delayed show, so another auto
                    // request during the 3 second wait is rejected by the gap check.
                    lastShownTime = System.currentTimeMillis()
                    // A dialog is built only when overrideActivity is given; fallbackEventBuilder
                    // wins, otherwise eventBuilder's dialog is wrapped in a fragment.
                    val dialogFragment = overrideActivity?.let { activity ->
                        AdCreator.fallbackEventBuilder?.invoke(activity)
                            ?: AdCreator.eventBuilder?.invoke(activity)?.let { dialog ->
                                SimpleDialogCreator.createFragment(dialog, activity.supportFragmentManager)
                            }
                    }
                    if (dialogFragment != null) {
                        // The ad is shown 3 seconds later and the fragment is stored then, and at
                        // 6 seconds clearDialogFragment dismisses it if it is still showing.
                        MainHandler.postRunnableDelayed({
                            showAd(overrideActivity, callback)
                            setDialogFragment(dialogFragment)
                        }, 3000L)
                        MainHandler.postRunnableDelayed({
                            clearDialogFragment()
                        }, 6000L)
                    } else {
                        showAd(overrideActivity, callback)
                    }
                    AppLogConfig.logger?.info("Interstitial", "展示插屏")
                    true
                } else {
                    AppLogConfig.logger?.info("Interstitial", "插屏未加载")
                    false
                }
            }
        }
        AppLogConfig.logger?.info("Interstitial", "插屏间隔时间低于${interval}秒")
        return null
    }

    /**
     * Same rules as tryShow without showing anything: a manual check returns readiness, and an
     * auto check returns null inside the gap or when the interval is negative.
     */
    fun checkLoadedState(isAuto: Boolean): Boolean? {
        if (!isAuto) {
            val ready = isReady()
            AppLogConfig.logger?.info("Interstitial", "插屏${if (ready) "已" else "未"}加载")
            return ready
        }
        val interval: Int = EwConfigSDK.getIntValue(AdConfigKeys.INSTANCE.interstitialTimeLimitedKey, 30)
        if (interval >= 0) {
            val value = (System.currentTimeMillis() - lastShownTime)
            if (value > interval * 1000) {
                val ready = isReady()
                AppLogConfig.logger?.info("Interstitial", "插屏${if (ready) "已" else "未"}加载")
                return ready
            }
        }
        AppLogConfig.logger?.info("Interstitial", "插屏间隔时间低于${interval}秒")
        return null
    }

    abstract fun onActivityAttached(activity: FragmentActivity)

    abstract fun onDestroy(activity: FragmentActivity)

    /**
     * The callback is stored first so any later event can reach it, including the synchronous
     * close in the simulated flow.
     */
    fun showAd(fallbackActivity: FragmentActivity?, callback: ((Boolean) -> Unit)?) {
        this.callback = callback
        if (AdManager.skipAd) {
            onShow("inner_test")
            // The activity falls back to "curActivity" from StatePool; without either, the close
            // is reported at once.
            val selectedActivity = fallbackActivity ?: (StatePool.readValue("curActivity") as? FragmentActivity)
            if (selectedActivity != null) {
                // The dialog cannot be cancelled and its key listener consumes every key, so only
                // the button closes it and reaches onAdClose.
                AlertDialog.Builder(selectedActivity).setTitle("广告")
                    .setMessage("模拟广告流程")
                    .setPositiveButton("关闭") { _, _ ->
                        onAdClose("inner_test")
                    }.setCancelable(false)
                    .setOnKeyListener { _, _, _ -> true }
                    .show()
            } else {
                onAdClose("inner_test")
            }
        } else {
            showFallbackAd(fallbackActivity)
        }
    }

    protected abstract fun showFallbackAd(fallbackActivity: FragmentActivity?)

    fun onError(adProvider: String?) {
        // A reload starts before the callback gets false, and clearing the callback afterwards
        // means it fires only once.
        loadAd()
        callback?.invoke(false)
        callback = null
        if (AdCreator.analyticsEnabled) {
            EwEventSDK.yifanPlatform.logEvent(activity, "ad_error", mapOf(
                    "ad_type" to AdType.INTERSTITIAL.value,
                    "ad_provider" to (adProvider ?: "unknown")
            ))
        }
    }

    fun onLoaded() {
        // Flag 8 gets the same treatment as flag 4 in init, with the fill time measured in seconds
        // since this object was created.
        AdManager.getAdSpState().addFlagIfAbsent(8L) {
            val filledTime = ((System.currentTimeMillis() - createdTime) / 1000).toInt()
            if (AdCreator.analyticsEnabled) {
                EwEventSDK.yifanPlatform.logEvent(activity, "ad_counting", mapOf(
                        "target_key" to "ad_fill",
                        "ad_type" to AdType.INTERSTITIAL.value,
                        "amount" to filledTime
                ))
            }
            true
        }
        AdManager.getShowNotifier().notifyListeners {
            onAdLoadSuccess(AdType.INTERSTITIAL)
        }
        AdCreator.adListener?.onAdLoaded(null, AdType.INTERSTITIAL)
        // The next failure's retry then starts again from the shortest delay.
        retryCount = 0
    }

    fun onShow(adProvider: String?) {
        // Sets the shared gap timestamp; onAdClose sets it again, so the gap ends up counted from
        // the close.
        lastShownTime = System.currentTimeMillis()
        // The stored count is read as a Number and written back incremented by one.
        AdManager.getInterstitialShowCount().value = (AdManager.getInterstitialShowCount().value as Number).toInt() + 1
        AdCreator.adListener?.onAdShow(adProvider, AdType.INTERSTITIAL)
        if (AdCreator.analyticsEnabled) {
            EwEventSDK.yifanPlatform.logEvent(activity, "ad_show", mapOf(
                    "ad_type" to AdType.INTERSTITIAL.value,
                    "ad_provider" to (adProvider ?: "unknown")
            ))
        }
    }

    fun onAdClose(adProvider: String?) {
        lastShownTime = System.currentTimeMillis()
        AdCreator.adListener?.onAdClose(adProvider, AdType.INTERSTITIAL)
        AdManager.getChangeNotifier().notifyListeners {
            onAdChanged(AdType.INTERSTITIAL, false)
        }
        callback?.invoke(true)
        callback = null
        if (AdCreator.analyticsEnabled) {
            EwEventSDK.yifanPlatform.logEvent(activity, "ad_ok", mapOf(
                    "ad_type" to AdType.INTERSTITIAL.value,
                    "ad_provider" to (adProvider ?: "unknown")
            ))
            // The ad_id default parameter is removed only when analytics is enabled.
            EwEventSDK.yifanPlatform.removeDefaultEventParameters(activity, "ad_id")
        }
        // Reloads after each close so the next show has an ad ready.
        loadAd()
    }

    fun scheduleRetry() {
        // Exponential backoff, capped at 128 seconds
        val delayMillis = TimeUnit.SECONDS.toMillis(2L shl (++retryCount).coerceAtMost(6))
        MainHandler.postRunnableDelayed({
            loadAd()
        }, delayMillis)
    }

    abstract fun loadAd()

    fun reportClick(adProvider: String?) {
        if (AdCreator.analyticsEnabled) {
            EwEventSDK.yifanPlatform.logEvent(activity, "ad_click", mapOf(
                    "ad_type" to AdType.INTERSTITIAL.value,
                    "ad_provider" to (adProvider ?: "unknown")
            ))
        }
        // Increments the shared click count held by the click notifier.
        AdManager.getClickNotifier().let { it.value = it.value + 1 }
        AdCreator.adListener?.onAdClick(adProvider, AdType.INTERSTITIAL)
    }

    fun onPaidEvent(
        adProvider: String,
        revenue: Double,
        adCurrency: String,
        adUnit: String,
        originValue: Any?,
    ) {
        // The listener gets every revenue detail including originValue, while the analytics event
        // carries only type, provider, revenue and currency.
        AdCreator.adListener?.onAdRevenue(AdType.INTERSTITIAL, adProvider, revenue, adCurrency, adUnit, originValue)
        if (AdCreator.analyticsEnabled) {
            EwEventSDK.yifanPlatform.logEvent(activity, "ad_revenue", mapOf(
                    "ad_type" to AdType.INTERSTITIAL.value,
                    "ad_provider" to adProvider,
                    "revenue" to revenue,
                    "ad_currency" to adCurrency
            ))
        }
    }

    companion object {
        /**
         * Kept in the companion, so every instance shares one timestamp; at zero the first auto
         * request always passes the gap check.
         */
        private var lastShownTime = 0L
    }
}
