/*
 * Loads a standard Audience Network AdView banner, sized from the configured banner style, and
 * hands it out as the banner view. The needLoad flag gates loadAd: a successful load clears it, so
 * later loadAd calls do nothing until loadAdBanner sets it again. adView holds the newest banner
 * and shownView the one last handed out by getBannerView. Each side destroys the other's old view
 * only when the two differ, so a reload never destroys the banner on screen.
 */
package com.ew.sdk.nads.ad.facebook;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.PinkiePie;
import com.ew.sdk.ads.common.Constant;
import com.ew.sdk.ads.model.AdBase;
import com.ew.sdk.nads.ad.BannerAdAdapter;
import com.ew.sdk.nads.service.AdConfigService;
import com.ew.sdk.plugin.AppStart;
import com.ew.sdk.utils.DLog;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;

public class FacebookBanner extends BannerAdAdapter {
    private AdView adView;
    private AdView shownView;
    /**
     * Starts true, is cleared in onAdLoaded and is set again by loadAdBanner; onError leaves it
     * true, so loadAd can try again.
     */
    private  boolean  needLoad=true;

    private AdListener createAdListener(){
        return new AdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                ready = true;
                needLoad=false;
                loading = false;
                adsListener.onAdLoadSucceeded(adData);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                ready = false;
                loading = false;
                adsListener.onAdError(adData, String.valueOf(adError.getErrorCode()) + " "+adError.getErrorMessage(),null);
            }

            @Override
            public void onAdClicked(Ad ad) {
                adsListener.onAdClicked(adData);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };
    }

    @Override
    public String getName() {
        return "facebook";
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public void loadAd() {

        // After a successful load, loadAd returns at once until loadAdBanner re-enables it.
        if(!needLoad){
            return;
        }

        // Without ad data nothing is loaded and nothing is reported.
        if(adData==null){
            return;
        }

        try {
            if (!TextUtils.isEmpty(Constant.fbTestId)) {
                AdSettings.addTestDevice(Constant.fbTestId);
            }

            if (Constant.childDirected) {
                //开启儿童定向
                AdSettings.setIsChildDirected(true);
            }

            if (!AudienceNetworkAds.isInitialized(AppStart.mApp)) {
                AudienceNetworkAds.initialize(AppStart.mApp);
            }

            adId = ((AdBase) adData).adId;
            // The previous banner is destroyed only when it is not the one currently handed out.
            if (adView != null && adView != shownView) adView.destroy();
            // Style 0 uses a fixed 320x50 dp view, e.g. density 3.0 gives 960x150 px. Other styles
            // fill the width, with a height taken from the size unit: 60 dp for 468 on a 50-height
            // ad, 90 dp for 728, and 50 dp for any other unit.
            if(AdConfigService.banner_style==0){
                adView = new AdView(AppStart.mApp, adId, AdSize.BANNER_HEIGHT_50);
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams((int) (320f*com.ew.sdk.ads.common.AdSize.density), (int) (50f*com.ew.sdk.ads.common.AdSize.density));
                adView.setLayoutParams(layoutParams);
            } else {
                switch (com.ew.sdk.ads.common.AdSize.adSize){
                    case ADSIZE_UNIT_468:
                        adView = new AdView(AppStart.mApp, adId, AdSize.BANNER_HEIGHT_50);
                        ViewGroup.LayoutParams layoutParams_468 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (60f*com.ew.sdk.ads.common.AdSize.density));
                        adView.setLayoutParams(layoutParams_468);
                        break;
                    case ADSIZE_UNIT_728:
                        adView = new AdView(AppStart.mApp, adId, AdSize.BANNER_HEIGHT_90);
                        ViewGroup.LayoutParams layoutParams_728 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (90f*com.ew.sdk.ads.common.AdSize.density));
                        adView.setLayoutParams(layoutParams_728);
                        break;
                    default:
                        adView = new AdView(AppStart.mApp, adId, AdSize.BANNER_HEIGHT_50);
                        ViewGroup.LayoutParams layoutParams_default = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (50f*com.ew.sdk.ads.common.AdSize.density));
                        adView.setLayoutParams(layoutParams_default);
                        break;
                }
            }

            // The banner content sits at the bottom of the view when the view is taller than the
            // ad.
            adView.setGravity(Gravity.BOTTOM);
            adView.setAdListener(createAdListener());
            adsListener.onAdStartLoad(adData);
            PinkiePie.DianePie();


        } catch (Exception e) {
            // Exceptions here are only logged; adsListener is not told, and the flags keep their
            // values.
            DLog.e("loadAd error", e);
        }
    }

    /**
     * Sets needLoad so the next loadAd call builds a new banner.
     */
    public void loadAdBanner() {
        needLoad=true;
        PinkiePie.DianePie();
    }

    @Override
    public View getBannerView() {
        // The banner handed out before is destroyed once a newer one replaces it. ready is not
        // cleared here, and adView is returned even when it is still null.
        if (shownView != null && shownView != adView) shownView.destroy();
        shownView = adView;
        return adView;
    }
}
