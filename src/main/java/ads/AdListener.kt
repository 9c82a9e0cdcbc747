package ads

import com.ixtafen.ad.base.AdType

/**
 * 广告事件监听：加载、展示、点击、关闭、奖励与收益，默认不处理。
 * 既用于 AdCreator.Builder.setAdListener，也用于 AdManager 的展示/状态通知。
 */
interface AdListener {
    fun onAdLoaded(adProvider: String?, adType: AdType) {}

    fun onAdLoadSuccess(adType: AdType) {}

    fun onAdShow(adProvider: String?, adType: AdType) {}

    fun onAdClick(adProvider: String?, adType: AdType) {}

    fun onAdClose(adProvider: String?, adType: AdType) {}

    fun onAdReward(adProvider: String?, adType: AdType) {}

    /**
     * A full-screen ad finished: success is true when it completed (for a video: when it rewarded).
     */
    fun onAdChanged(adType: AdType, success: Boolean) {}

    fun onAdRevenue(adType: AdType, adProvider: String, revenue: Double, adCurrency: String, adUnit: String, extra: Any?) {}
}
