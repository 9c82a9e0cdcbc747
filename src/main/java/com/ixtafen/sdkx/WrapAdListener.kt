/*
 * Forwards each ad event unchanged to the wrapped AdListener. The class is open and its overrides
 * are open, so a subclass can replace single callbacks while the rest still reach the wrapped
 * listener.
 */
package com.ixtafen.sdkx

/**
 * An override that calls super keeps the event flowing to the wrapped listener.
 */
open class WrapAdListener(private var adListener: AdListener) : AdListener {
    override fun onAdRequest(ad: Ad) {
        adListener.onAdRequest(ad)
    }

    override fun onAdFailedToLoad(ad: Ad, e: Exception) {
        adListener.onAdFailedToLoad(ad, e)
    }

    override fun onAdLoaded(ad: Ad) {
        adListener.onAdLoaded(ad)
    }

    override fun onAdFailedToShow(ad: Ad, e: Exception) {
        adListener.onAdFailedToShow(ad, e)
    }

    override fun onAdShown(ad: Ad) {
        adListener.onAdShown(ad)
    }

    override fun onAdClosed(ad: Ad) {
        adListener.onAdClosed(ad)
    }

    override fun onAdClicked(ad: Ad) {
        adListener.onAdClicked(ad)
    }

    override fun onAdRewarded(ad: Ad) {
        adListener.onAdRewarded(ad)
    }

    override fun onAdRevenue(ad: Ad) {
        adListener.onAdRevenue(ad)
    }
}
