/*
 * Adapts a MAX app-open ad to the AdSplash base. It registers itself as listener and starts a load
 * at construction. requestAd shows the ad, resetState loads again and isLoaded reports readiness.
 * MAX callbacks map to base hooks, with a missing network name replaced by "unknown", and load
 * failures go to scheduleRetry.
 */
package app.ads.banner

import android.content.Context
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAppOpenAd
import com.ixtafen.ad.base.AdSplash
import logging.AppLogConfig

class MaxSplashWrapper(context: Context, splashId: String) : AdSplash(context), MaxAdListener, MaxAdRevenueListener {
    private val appOpenAd: MaxAppOpenAd =
        MaxAppOpenAd(splashId, context)

    /**
     * Because the load starts here, isLoaded can turn true before resetState is ever called.
     */
    init {
        appOpenAd.setListener(this)
        appOpenAd.loadAd()
        appOpenAd.setRevenueListener(this)
    }

    /**
     * Readiness is not checked here; callers use isLoaded for that.
     */
    override fun requestAd() {
        AppLogConfig.logger?.info(TAG, "调用展示")
        appOpenAd.showAd()
    }

    override fun resetState() {
        AppLogConfig.logger?.info(TAG, "加载广告")
        appOpenAd.loadAd()
    }

    override fun isLoaded(): Boolean {
        val result = appOpenAd.isReady
        AppLogConfig.logger?.info(TAG, "是否加载", result)
        return result
    }

    /**
     * The no-argument call resolves to the base class's onAdLoaded, not back to this override.
     */
    override fun onAdLoaded(ad: MaxAd?) {
        AppLogConfig.logger?.info(TAG, "广告加载成功")
        onAdLoaded()
    }

    override fun onAdLoadFailed(adUnitId: String?, error: MaxError?) {
        AppLogConfig.logger?.error(TAG, "广告加载失败", error?.code, error?.message, adUnitId)
        scheduleRetry()
    }

    override fun onAdDisplayed(ad: MaxAd?) {
        AppLogConfig.logger?.info(TAG, "广告展示")
        onAdShown(ad?.networkName ?: "unknown")
    }

    /**
     * The String argument selects the base class's onAdClicked overload, so this does not recurse.
     */
    override fun onAdClicked(ad: MaxAd?) {
        AppLogConfig.logger?.info(TAG, "广告被点击")
        onAdClicked(ad?.networkName ?: "unknown")
    }

    override fun onAdHidden(ad: MaxAd?) {
        AppLogConfig.logger?.info(TAG, "广告隐藏")
        onAdCompleted(ad?.networkName ?: "unknown")
    }

    override fun onAdDisplayFailed(ad: MaxAd?, error: MaxError?) {
        AppLogConfig.logger?.error(TAG, "广告展示失败", ad?.networkName)
        onAdFailed(ad?.networkName ?: "unknown")
    }

    /**
     * Revenue is reported in USD, with 0.0 and "unknown" used for missing values.
     */
    override fun onAdRevenuePaid(ad: MaxAd?) {
        AppLogConfig.logger?.info(TAG, "获得广告收益", ad?.networkName)
        onAdRevenue(
            ad?.networkName ?: "unknown",
            ad?.revenue ?: 0.0,
            "USD",
            ad?.adUnitId ?: "unknown",
            ad
        )
    }

    companion object {
        private const val TAG = "MaxSplash"
    }
}
