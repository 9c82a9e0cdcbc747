// Stand-in for MaxInterstitialAd of the AppLovin MAX SDK (com.applovin:applovin-sdk). Shows nothing:
// loadAd() always succeeds (onAdLoaded on the main looper, then isReady() is true); showAd() when ready
// reports onAdDisplayed then onAdHidden, otherwise onAdDisplayFailed. Revenue is never paid and extra
// parameters are ignored.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRequestListener;
import com.applovin.mediation.MaxAdRevenueListener;

public class MaxInterstitialAd {
    private final Activity activity;
    private final FullscreenAdStandIn ad;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.activity = activity;
        this.ad = new FullscreenAdStandIn(adUnitId, MaxAdFormat.INTERSTITIAL);
    }

    public Activity getActivity() {
        return activity;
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

    /** Accepted and ignored: there is no ad network to pass it to. */
    public void setLocalExtraParameter(String key, Object value) {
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

    public void destroy() {
        ad.destroy();
    }
}
