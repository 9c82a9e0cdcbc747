/*
 * Wraps an AdMob InterstitialAd for the SDK's interstitial adapter contract. loadAd creates the ad
 * on AppStart.mApp, attaches a listener and sets the unit id, and then tells adsListener that
 * loading has started. The listener callbacks set the shared ready and loading flags and report
 * the load result. They also report opening as a show, leaving the app as a click, and closing.
 * show records the page name on the ad data and clears ready, so one load serves one show.
 */
package com.ew.sdk.nads.ad.admob;

import com.PinkiePie;
import com.ew.sdk.ads.model.AdBase;
import com.ew.sdk.nads.ad.InterstitialAdAdapter;
import com.ew.sdk.plugin.AppStart;
import com.ew.sdk.utils.DLog;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

/**
 * 谷歌插屏适配器
 *
 */
public class AdMobInterstitial extends InterstitialAdAdapter {


    private InterstitialAd interstitialAd;

    @Override
    public String getName() {
        return "admob";
    }

    @Override
    public boolean isReady() {
        return this.ready;
    }

    @Override
    public void loadAd() {
        try {

            adsListener.onAdInit(adData);
            this.interstitialAd = new InterstitialAd(AppStart.mApp);
            AdListener adListener = createAdListener();
            interstitialAd.setAdListener(adListener);
        } catch (Exception e) {
            DLog.e("initAd error", e);
        }

        // Relies on the ad object made in the first block. Errors here are only logged, are not
        // reported as ad errors, and skip onAdStartLoad.
        try {
            interstitialAd.setAdUnitId(((AdBase) adData).adId);
            AdRequestHelper.getAdRequest();

            InterstitialAd v = interstitialAd;
            PinkiePie.DianePie();

            adsListener.onAdStartLoad(adData);
        } catch (Exception e) {
            DLog.e("loadAd error", e);
        }
    }

    @Override
    public void show(String pageName) {
        try {

            // Without a prior loadAd nothing happens and ready keeps its value. The page name is
            // stored on the shared adData, so it travels with adData into the later callbacks.
            if (this.interstitialAd != null) {

                ((AdBase) adData).page = pageName;

                InterstitialAd v = interstitialAd;
                PinkiePie.DianePie();
                this.ready = false;
            }
        } catch (Exception e) {
            // Only failures inside show reach adsListener as an error; exceptions during loading
            // are just logged.
            adsListener.onAdError(adData, "admob show interstitial error!", e);
        }
    }

    private AdListener createAdListener() {
        return new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                ready = true;
                loading = false;
                adsListener.onAdLoadSucceeded(adData);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                ready = false;
                loading = false;
                adsListener.onAdError(adData, String.valueOf(i), null);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                adsListener.onAdClicked(adData);
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // A closed interstitial cannot be shown again, so ready stays cleared until the
                // next load succeeds.
                ready = false;
                adsListener.onAdClosed(adData);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                adsListener.onAdShow(adData);
            }


        };
    }
}
