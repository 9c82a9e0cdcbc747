/*
 * Serves the SDK's own interstitial through the interstitial adapter contract as a lazily created
 * singleton. loadAd attaches a listener to the shared InterstitialAd instance on its first call
 * and reports each load start. Readiness is delegated to InterstitialAd.hasInterstitial,
 * optionally for a given page, and show passes the page through to InterstitialAd.show.
 */
package com.ew.sdk.nads.ad.self;

import com.PinkiePie;
import com.ew.sdk.adboost.InterstitialAd;
import com.ew.sdk.adboost.listener.AdListener;
import com.ew.sdk.ads.model.AdBase;
import com.ew.sdk.nads.ad.InterstitialAdAdapter;
import com.ew.sdk.nads.model.AdsData;
import com.ew.sdk.utils.DLog;

public class SelfInterstitial extends InterstitialAdAdapter {

    /**
     * Null until the first loadAd, and show does nothing while it is null.
     */
    private InterstitialAd interstitialAd;
    private static SelfInterstitial instance = null;

    private SelfInterstitial() {
        adData = new AdsData(getName(), "interstitial");
        ((AdBase)adData).adId = getName();
    }

    private AdListener createListener() {
        // This listener never sets ready and clears loading only when the ad shows; readiness is
        // taken from hasInterstitial instead.
        return new AdListener() {

            @Override
            public void onAdLoaded() {
                adsListener.onAdLoadSucceeded(adData);
            }

            @Override
            public void onAdClosed() {
                adsListener.onAdClosed(adData);
            }

            @Override
            public void onAdShow() {
                loading = false;
                adsListener.onAdShow(adData);
            }

            @Override
            public void onAdClicked() {
                adsListener.onAdClicked(adData);
            }

            @Override
            public void onAdError(String message) {
                adsListener.onAdError(adData, message, null);
            }
        };
    }

    /**
     * Lazy creation with no locking, so it relies on being called from one thread.
     */
    public static SelfInterstitial getInstance() {
        if (instance == null) {
            instance = new SelfInterstitial();
        }
        return instance;
    }

    @Override
    public String getName() {
        return "fineadboost";
    }

    @Override
    public boolean isReady() {
        if (interstitialAd == null) {
            PinkiePie.DianePie();
        }
        // A null page is passed when no page is given; isReady(page) passes the caller's page.
        return InterstitialAd.hasInterstitial(null);
    }

    @Override
    public boolean isReady(String page) {
        if (interstitialAd == null) {
            PinkiePie.DianePie();
        }
        return InterstitialAd.hasInterstitial(page);
    }

    @Override
    public void loadAd() {
        if (interstitialAd == null) {
            adsListener.onAdInit(adData);
            // The adapter uses InterstitialAd's own shared instance rather than creating one per
            // adapter.
            interstitialAd = InterstitialAd.getInstance();
            interstitialAd.setAdListener(createListener());
        }

        if (DLog.isDebug()) {
            DLog.d("SelfInterstitial - loadAd()");
        }

        adsListener.onAdStartLoad(adData);
        PinkiePie.DianePie();
    }

    @Override
    public void show(String page) {
        // Exceptions while showing are only logged; no error event is sent to adsListener.
        try {
            if (interstitialAd != null) {
                ((AdBase)adData).page = page;
                PinkiePie.DianePie();
                interstitialAd.show(page);
            }
        } catch (Exception e) {
            DLog.e(e);
        }
    }
}
