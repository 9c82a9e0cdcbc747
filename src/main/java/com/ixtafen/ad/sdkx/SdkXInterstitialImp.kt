/*
 * Adapts AdInterstitial to the Ads interstitial: availability comes from Ads.hasAd, and the load
 * and lifecycle hooks do nothing. showFallbackAd hands off to Ads.showAd, whose result handler
 * logs the outcome, reports it to the inherited callback, then broadcasts it.
 */
package com.ixtafen.ad.sdkx

import androidx.fragment.app.FragmentActivity
import com.ixtafen.ad.base.AdInterstitial
import com.ixtafen.ad.base.AdManager
import com.ixtafen.sdkx.AdResult
import com.ixtafen.sdkx.AdType
import com.ixtafen.sdkx.Ads
import logging.AppLogConfig

class SdkXInterstitialImp(activity: FragmentActivity) : AdInterstitial(activity) {
    override fun onActivityAttached(activity: FragmentActivity) {
    }

    override fun onDestroy(activity: FragmentActivity) {

    }

    override fun canShow(): Boolean {
        return Ads.hasAd(AdType.INTERSTITIAL)
    }

    override fun loadAd() {
    }

    override fun showFallbackAd(fallbackActivity: FragmentActivity?) {
        AppLogConfig.logger?.info("请求展示插屏")
        Ads.showAd(AdType.INTERSTITIAL) { result ->
            AppLogConfig.logger?.info("插屏", when (result) {
                AdResult.COMPLETE -> "展示完成"
                AdResult.REWARD -> "获得奖励"
                AdResult.FAIL -> "展示失败"
            })
            // Only COMPLETE counts as success; REWARD and FAIL both report false.
            val complete = result == AdResult.COMPLETE
            callback?.invoke(complete)
            // Cleared so this callback fires at most once per assignment.
            callback = null
            // Fully qualified because AdType here names the sdkx enum.
            AdManager.getChangeNotifier().notifyListeners { onAdChanged(com.ixtafen.ad.base.AdType.INTERSTITIAL, complete) }
        }
    }
}
