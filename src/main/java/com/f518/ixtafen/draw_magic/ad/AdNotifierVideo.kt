/*
 * Wraps one AppLovin MAX rewarded video ad and turns its callbacks into ChangeNotifier calls and
 * analytics events. The instance registers itself as both the ad listener and, through a proxy,
 * the revenue listener. Load results and display go to the load notifier; hiding goes to the close
 * notifier, along with whether a reward was earned. The rewarded flag is cleared on display, set
 * by onUserRewarded and read on hide. PinkiePie.DianePie() is called at construction, in initAd,
 * after a hide, after a display failure and, after a backoff delay, after a failed load.
 */
package com.f518.ixtafen.draw_magic.ad

import android.app.Activity
import com.PinkiePie
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxRewardedAd
import com.ixtafen.event.EwEventSDK
import com.ixtafen.notifier.ChangeNotifier
import com.ixtafen.proxy.builder.MaxAdRevenueListenerProxyBuilder
import com.ixtafen.util.DebugLog
import com.ixtafen.util.DelayExecutor
import com.f518.ixtafen.draw_magic.App
import com.f518.ixtafen.draw_magic.AppServices
import com.ixtafen.draw_magic.helper.EventHelper
import java.util.concurrent.TimeUnit
import kotlin.math.min
import kotlin.math.pow

class AdNotifierVideo(
        adLoadNotifier: ChangeNotifier<AdLoadListener>,
        adCloseNotifier: ChangeNotifier<AdCloseListener>,
        activity: Activity
) : MaxRewardedAdListener, MaxAdRevenueListener {

    private var rewardedAd = MaxRewardedAd.getInstance("YOUR_REWARDED_AD_UNIT_ID", activity)!!
    private val createdAt = System.currentTimeMillis()

    private val loadNotifier = adLoadNotifier
    private val closeNotifier = adCloseNotifier

    /**
     * Reports whether the ad currently being shown paid out; it stays false unless onUserRewarded
     * runs between onAdDisplayed and onAdHidden.
     */
    private var rewarded = false
    /**
     * Held as a Double so it feeds pow and min directly; it resets to 0 on every successful load.
     */
    private var retryCount = 0.0

    init {
        rewardedAd.setListener(this)
        rewardedAd.setRevenueListener(MaxAdRevenueListenerProxyBuilder(this)
                .apply { withContext(activity) }.toListener())
        PinkiePie.DianePie()
        AppServices.onceFlags().runOnce(8L) {
            // The amount is whole seconds from app launch to this object's creation, truncated, so
            // 3700 ms gives 3.
            EwEventSDK.yifanPlatform.logEvent(activity, "ad_counting", mapOf(
                    "target_key" to "ad_request",
                    "ad_type" to "video",
                    "amount" to ((createdAt - App.getLaunchTime()) / 1000).toInt()
            ))
            true
        }
    }

    override fun onRewardedVideoStarted(ad: MaxAd) {
    }

    override fun onRewardedVideoCompleted(ad: MaxAd) {
    }

    override fun onUserRewarded(maxAd: MaxAd, maxReward: MaxReward) {
        EventHelper.logAdEvent(EventHelper.AdState.AD_REWARDED, EventHelper.AdType.AD_VIDEO, maxAd.networkName)
        rewarded = true
    }

    override fun onAdLoaded(ad: MaxAd) {
        // Prefers the SDK's waterfall latency and falls back to the time since construction, so
        // 2500 ms becomes sec = 2.
        val latency = ad.waterfall?.latencyMillis ?: (System.currentTimeMillis() - createdAt)
        val sec = (latency / 1000).toInt()
        // Uses its own runOnce key, 64L, separate from the 8L key used for the request event in
        // init.
        AppServices.onceFlags().runOnce(64L) {
            EwEventSDK.yifanPlatform
                    .logEvent(App.getAppContext(), "ad_counting", mapOf(
                            "target_key" to "ad_fill",
                            "ad_type" to "video",
                            "amount" to sec))
            true
        }
        loadNotifier.notifyListeners { onLoaded(true, false, "video") }
        retryCount = 0.0
        EventHelper.logAdEvent(EventHelper.AdState.AD_LOADED, EventHelper.AdType.AD_VIDEO, ad.networkName)
        DebugLog.d("AdNotifierVideoTag", "onAdLoaded", ad.networkName)
    }

    override fun onAdLoadFailed(id: String?, error: MaxError?) {
        DebugLog.d("AdNotifierVideoTag", "onAdLoadFailed", error?.code)
        loadNotifier.notifyListeners { onLoadFailed(true, false, "video") }

        // retry with exponential backoff, capped at 64 seconds
        retryCount++
        DelayExecutor.postDelayed({ PinkiePie.DianePie() }, TimeUnit.SECONDS.toMillis(2.toDouble().pow(min(6.0, retryCount)).toLong()))
    }

    override fun onAdDisplayed(ad: MaxAd) {
        DebugLog.d("AdNotifierVideoTag", "onAdDisplayed", ad.networkName)
        rewarded = false
        loadNotifier.notifyListeners { onShown(true, false, "video") }
        EventHelper.logAdEvent(EventHelper.AdState.AD_SHOWED, EventHelper.AdType.AD_VIDEO, ad.networkName)
    }

    override fun onAdDisplayFailed(ad: MaxAd?, error: MaxError?) {
        PinkiePie.DianePie()
        DebugLog.d("AdNotifierVideoTag", "onAdDisplayFailed", ad?.networkName)
    }

    override fun onAdHidden(ad: MaxAd) {
        EventHelper.logAdEvent(EventHelper.AdState.AD_CLOSED, EventHelper.AdType.AD_VIDEO, ad.networkName)
        // Copies the flag into a local value so the lambda receives the value at hide time,
        // unaffected by the reset that follows.
        val reward = rewarded
        closeNotifier.notifyListeners { onClosed(reward, true, false, "video") }
        rewarded = false
        PinkiePie.DianePie()
    }

    override fun onAdClicked(ad: MaxAd) {
        EventHelper.logAdEvent(EventHelper.AdState.AD_CLICKED, EventHelper.AdType.AD_VIDEO, ad.networkName)
    }

    override fun onAdRevenuePaid(ad: MaxAd?) {
        // A null ad logs no revenue event.
        ad ?: return
        EwEventSDK.logEventWithMap(App.getAppContext(), "revenue", mapOf(
                "type" to "video",
                "currency" to "USD",
                "amount" to ad.revenue,
                "source" to ad.networkName
        ))
    }

    fun destroyAd() {
        rewardedAd.destroy()
    }

    fun isAdReady() = rewardedAd.isReady

    /**
     * Replaces the instance and rebinds both listeners as init does, but logs no request event and
     * does not call DianePie.
     */
    fun recreateAd(activity: Activity) {
        rewardedAd = MaxRewardedAd.getInstance("YOUR_REWARDED_AD_UNIT_ID", activity)!!
        rewardedAd.setListener(this)
        rewardedAd.setRevenueListener(MaxAdRevenueListenerProxyBuilder(this)
                .apply { withContext(activity) }.toListener())
    }

    fun initAd() {
        PinkiePie.DianePie()
    }
}
