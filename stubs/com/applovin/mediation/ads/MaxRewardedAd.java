// Stand-in for MaxRewardedAd of the AppLovin MAX SDK (com.applovin:applovin-sdk). One instance per ad
// unit id until destroyed. Shows nothing: loadAd() always succeeds (onAdLoaded on the main looper, then
// isReady() is true); showAd() when ready reports onAdDisplayed, onUserRewarded, onAdHidden, otherwise
// onAdDisplayFailed. Revenue is never paid.
package com.applovin.mediation.ads;

import android.content.Context;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRequestListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.HashMap;
import java.util.Map;

public class MaxRewardedAd {
    private static final Map<String, MaxRewardedAd> INSTANCES = new HashMap<>();

    private final String adUnitId;
    private final FullscreenAdStandIn ad;

    private MaxRewardedAd(String adUnitId) {
        this.adUnitId = adUnitId;
        this.ad = new FullscreenAdStandIn(adUnitId, MaxAdFormat.REWARDED);
    }

    public static MaxRewardedAd getInstance(String adUnitId, Context context) {
        synchronized (INSTANCES) {
            MaxRewardedAd rewardedAd = INSTANCES.get(adUnitId);
            if (rewardedAd == null) {
                rewardedAd = new MaxRewardedAd(adUnitId);
                INSTANCES.put(adUnitId, rewardedAd);
            }
            return rewardedAd;
        }
    }

    public void setListener(MaxRewardedAdListener listener) {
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
        ad.show(true);
    }

    public boolean isReady() {
        return ad.isReady();
    }

    /** Ends this instance; the next getInstance for the ad unit makes a new one. */
    public void destroy() {
        ad.destroy();
        synchronized (INSTANCES) {
            if (INSTANCES.get(adUnitId) == this) {
                INSTANCES.remove(adUnitId);
            }
        }
    }
}
