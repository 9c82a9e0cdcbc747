/*
 * Callbacks covering an ad's lifecycle from request to close. Request, load, load failure, revenue
 * and show failure have empty defaults, so implementers must supply only shown, clicked, rewarded
 * and closed.
 */
package com.ixtafen.sdkx

interface AdListener {
    /**
     * 广告发起请求
     */
    fun onAdRequest(ad: Ad) {}

    /**
     * 广告加载成功
     */
    fun onAdLoaded(ad: Ad) {}

    /**
     * 广告加载失败
     */
    fun onAdFailedToLoad(ad: Ad, e: Exception) {}

    /**
     * 广告显示成功
     */
    fun onAdShown(ad: Ad)

    /**
     * 广告收益
     */
    fun onAdRevenue(ad: Ad) {}

    /**
     * 广告显示失败
     */
    fun onAdFailedToShow(ad: Ad, e: Exception) {}

    /**
     * 广告被点击
     */
    fun onAdClicked(ad: Ad)

    /**
     * 广告奖励激励达成
     */
    fun onAdRewarded(ad: Ad)

    /**
     * 广告显示结束，广告关闭
     */
    fun onAdClosed(ad: Ad)
}
