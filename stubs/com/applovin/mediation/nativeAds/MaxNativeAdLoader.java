// Stand-in for MaxNativeAdLoader of the AppLovin MAX SDK (com.applovin:applovin-sdk). Never fills:
// loadAd() reports onNativeAdLoadFailed (no fill) on the main looper; rendering and destroying do
// nothing, and no revenue is ever paid.
package com.applovin.mediation.nativeAds;

import android.content.Context;

import com.applovin.impl.StandIn;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;

public class MaxNativeAdLoader {
    private final String adUnitId;
    private volatile MaxNativeAdListener nativeAdListener;

    public MaxNativeAdLoader(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
    }

    public void setNativeAdListener(MaxNativeAdListener nativeAdListener) {
        this.nativeAdListener = nativeAdListener;
    }

    /** Accepted and ignored: no revenue is ever paid. */
    public void setRevenueListener(MaxAdRevenueListener listener) {
    }

    public void loadAd() {
        StandIn.post(() -> {
            MaxNativeAdListener l = nativeAdListener;
            if (l != null) {
                l.onNativeAdLoadFailed(adUnitId, StandIn.error(StandIn.NO_FILL, "No fill"));
            }
        });
    }

    /** Renders nothing and returns false: there is never an ad to render. */
    public boolean render(MaxNativeAdView adView, MaxAd ad) {
        return false;
    }

    /** Does nothing: the stand-in holds no ad resources. */
    public void destroy(MaxAd ad) {
    }
}
