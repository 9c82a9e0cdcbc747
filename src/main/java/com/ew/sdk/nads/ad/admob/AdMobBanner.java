/*
 * Adapts an AdMob AdView banner to the SDK's banner adapter contract. loadAd builds the view on
 * AppStart.mApp, attaches a listener, sets the unit id and size, and then reports the load start
 * to adsListener. The listener callbacks set the shared ready and loading flags and pass load
 * success, failure and opens on to adsListener, so isReady turns true only after onAdLoaded.
 * getBannerView hands the view out once per load by clearing ready. onPause and onResume pass the
 * lifecycle on to the view when one exists.
 */
package com.ew.sdk.nads.ad.admob;

import android.view.View;

import com.PinkiePie;
import com.ew.sdk.ads.model.AdBase;
import com.ew.sdk.nads.ad.BannerAdAdapter;
import com.ew.sdk.nads.service.AdConfigService;
import com.ew.sdk.plugin.AppStart;
import com.ew.sdk.utils.DLog;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * admob 横幅广告适配器
 */
public class AdMobBanner extends BannerAdAdapter {


    private AdView adView;

    @Override
    public String getName() {
        return "admob";
    }

    @Override
    public boolean isReady() {
        return this.ready;
    }

    @Override
    public View getBannerView() {
        // Clearing ready before returning means a second caller sees isReady false until the next
        // onAdLoaded, so one loaded banner serves one take.
        this.ready = false;
        return this.adView;
    }

    @Override
    public void loadAd() {

        try {

            adsListener.onAdInit(adData);

            adView = new AdView(AppStart.mApp);


            AdListener adListener = createAdListener();

            adView.setAdListener(adListener);
        } catch (Exception e) {
            DLog.e("initAd error", e);

        }

        // This block uses the view made in the first block. Failures in either block are only
        // logged, and onAdStartLoad is reported only if every step before it succeeds.
        try {

            adView.setAdUnitId(((AdBase) adData).adId);
            // A banner_style of 0 selects the fixed 320x50 BANNER size, and any other value
            // selects SMART_BANNER, which fits the screen width.
            if (AdConfigService.banner_style == 0)
                adView.setAdSize(AdSize.BANNER);
            else
                adView.setAdSize(AdSize.SMART_BANNER);

            AdRequestHelper.getAdRequest();

            AdView v = adView;
            PinkiePie.DianePie();

            adsListener.onAdStartLoad(adData);
        } catch (Exception e) {
            DLog.e("loadAd error", e);
        }
    }

    private AdListener createAdListener() {
        return new AdListener() {

            @Override
            public void onAdLoaded() {
                ready = true;
                loading = false;
                adsListener.onAdLoadSucceeded(adData);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                ready = false;
                loading = false;
                adsListener.onAdError(adData, String.valueOf(i), null);
            }

            @Override
            public void onAdOpened() {
                adsListener.onAdClicked(adData);
            }

            @Override
            public void onAdClosed() {

            }
        };
    }

    @Override
    public void onPause() {
        if (adView != null) adView.pause();
    }

    @Override
    public void onResume() {
        if (adView != null) adView.resume();
    }
}
