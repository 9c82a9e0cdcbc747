/*
 * Shows AdColony full-screen interstitials through the SDK's interstitial adapter. The first
 * loadAd creates one inner Interstitial, which stores the ad data, takes the zone from the ad id
 * and configures the SDK if needed; onAdInit is reported at that point only. The inner listener
 * keeps the filled ad, updates the inherited ready and loading flags, and passes click, open and
 * close events to adsListener. An ad is ready only if one is stored and it has not expired.
 * Destroy drops the stored ad, so a new fill is needed.
 */
package com.ew.sdk.nads.ad.adcolony;

import com.PinkiePie;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyZone;
import com.ew.sdk.ads.common.Constant;
import com.ew.sdk.ads.model.AdBase;
import com.ew.sdk.nads.ad.InterstitialAdAdapter;

public final class AdColonyInterstitial extends InterstitialAdAdapter {
    private Interstitial interstitial;

    class Interstitial {
        private String zoneId = "";
        private com.adcolony.sdk.AdColonyInterstitial interstitialAd;
        private AdBase adData;

        public void loadAd() {
            adsListener.onAdStartLoad(adData);
            PinkiePie.DianePieNull();
        }

        public void showInterstitial(String page) {
            try {
                if (interstitialAd != null) {
                    adData.page = page;
                    PinkiePie.DianePieNull();
                }
            } catch (Exception e) {
                adsListener.onAdError(adData,"showInterstitial error!",e);
            }
        }

        public boolean isReady() {
            // An ad that the SDK reports as expired counts as not ready, even when the ready flag
            // is set.
            return interstitialAd != null && ready && !interstitialAd.isExpired();
        }

        public void destroy() {
            try {
                if (interstitialAd != null) {
                    interstitialAd.destroy();
                    // Clearing the reference and ready together keeps isReady false until a new
                    // request is filled.
                    interstitialAd = null;
                    ready = false;
                }
            } catch (Exception e) {
                adsListener.onAdError(adData,"destroy error!",e);
            }
        }

        public void initAd(AdBase adData) {
            this.adData = adData;
            // Exactly two parts after splitting on "_" give the zone, so "adcolony_z1" gives "z1".
            // Otherwise the zone stays empty and the SDK setup is skipped here.
            String[] arr = adData.adId.split("_");
            if (arr.length == 2) {
                zoneId = arr[1];
                if (!Constant.adColonyInited) {
                    AdColonySDK.initAd();
                }
            }
        }

        AdColonyInterstitialListener listener = new AdColonyInterstitialListener() {
            @Override
            public void onRequestFilled(com.adcolony.sdk.AdColonyInterstitial ad) {
                // The filled ad is stored here, and isReady checks this reference.
                interstitialAd = ad;
                loading = false;
                ready = true;
                adsListener.onAdLoadSucceeded(adData);
            }

            @Override
            public void onRequestNotFilled(AdColonyZone zone) {
                super.onRequestNotFilled(zone);
                ready = false;
                loading = false;
                adsListener.onAdNoFound(adData);
            }

            @Override
            public void onClicked(com.adcolony.sdk.AdColonyInterstitial ad) {
                super.onClicked(ad);
                adsListener.onAdClicked(adData);
            }

            @Override
            public void onOpened(com.adcolony.sdk.AdColonyInterstitial ad) {
                super.onOpened(ad);
                adsListener.onAdShow(adData);
            }

            @Override
            public void onClosed(com.adcolony.sdk.AdColonyInterstitial ad) {
                super.onClosed(ad);
                // Clearing ready on close stops an ad that was just shown from being reported
                // ready again.
                ready = false;
                adsListener.onAdClosed(adData);
            }
        };
    }

    @Override
    public String getName() {
        return "adcolony";
    }

    @Override
    public boolean isReady() {
        // An exception from the readiness check is reported and read as not ready; it is not
        // thrown to the caller.
        try {
            return interstitial != null && interstitial.isReady();
        } catch (Exception e) {
            adsListener.onAdError(adData,"ready error!",e);
            return false;
        }
    }

    @Override
    public void loadAd() {
        try {
            // Only the first call builds and initialises the wrapper and fires onAdInit. Later
            // calls reuse it with the ad data it got then.
            if (interstitial == null) {
                interstitial = new Interstitial();
                interstitial.initAd(adData);
                adsListener.onAdInit(adData);
            }
            PinkiePie.DianePie();
        } catch (Exception e) {
            adsListener.onAdError(adData,"AdColonyInterstitial loadAd error!",e);
        }
    }

    @Override
    public void show(String page) {
        try {
            if (interstitial != null) {
                PinkiePie.DianePie();
            }
        } catch (Exception e) {
            adsListener.onAdError(adData,"showInterstitial error!",e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (interstitial != null) {
                interstitial.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
