// Stand-in for MaxNativeAd of the AppLovin MAX SDK (com.applovin:applovin-sdk). Only the type: the
// stand-in never fills a native ad, so MaxAd.getNativeAd() is always null.
package com.applovin.mediation.nativeAds;

public final class MaxNativeAd {
    private MaxNativeAd() {
    }

    /** The star rating, or null when the ad has none. */
    public Double getStarRating() {
        return null;
    }
}
