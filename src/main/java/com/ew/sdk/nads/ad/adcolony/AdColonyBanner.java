/*
 * Shows an AdColony native ad view as a banner. loadAd takes the zone from the ad id, configures
 * the AdColony SDK if it is not yet set up, picks a size from the banner style and requests a
 * view. The listener keeps the filled view and sets the inherited ready and loading flags.
 * getBannerView hands that view out and clears ready. Pause, resume and destroy are passed on to
 * the held view.
 */
package com.ew.sdk.nads.ad.adcolony;

import android.view.View;
import android.view.ViewGroup;

import com.PinkiePie;
import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAdSize;
import com.adcolony.sdk.AdColonyNativeAdView;
import com.adcolony.sdk.AdColonyNativeAdViewListener;
import com.adcolony.sdk.AdColonyZone;
import com.ew.sdk.ads.common.AdSize;
import com.ew.sdk.ads.common.Constant;
import com.ew.sdk.ads.model.AdBase;
import com.ew.sdk.nads.ad.BannerAdAdapter;
import com.ew.sdk.nads.service.AdConfigService;

public final class AdColonyBanner extends BannerAdAdapter {
    private AdColonyNativeAdView adView;
    private String zoneId = "";

    @Override
    public View getBannerView() {
        // Clearing ready means a filled view is reported ready once only: isReady returns false
        // after this until onRequestFilled runs again.
        ready = false;
        return adView;
    }

    @Override
    public String getName() {
        return "adcolony";
    }

    @Override
    public boolean isReady() {
        return adView != null && ready;
    }

    @Override
    public void loadAd() {
        // The ad id must split on "_" into exactly two parts, so "adcolony_abc" gives the zone
        // "abc". With any other count the zone keeps its last value (empty at first) and no SDK
        // setup runs here, but the request below still goes out.
        String[] arr = ((AdBase) adData).adId.split("_");
        if (arr.length == 2) {
            zoneId = arr[1];
            if (!Constant.adColonyInited){
                AdColonySDK.initAd();
            }
        }

        try {
            AdColonyAdSize adColonyAdSize;
            // Style 0 uses a fixed 320 by 50 size scaled to pixels, so density 2 gives 640 by 100.
            // Other styles fill the parent's width, with a scaled height of 90 for the 728 unit
            // and 50 otherwise.
            if(AdConfigService.banner_style == 0){
                adColonyAdSize = new AdColonyAdSize((int)(320 * AdSize.density ),(int)(50 * AdSize.density ));
            } else {
                if (AdSize.adSize == AdSize.AdBannerSize.ADSIZE_UNIT_728) {
                    adColonyAdSize = new AdColonyAdSize(ViewGroup.LayoutParams.MATCH_PARENT, (int) (90 * AdSize.density));
                } else {
                    adColonyAdSize = new AdColonyAdSize(ViewGroup.LayoutParams.MATCH_PARENT, (int) (50 * AdSize.density));
                }
            }
            // The start event is sent before the request, so it comes before the fill or no-fill
            // callback.
            adsListener.onAdStartLoad(adData);
            AdColony.requestNativeAdView(zoneId, listener, adColonyAdSize);
        } catch (Exception e) {
            adsListener.onAdError(adData,"loadAd error!",e);
        }
    }





    @Override
    public void onDestroy() {
        super.onDestroy();
        if(adView != null){
            adView.destroy();
            adView = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(adView != null){
            adView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(adView != null){
            adView.resume();
        }
    }





    AdColonyNativeAdViewListener listener = new AdColonyNativeAdViewListener() {
        @Override
        public void onRequestFilled(AdColonyNativeAdView ad) {
            // A view from an earlier fill is destroyed so only the newest one is held. The same
            // instance delivered again is kept.
            if (adView != null && adView != ad) {
                adView.destroy();
            }
            adView = ad;
            ready = true;
            loading = false;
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
        public void onClicked(AdColonyNativeAdView ad) {
            super.onClicked(ad);
            adsListener.onAdClicked(adData);
        }

        @Override
        public void onClosed(AdColonyNativeAdView ad) {
            super.onClosed(ad);
            PinkiePie.DianePie();
            adsListener.onAdClosed(adData);
        }
    };
}
