/*
 * Adapts AdSplash to the Ads splash ad: loaded state comes from Ads.hasAd, and requestAd shows the
 * ad straight away. Its result goes to the inherited callback once, then to AdManager's change
 * listeners.
 */
package com.ixtafen.ad.sdkx

import android.content.Context
import com.ixtafen.ad.base.AdManager
import com.ixtafen.ad.base.AdSplash
import com.ixtafen.sdkx.AdResult
import com.ixtafen.sdkx.AdType
import com.ixtafen.sdkx.Ads
import logging.AppLogConfig

class SdkXSplashImp(context: Context) : AdSplash(context) {
    override fun isLoaded(): Boolean {
        return Ads.hasAd(AdType.SPLASH)
    }

    override fun resetState() {
    }

    override fun requestAd() {
        AppLogConfig.logger?.info("请求展示开屏")
        Ads.showAd(AdType.SPLASH) { result ->
            AppLogConfig.logger?.info("开屏", when (result) {
                AdResult.COMPLETE -> "展示完成"
                AdResult.REWARD -> "获得奖励"
                AdResult.FAIL -> "展示失败"
            })
            // True only for COMPLETE; REWARD and FAIL give false.
            val reward = result == AdResult.COMPLETE
            callback?.invoke(reward)
            // Cleared so a later result cannot reach this callback again.
            callback = null
            AdManager.getChangeNotifier().notifyListeners { onAdChanged(com.ixtafen.ad.base.AdType.SPLASH, reward) }
        }
    }
}
