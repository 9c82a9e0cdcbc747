/*
 * Interstitial adapter for AppLovin. loadAd asks the SDK's ad service for the next ad in the zone
 * named by adData, and the load listener keeps it in currentAd and sets ready. show builds an
 * interstitial dialog carrying display, click and video-playback listeners that forward events to
 * adsListener; hiding the ad clears ready.
 */
package com.ew.sdk.nads.ad.applovin;

import com.PinkiePie;
import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;
import com.ew.sdk.ads.model.AdBase;
import com.ew.sdk.nads.ad.InterstitialAdAdapter;
import com.ew.sdk.plugin.AppStart;
import com.ew.sdk.utils.DLog;

public class AppLovinInterstitial extends InterstitialAdAdapter {
    /**
     * Set only by a successful load and not cleared when the ad is hidden; only ready is.
     */
    private AppLovinAd currentAd;

    /**
     * A new listener is made per load; success and failure both clear loading, and the failure
     * code is forwarded as a string.
     */
    private AppLovinAdLoadListener createLoadListener() {
        return new AppLovinAdLoadListener() {

            @Override
            public void adReceived(AppLovinAd appLovinAd) {
                currentAd = appLovinAd;
                ready = true;
                loading = false;

                adsListener.onAdLoadSucceeded(adData);
            }

            @Override
            public void failedToReceiveAd(int i) {
                ready = false;
                loading = false;
                adsListener.onAdError(adData, String.valueOf(i), null);
            }
        };
    }

    private AppLovinAdClickListener createClickListener() {
        return new AppLovinAdClickListener() {
            @Override
            public void adClicked(AppLovinAd appLovinAd) {
                adsListener.onAdClicked(adData);
            }
        };
    }

    /**
     * Playback start and end become onAdView and onAdViewEnd; the amount watched and the boolean
     * passed at the end are not used.
     */
    private AppLovinAdVideoPlaybackListener createVideoPlaybackListener() {
        return new AppLovinAdVideoPlaybackListener() {
            @Override
            public void videoPlaybackBegan(AppLovinAd appLovinAd) {
                adsListener.onAdView(adData);
            }

            @Override
            public void videoPlaybackEnded(AppLovinAd appLovinAd, double v, boolean b) {
                adsListener.onAdViewEnd(adData);
            }
        };
    }

    /**
     * adHidden clears ready, so isReady stays false until the next successful load.
     */
    private AppLovinAdDisplayListener createDisplayListener() {
        return new AppLovinAdDisplayListener() {

            @Override
            public void adDisplayed(AppLovinAd appLovinAd) {
                adsListener.onAdShow(adData);
            }

            @Override
            public void adHidden(AppLovinAd appLovinAd) {
                ready = false;
                adsListener.onAdClosed(adData);
            }
        };
    }

    @Override
    public String getName() {
        return "applovin";
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    /**
     * adId is copied from adData before the request and used as the zone id; an exception is
     * logged and onAdStartLoad is then skipped.
     */
    @Override
    public void loadAd() {
        try {
            this.adId = ((AdBase) adData).adId;
            //创建一个应用程序的实例（applovin的初始化）
            AppLovinSdk appLovinSdk = AppLovinSdk.getInstance(AppStart.mApp.getApplicationContext());
            appLovinSdk.getAdService().loadNextAdForZoneId(adId, createLoadListener());

            adsListener.onAdStartLoad(adData);
        } catch (Exception e) {
            DLog.e("loadAd error", e);
        }
    }

    /**
     * Does not check isReady; with no currentAd it only logs. A new dialog with fresh listeners is
     * made on every call and is not kept in a field.
     */
    @Override
    public void show(String page) {
        try {
            ((AdBase) adData).page = page;
            // Both the SDK instance and the dialog are given the application context.
            AppLovinInterstitialAdDialog interstitialAd = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(AppStart.mApp.getApplicationContext()), AppStart.mApp.getApplicationContext());
            interstitialAd.setAdDisplayListener(createDisplayListener());
            interstitialAd.setAdClickListener(createClickListener());
            interstitialAd.setAdVideoPlaybackListener(createVideoPlaybackListener());

            if (currentAd != null) {
                PinkiePie.DianePie();
            } else {
                DLog.d("applovin", "interstitial", page, "show error currentAd is null !!!");
            }
        } catch (Exception e) {
            DLog.e("show error", e);
        }
    }
}
