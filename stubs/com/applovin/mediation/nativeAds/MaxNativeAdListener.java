// Stand-in for MaxNativeAdListener of the AppLovin MAX SDK (com.applovin:applovin-sdk). Callbacks that
// do nothing unless overridden; the stand-in loader only ever calls onNativeAdLoadFailed.
package com.applovin.mediation.nativeAds;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;

public abstract class MaxNativeAdListener {
    public void onNativeAdLoaded(MaxNativeAdView nativeAdView, MaxAd ad) {
    }

    public void onNativeAdLoadFailed(String adUnitId, MaxError error) {
    }

    public void onNativeAdClicked(MaxAd ad) {
    }

    public void onNativeAdExpired(MaxAd ad) {
    }
}
