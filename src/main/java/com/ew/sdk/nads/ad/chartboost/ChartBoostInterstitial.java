/*
 * Adapts Chartboost interstitials to the SDK's interstitial adapter, using the ready flag to gate
 * show. loadAd maps the placement id to a Chartboost location. If an interstitial is already
 * cached there, it reports success at once; otherwise it asks Chartboost to cache one. show
 * consumes the ready state once and checks the cache again before displaying.
 */
package com.ew.sdk.nads.ad.chartboost;

import com.PinkiePie;
import com.chartboost.sdk.Chartboost;
import com.ew.sdk.ads.model.AdBase;
import com.ew.sdk.nads.ad.InterstitialAdAdapter;
import com.ew.sdk.utils.DLog;

public class ChartBoostInterstitial extends InterstitialAdAdapter {
    /**
     * A shared instance is exposed through getInstance, while the public constructor still permits
     * other instances with separate state.
     */
    private static final ChartBoostInterstitial instance = new ChartBoostInterstitial();
    private final String logTag = "ChartBoostInterstitial";
    private String location;

    public ChartBoostInterstitial() {
    }

    public static ChartBoostInterstitial getInstance() {
        return instance;
    }

    @Override
    public String getName() {
        return "chartboost";
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public void loadAd() {
        // The location is stored so that show queries the same location that loadAd used.
        location = ChartBoostSdk.getPlacement(((AdBase) adData).adId);
        adsListener.onAdStartLoad(adData);
        try {
            if (Chartboost.hasInterstitial(location)) {
                if (DLog.isDebug())
                    DLog.d(logTag + " loadAd->hasInterstitial" + Chartboost.hasInterstitial(location));
                ready = true;
                loading = false;
                adsListener.onAdLoadSucceeded(adData);
            } else {
                // Only starts caching; no success is reported here, so ready keeps its previous
                // value.
                Chartboost.cacheInterstitial(location);
            }
        } catch (Exception e) {
            DLog.e(e);
            // Any exception during the cache check or request leaves the adapter not ready and is
            // reported as a load error.
            ready = false;
            adsListener.onAdError(adData, logTag + " start load error", e);
        }

    }

    @Override
    public void show(String page) {
        if (DLog.isDebug())
            DLog.d(logTag + " show , isReady:" + ready);
        try {
            if (ready) {
                // The flags are cleared before the cache check, so a repeated show does nothing
                // until another load sets ready again, even if this display fails.
                ready = false;
                loading = false;
                if (Chartboost.hasInterstitial(location)) {
                    PinkiePie.DianePie();
                } else {
                    // The cache can be gone between load and show; this case is reported as an
                    // error rather than silently ignored.
                    adsListener.onAdError(adData, logTag + " show error", new Exception("interstitial not available"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ready = false;
            adsListener.onAdError(adData, logTag + " show error", e);
        }
    }
}
