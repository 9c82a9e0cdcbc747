/*
 * Requests an Amazon bid for one banner slot, then starts the paired MAX banner load with the
 * outcome attached. The bid size comes from the MAX LEADER or BANNER format. Whether the bid
 * succeeds or fails, the response or the error is stored as a local extra parameter on the
 * banner's current MaxAdView, and then that view's loadAd runs on the main thread. If the banner
 * has no current view, nothing is loaded.
 */
package com.ixtafen.ads

import com.amazon.device.ads.AdError
import com.ixtafen.util.MainHandler
import com.amazon.device.ads.DTBAdCallback
import com.amazon.device.ads.DTBAdRequest
import com.amazon.device.ads.DTBAdResponse
import com.amazon.device.ads.DTBAdSize
import com.applovin.mediation.MaxAdFormat

internal class AmazonBanner(slotId: String, isLeader: Boolean) {
    private val adSize: DTBAdSize

    init {
        val adFormat = if (isLeader) MaxAdFormat.LEADER else MaxAdFormat.BANNER
        val windowSize = adFormat.size
        adSize = DTBAdSize(windowSize.width, windowSize.height, slotId)
    }

    /**
     * Returns Unit, so callers get nothing back. The MAX load starts only from inside these
     * callbacks.
     */
    fun requestAd(banner: BannerAd) = DTBAdRequest().run {
        setSizes(adSize)
        loadAd(object : DTBAdCallback {
            override fun onFailure(error: AdError) {
                // On failure, the error is still forwarded and the MAX load proceeds, so a missing
                // bid never stops the banner from loading.
                banner.currentAdView?.apply { MainHandler.runOnMainThread { setLocalExtraParameter("amazon_ad_error", error); loadAd() } }
            }

            override fun onSuccess(dtbAd: DTBAdResponse) {
                banner.currentAdView?.apply { MainHandler.runOnMainThread { setLocalExtraParameter("amazon_ad_response", dtbAd); loadAd() } }
            }
        })
        Unit
    }
}
