/*
 * Adapts AdVideo to the Ads rewarded video: availability comes from Ads.hasAd, and reset and load
 * do nothing. showFallback shows the ad, gives the reward outcome to closeCallback once, then
 * notifies AdManager's listeners.
 */
package com.ixtafen.ad.sdkx

import android.app.Activity
import com.ixtafen.ad.base.AdManager
import com.ixtafen.ad.base.AdVideo
import com.ixtafen.sdkx.AdResult
import com.ixtafen.sdkx.AdType
import com.ixtafen.sdkx.Ads
import logging.AppLogConfig

class SdkXVideoImp(activity: Activity) : AdVideo(activity) {
    override fun canShow(): Boolean {
        return Ads.hasAd(AdType.VIDEO)
    }

    override fun reset() {
    }

    override fun load() {
    }

    override fun showFallback() {
        AppLogConfig.logger?.info("请求展示激励")
        Ads.showAd(AdType.VIDEO) { result ->
            AppLogConfig.logger?.info("激励", when (result) {
                AdResult.COMPLETE -> "展示完成"
                AdResult.REWARD -> "获得奖励"
                AdResult.FAIL -> "展示失败"
            })
            // Unlike the other formats, success here means REWARD; COMPLETE and FAIL both give
            // false.
            val reward = result == AdResult.REWARD
            closeCallback?.invoke(reward)
            closeCallback = null
            AdManager.getChangeNotifier().notifyListeners { onAdChanged(com.ixtafen.ad.base.AdType.VIDEO, reward) }
        }
    }
}
