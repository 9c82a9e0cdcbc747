/*
 * Serves as the base for splash ads: subclasses supply requestAd, isLoaded and resetState and call
 * the on* methods. These methods update AdManager's counters, forward events to
 * AdCreator.adListener and log analytics events when enabled. show stores the caller's listener,
 * and onAdCompleted or onAdFailed invokes it once and then clears it. Construction and the first
 * fill each log a timing event guarded by a bit in AdManager's shared flags.
 */
package com.ixtafen.ad.base

import android.content.Context
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.ixtafen.event.EwEventSDK
import com.ixtafen.pool.StatePool
import com.ixtafen.util.MainHandler
import java.util.concurrent.TimeUnit

abstract class AdSplash(protected val context: Context) {

    companion object {
        /**
         * These are bit values 256 and 512 in AdManager's shared flag set and must not clash with
         * bits that other ad classes use there.
         */
        private const val FLAG_LOAD_START = 1L shl 8
        private const val FLAG_LOAD_SUCCESS = 1L shl 9
    }

    private val startTime = System.currentTimeMillis()
    protected var callback: ((Boolean) -> Unit)? = null
    /**
     * Counts retries since the last successful load; scheduleRetry uses it to size the back-off,
     * and onAdLoaded clears it.
     */
    private var retryCount = 0

    init {
        // Guarded by FLAG_LOAD_START in the shared flags; the amount is whole seconds from
        // AdManager.initialize to this construction, so 3,700 ms gives 3.
        AdManager.getAdSpState().addFlagIfAbsent(FLAG_LOAD_START) {
            if (AdCreator.analyticsEnabled) {
                EwEventSDK.yifanPlatform.logEvent(context, "ad_counting", mapOf(
                    "target_key" to "ad_request",
                    "ad_type" to AdType.SPLASH.value,
                    "amount" to ((startTime - AdManager.getStartTime()) / 1000).toInt()
                ))
            }
            return@addFlagIfAbsent true
        }
    }

    abstract fun requestAd()

    protected abstract fun isLoaded(): Boolean

    abstract fun resetState()

    fun onAdLoaded() {
        AdManager.getAdSpState().addFlagIfAbsent(FLAG_LOAD_SUCCESS) {
            // Measured from this object's construction and truncated, so 2,900 ms gives 2.
            val time = ((System.currentTimeMillis() - startTime) / 1000).toInt()
            if (AdCreator.analyticsEnabled) {
                EwEventSDK.yifanPlatform.logEvent(context, "ad_counting", mapOf(
                    "target_key" to "ad_fill",
                    "ad_type" to AdType.SPLASH.value,
                    "amount" to time
                ))
            }
            return@addFlagIfAbsent true
        }

        // Runs on every load, outside the flag guard, as does the retry reset.
        AdCreator.adListener?.onAdLoaded(null, AdType.SPLASH)
        retryCount = 0
    }

    fun onAdShown(adId: String?) {
        val count = AdManager.getSplashShowCount()
        count.value = count.value + 1

        AdCreator.adListener?.onAdShow(adId, AdType.SPLASH)
        if (AdCreator.analyticsEnabled) {
            EwEventSDK.yifanPlatform.logEvent(context, "ad_show", mapOf(
                "ad_type" to AdType.SPLASH.value,
                "ad_provider" to (adId ?: "unknown")
            ))
        }
    }

    fun onAdClicked(adId: String?) {
        AdManager.getClickNotifier().let { it.value = it.value + 1 }
        AdCreator.adListener?.onAdClick(adId, AdType.SPLASH)

        if (AdCreator.analyticsEnabled) {
            EwEventSDK.yifanPlatform.logEvent(context, "ad_click", mapOf(
                "ad_type" to AdType.SPLASH.value,
                "ad_provider" to (adId ?: "unknown")
            ))
        }
    }

    fun onAdCompleted(adId: String?) {
        // Nulled right after use, so a later onAdFailed or a repeated completion cannot report a
        // second outcome.
        callback?.invoke(true)
        callback = null

        if (AdCreator.analyticsEnabled) {
            EwEventSDK.yifanPlatform.logEvent(context, "ad_ok", mapOf(
                "ad_type" to AdType.SPLASH.value,
                "ad_provider" to (adId ?: "unknown")
            ))
            EwEventSDK.yifanPlatform.removeDefaultEventParameters(context, "ad_id")
        }
        AdCreator.adListener?.onAdClose(adId, AdType.SPLASH)

        resetState()
    }

    fun onAdFailed(adId: String?) {
        // Unlike onAdCompleted, the state is reset before the failure is reported.
        resetState()

        if (AdCreator.analyticsEnabled) {
            EwEventSDK.yifanPlatform.logEvent(context, "ad_error", mapOf(
                "ad_type" to AdType.SPLASH.value,
                "ad_provider" to (adId ?: "unknown")
            ))
        }

        callback?.invoke(false)
        callback = null
    }

    fun onAdRevenue(adProvider: String, revenue: Double, adCurrency: String, adUnit: String, adValue: Any?) {
        val adListener = AdCreator.adListener
        adListener?.onAdRevenue(AdType.SPLASH, adProvider, revenue, adCurrency, adUnit, adValue)

        if (AdCreator.analyticsEnabled) {
            EwEventSDK.yifanPlatform.logEvent(context, "ad_revenue", mapOf(
                "ad_type" to AdType.SPLASH.value,
                "ad_provider" to adProvider,
                "revenue" to revenue,
                "ad_currency" to adCurrency
            ))
        }
    }

    fun isReady(): Boolean {
        return AdManager.skipAd || isLoaded()
    }

    /**
     * 展示开屏
     * @param listener 是否成功展示的监听器
     * @return 是否可展示
     */
    fun show(listener: ((Boolean) -> Unit)?): Boolean {
        // Returns before storing the listener, so a rejected show never calls it; true means only
        // that the show was accepted.
        if (!isReady()) return false

        callback = listener

        // Records a show under inner_test, then completes through a non-cancelable dialog whose
        // key listener consumes every key, or completes at once when no FragmentActivity is
        // current.
        if (AdManager.skipAd) {
            onAdShown("inner_test")
            val activity = StatePool.readValue("curActivity")
            if (activity is FragmentActivity) {
                AlertDialog.Builder(context)
                    .setTitle("广告")
                    .setMessage("模拟广告流程")
                    .setPositiveButton("关闭") { _, _ -> onAdCompleted("inner_test") }
                    .setCancelable(false)
                    .setOnKeyListener { _, _, _ -> true }
                    .show()
            } else {
                onAdCompleted("inner_test")
            }
        } else {
            requestAd()
        }

        return true
    }

    protected fun scheduleRetry() {
        retryCount++
        // Back-off delay: 2 << min(retryCount, 6) seconds
        val timeout = TimeUnit.SECONDS.toMillis(2L shl retryCount.coerceAtMost(6))
        // The first retry waits 2 shl 1 = 4 s, the third waits 16 s, and from the sixth on each
        // waits 128 s; only resetState runs after the delay.
        MainHandler.postRunnableDelayed({ resetState() }, timeout)
    }
}
