/*
 * Wraps Appnext's Interstitial for the ad manager. loadAd builds a new Interstitial, registers one
 * listener for the load, open, click, close and error callbacks, and reports init and start-load.
 * The listener maps each callback onto the ready and loading flags and the matching adsListener
 * event. show stores the placement before showing when an interstitial exists.
 */
package com.ew.sdk.nads.ad.appnext;

import com.PinkiePie;
import com.appnext.ads.interstitial.Interstitial;
import com.ew.sdk.ads.model.AdBase;
import com.ew.sdk.nads.ad.InterstitialAdAdapter;
import com.ew.sdk.plugin.AppStart;
import com.ew.sdk.utils.DLog;

public class AppnextInterstitial extends InterstitialAdAdapter {
    private Interstitial interstitial;

    public AppnextListener createAdListener(){
        return new AppnextListener() {
            @Override
            public void adClicked() {
                adsListener.onAdClicked(adData);
            }

            @Override
            public void adError(String error) {
                ready = false;
                loading = false;
                adsListener.onAdError(adData,error,null);
            }

            // Overload without a banner ID that is not marked as an override. It behaves exactly
            // like the one below.
            public void adLoaded() {
                ready = true;
                loading = false;
                adsListener.onAdLoadSucceeded(adData);
            }

            @Override
            public void adLoaded(String bannerID) {
                ready = true;
                loading = false;
                adsListener.onAdLoadSucceeded(adData);
            }

            @Override
            public void adOpened() {
                adsListener.onAdShow(adData);
            }

            // Closing destroys the interstitial, so a new loadAd is needed before the next show. A
            // destroy failure is only logged, and the close is still reported.
            @Override
            public void onAdClosed() {
                ready = false;
                try {
                    if (interstitial != null) {
                        interstitial.destroy();
                    }
                } catch (Exception e) {
                    DLog.e("destroy error", e);
                }
                adsListener.onAdClosed(adData);
            }

            // The end of video playback is forwarded as onAdViewEnd.
            @Override
            public void videoEnded() {
                adsListener.onAdViewEnd(adData);
            }
        };
    }

    @Override
    public String getName(){
        return "appnext";
    }

    @Override
    public boolean isReady(){
        return ready;
    }

    @Override
    public void loadAd() {
        try {
            adsListener.onAdInit(adData);

            // A fresh Interstitial is created on each load, and the same listener object fills all
            // five callback slots.
            interstitial = new Interstitial(AppStart.mApp, ((AdBase) adData).adId);
            AppnextListener callback = createAdListener();
            interstitial.setOnAdLoadedCallback(callback);
            interstitial.setOnAdOpenedCallback(callback);
            interstitial.setOnAdClickedCallback(callback);
            interstitial.setOnAdClosedCallback(callback);
            interstitial.setOnAdErrorCallback(callback);
            PinkiePie.DianePie();
            adsListener.onAdStartLoad(adData);
        } catch (Exception e) {
            DLog.e("initAd error",e);
        }
    }

    @Override
    public void show(String adPlace) {
        try {
            // Without an interstitial, show does nothing and reports nothing. ready is cleared
            // only when the close callback arrives, not here.
            if (interstitial != null) {
                ((AdBase) adData).page = adPlace;
                PinkiePie.DianePie();
            }
        } catch (Exception e) {
            DLog.e("show error",e);
        }
    }
}
