/*
 * Wraps one interstitial ad object and serves as both its event listener and its revenue listener,
 * passing its lifecycle on to two change notifiers, one for load listeners and one for close
 * listeners. The constructor builds the ad, wires both listeners, calls PinkiePie.DianePie() and
 * logs a request event; resetAd repeats that wiring for another activity. showInterstitial checks
 * a show interval that every instance shares through the companion object, shows a loading dialog,
 * then schedules PinkiePie.DianePie() and the dialog's dismissal. After a load failure it retries
 * with an exponentially growing delay, which resets once a load succeeds.
 */
package com.f518.ixtafen.draw_magic.ad

import android.app.Activity
import android.app.Dialog
import android.content.Context
import com.PinkiePie
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import com.ixtafen.event.EwEventSDK
import com.ixtafen.notifier.ChangeNotifier
import com.ixtafen.proxy.builder.MaxAdRevenueListenerProxyBuilder
import com.ixtafen.util.DebugLog
import com.ixtafen.util.DelayExecutor
import com.f518.ixtafen.draw_magic.App
import com.f518.ixtafen.draw_magic.AppServices
import com.f518.ixtafen.draw_magic.config.AdConfig
import com.ixtafen.draw_magic.dialog.LoadingDialog
import com.ixtafen.draw_magic.helper.EventHelper
import java.util.concurrent.TimeUnit
import kotlin.math.min
import kotlin.math.pow

class AdNotifierInterstitial(
    private val adLoadNotifier: ChangeNotifier<AdLoadListener>,
    private val adCloseNotifier: ChangeNotifier<AdCloseListener>,
    activity: Activity
) : MaxAdListener, MaxAdRevenueListener {
    /**
     * Creation time in milliseconds, used for the request event's age and as the fallback load
     * latency when the ad carries no waterfall data.
     */
    private val createdTime: Long = System.currentTimeMillis()

    private var interstitialAd: MaxInterstitialAd
    private var loadingDialog: Dialog? = null
    /**
     * Count of consecutive load failures, kept as a Double so it can go straight into pow;
     * onAdLoaded sets it back to zero.
     */
    private var loadFailures = 0.0

    companion object {
        private const val TAG = "AdNotifierInterstitialTag"
        /**
         * Time of the last show, shared by all instances; showInterstitial, onAdDisplayed and
         * onAdHidden each set it, so the interval counts from the latest of these.
         */
        private var lastInterstitialTime = 0L
    }

    init {
        interstitialAd = MaxInterstitialAd("YOUR_AD_UNIT_ID", activity)
        interstitialAd.setListener(this)
        val builder = MaxAdRevenueListenerProxyBuilder(this)
        builder.withActivity(activity)
        interstitialAd.setRevenueListener(builder.build())
        PinkiePie.DianePie()

        // amount is whole seconds from app start to this object's creation, truncated, so 12,700
        // ms gives 12.
        AppServices.Tracker.getInstance().runWithFlag(4) {
            EwEventSDK.yifanPlatform.logEvent(activity, "ad_counting", mapOf(
                "target_key" to "ad_request",
                "ad_type" to "interstitial",
                "amount" to ((createdTime - App.instance.startTime) / 1000).toInt()
            ))
            true
        }
    }


    fun closeLoadingDialog() {
        DebugLog.d(TAG, "closeLoadingDialog", 5)
        // Only a dialog that is still showing gets dismissed and cleared; any exception from
        // dismiss is swallowed, so in this branch the field is always set to null.
        if (loadingDialog?.isShowing == true) {
            try {
                loadingDialog?.dismiss()
            } catch (e: Exception) {
            }
            loadingDialog = null
        }
    }

    fun destroy() {
        interstitialAd.destroy()
    }

    fun isReady(): Boolean {
        return interstitialAd.isReady
    }

    fun resetAd(activity: Activity) {
        interstitialAd = MaxInterstitialAd("YOUR_AD_UNIT_ID", activity)
        interstitialAd.setListener(this)
        val builder = MaxAdRevenueListenerProxyBuilder(this)
        builder.withActivity(activity)
        interstitialAd.setRevenueListener(builder.build())
        PinkiePie.DianePie()
        DebugLog.d(TAG, "resetInterstitialAd", interstitialAd.hashCode(), interstitialAd, interstitialAd.activity)
    }

    fun setLoadingDialog(loadingDialog: Dialog?) {
        this.loadingDialog = loadingDialog
    }

    fun reload() {
        PinkiePie.DianePie()
    }

    fun showInterstitial(context: Context, intervalLimit: Boolean): Boolean {
        DebugLog.d(TAG, "showInterstitial", 1)
        // Goes ahead only when ads are not disabled, the ad is ready, and either intervalLimit is
        // false or more than interstitialIntervalSec has passed since the last show; with a 30 s
        // interval and a show 20 s ago, a call with intervalLimit true returns false.
        if (!(intervalLimit && System.currentTimeMillis() - lastInterstitialTime <= AdConfig.config.interstitialIntervalSec * 1000 || AdConfig.config.isAdDisabled) && interstitialAd.isReady) {
            lastInterstitialTime = System.currentTimeMillis()
            val dialog = LoadingDialog(context)
            dialog.show()
            // The dialog is stored in the field only at 3 s, so the 6 s task can dismiss it; a
            // closeLoadingDialog call before 3 s finds no stored dialog and leaves it on screen.
            DelayExecutor.scheduler.postDelayed({
                PinkiePie.DianePie()
                setLoadingDialog(dialog)
                DebugLog.d(TAG, "showInterstitial", 3)
            }, 3000)
            DelayExecutor.scheduler.postDelayed({
                closeLoadingDialog()
                DebugLog.d(TAG, "showInterstitial", 4)
            }, 6000)
            return true
        }
        return false
    }

    override fun onAdClicked(maxAd: MaxAd) {
        EventHelper.trackAdEvent(EventHelper.AdState.AD_CLICKED, EventHelper.AdType.AD_INTERSTITIAL, maxAd.networkName)
    }

    override fun onAdDisplayFailed(ad: MaxAd?, error: MaxError?) {
        PinkiePie.DianePie()
    }

    override fun onAdDisplayed(maxAd: MaxAd) {
        lastInterstitialTime = System.currentTimeMillis()
        adLoadNotifier.notifyListeners { onShown(false, true, "interstitial") }
        EventHelper.trackAdEvent(EventHelper.AdState.AD_SHOWED, EventHelper.AdType.AD_INTERSTITIAL, maxAd.networkName)
        DebugLog.d(TAG, "onAdDisplayed", "onAdClose")
    }

    override fun onAdHidden(maxAd: MaxAd) {
        DebugLog.d(TAG, "onAdHidden", "onAdClose")
        EventHelper.trackAdEvent(EventHelper.AdState.AD_CLOSED, EventHelper.AdType.AD_INTERSTITIAL, maxAd.networkName)
        // Restarting the interval on hide means the gap checked in showInterstitial runs from the
        // moment the ad was closed.
        lastInterstitialTime = System.currentTimeMillis()
        adCloseNotifier.notifyListeners { onClosed(false, false, true, "interstitial") }
        PinkiePie.DianePie()
    }

    override fun onAdLoadFailed(adUnitId: String?, error: MaxError?) {
        adLoadNotifier.notifyListeners { onLoadFailed(false, true, "interstitial") }
        // Worked delays: the first failure waits 2 s, the third waits 8 s, and the seventh and
        // every later one wait 64 s.
        loadFailures++
        // Exponential backoff, exponent capped at 6
        val interval = TimeUnit.SECONDS.toMillis(2.0.pow(min(6.0, loadFailures)).toLong())
        DelayExecutor.scheduler.postDelayed({
            PinkiePie.DianePie()
        }, interval)
    }

    override fun onAdLoaded(maxAd: MaxAd) {
        // Latency is the waterfall's value if present, otherwise the time since creation, reported
        // in truncated seconds, so 2,500 ms becomes 2.
        val latencyMill = maxAd.waterfall?.latencyMillis ?: (System.currentTimeMillis() - createdTime)
        val intLatency = (latencyMill / 1000).toInt()
        AppServices.Tracker.getInstance().runWithFlag(32) {
            EwEventSDK.yifanPlatform.logEvent(App.instance.appContext, "ad_counting", mapOf(
                "target_key" to "ad_fill",
                "ad_type" to "interstitial",
                "amount" to intLatency
            ))
            true
        }
        adLoadNotifier.notifyListeners { onLoaded(false, true, "interstitial") }
        loadFailures = 0.0
        EventHelper.trackAdEvent(EventHelper.AdState.AD_LOADED, EventHelper.AdType.AD_INTERSTITIAL, maxAd.networkName)
    }

    override fun onAdRevenuePaid(ad: MaxAd?) {
        // A null ad logs no revenue event.
        if (ad == null) {
            return
        }
        EwEventSDK.logEventWithMap(App.instance.appContext, "revenue", mapOf(
            "type" to "video",
            "currency" to "USD",
            "amount" to ad.revenue,
            "source" to ad.networkName
        ))
    }
}
