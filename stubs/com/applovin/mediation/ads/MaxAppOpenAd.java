// Stand-in for MaxAppOpenAd of the AppLovin MAX SDK (com.applovin:applovin-sdk). Shows nothing:
// loadAd() always succeeds (onAdLoaded on the main looper, then isReady() is true); showAd() when ready
// reports onAdDisplayed then onAdHidden, otherwise onAdDisplayFailed. Revenue is never paid.
package com.applovin.mediation.ads;

import android.content.Context;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRequestListener;
import com.applovin.mediation.MaxAdRevenueListener;

public class MaxAppOpenAd {
    private final FullscreenAdStandIn ad;

    public MaxAppOpenAd(String adUnitId, Context context) {
        this.ad = new FullscreenAdStandIn(adUnitId, MaxAdFormat.APP_OPEN);
    }

    public void setListener(MaxAdListener listener) {
        ad.setListener(listener);
    }

    /** Accepted and ignored: no revenue is ever paid. */
    public void setRevenueListener(MaxAdRevenueListener listener) {
    }

    public void setRequestListener(MaxAdRequestListener listener) {
        ad.setRequestListener(listener);
    }

    public void loadAd() {
        ad.load();
    }

    public void showAd() {
        ad.show(false);
    }

    public boolean isReady() {
        return ad.isReady();
    }
}
