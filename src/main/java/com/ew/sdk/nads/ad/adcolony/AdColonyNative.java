/*
 * Places an AdColony medium-rectangle native view into the host's ad layout. The first loadAd
 * creates one inner Native, which takes the zone from the ad id and configures the SDK if needed.
 * Its loadAd requests a view, and the listener stores the view and sets the inherited ready and
 * loading flags. bindView moves the stored view into adLayout. Destroy, pause and resume are
 * passed on to the view. Each outer method catches exceptions and reports them through
 * adsListener, with a message naming the step.
 */
package com.ew.sdk.nads.ad.adcolony;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.PinkiePie;
import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAdSize;
import com.adcolony.sdk.AdColonyNativeAdView;
import com.adcolony.sdk.AdColonyNativeAdViewListener;
import com.adcolony.sdk.AdColonyZone;
import com.ew.sdk.ads.common.Constant;
import com.ew.sdk.ads.model.AdBase;
import com.ew.sdk.nads.ad.NativeAdAdapter;

public final class AdColonyNative extends NativeAdAdapter {

    class Native {

        private String zoneId = "";
        private AdColonyNativeAdView nativeAdView;

        private AdBase adData;

        public void loadAd() {
            try {
                adsListener.onAdStartLoad(adData);
                // The start event goes out before the request so it comes before the fill or
                // no-fill callback. The size is always the fixed medium rectangle, whatever the
                // banner style.
                AdColony.requestNativeAdView( zoneId,listener,AdColonyAdSize.MEDIUM_RECTANGLE);
            } catch (Exception e) {
                adsListener.onAdError(adData,"loadAd error!",e);
            }

        }

        //destroy
        public void destroy() {
            // Every lifecycle call checks for a filled view first, then reports a failure under
            // its own tag and does not throw it.
            if(nativeAdView != null) {
                try {
                    nativeAdView.destroy();
                } catch (Exception e) {
                    adsListener.onAdError(adData, "destroy", e);
                }
            }
        }

        //resume
        public void resume() {
            if(nativeAdView != null){
                try {
                    nativeAdView.resume();
                } catch (Exception e) {
                    adsListener.onAdError(adData,"resume",e);
                }
            }
        }
        //pause
        public void pause() {
            if(nativeAdView != null){
                try {
                    nativeAdView.pause();
                } catch (Exception e) {
                    adsListener.onAdError(adData,"pause",e);
                }
            }
        }
        public void bindView(String page) {
            // Does nothing until both the host layout and a filled view exist.
            if(adLayout != null && nativeAdView != null){
                ((AdBase)adData).page = page;
                // Clearing the layout first leaves this ad as its only child.
                adLayout.removeAllViews();
                // The width wraps the ad and the height is the inherited designHeight. The rule
                // below centres the view in the layout.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, designHeight
                );
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                nativeAdView.setLayoutParams(params);
                adLayout.addView(nativeAdView);
                // Stops the ad's child views from taking focus inside the host layout.
                adLayout.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            }
        }

        public boolean isReady() {
            return nativeAdView != null && ready;
        }
        public void initAd(AdBase adData){
            this.adData = adData;
            // Exactly two parts after splitting on "_" give the zone, so "adcolony_n1" gives "n1".
            // Other forms leave the zone empty and skip the SDK setup.
            String[] arr = adData.adId.split("_");
            if(arr.length ==2){
                zoneId = arr[1];
                if (!Constant.adColonyInited){
                    AdColonySDK.initAd();
                }
            }
        }
        AdColonyNativeAdViewListener listener = new AdColonyNativeAdViewListener() {
            @Override
            public void onRequestFilled(AdColonyNativeAdView ad) {
                // Ready turns true only here, once a view exists, and isReady needs both the view
                // and this flag.
                nativeAdView = ad;
                ready = true;
                loading = false;
                adsListener.onAdLoadSucceeded(adData);
            }
            @Override
            public void onRequestNotFilled(AdColonyZone zone) {
                super.onRequestNotFilled(zone);
                // With no fill, ready and loading are cleared before the no-found event, so a new
                // load can start.
                ready = false;
                loading = false;
                adsListener.onAdNoFound(adData);
            }
            @Override
            public void onClicked(AdColonyNativeAdView ad) {
                super.onClicked(ad);
                adsListener.onAdClicked(adData);
            }
        };
    }

    private Native nativeAd;

    @Override
    public String getName() {
        return "adcolony";
    }

    @Override
    public boolean isReady() {
        // An exception from the check is reported and the result is false.
        try{
            return nativeAd != null && nativeAd.isReady();
        } catch (Exception e) {
            adsListener.onAdError(adData,"ready error!",e);
            return false;
        }
    }

    @Override
    public void loadAd() {
        try{
            // The wrapper is built, initialised and announced with onAdInit only on the first
            // load.
            if(nativeAd == null){
                nativeAd = new Native();
                nativeAd.initAd(adData);
                adsListener.onAdInit(adData);
            }
            PinkiePie.DianePie();
        } catch (Exception e) {
            adsListener.onAdError(adData,"AdcolonyNative loadAd error!",e);
        }
    }

    @Override
    public void bindView(String page) {
        try{
            if(nativeAd != null){
                nativeAd.bindView(page);
            }
        } catch (Exception e) {
            adsListener.onAdError(adData,"bindView error!",e);
        }
    }

    @Override
    public void onDestroy() {
        // The superclass cleanup runs before the view itself is destroyed.
        super.onDestroy();

        try {
            if(nativeAd != null){
                nativeAd.destroy();
            }
        } catch (Exception e) {
            adsListener.onAdError(adData,"onDestroy error!",e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        try {
            if(nativeAd != null){
                nativeAd.resume();
            }
        } catch (Exception e) {
            adsListener.onAdError(adData,"onResume error!",e);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        try {
            if(nativeAd != null){
                nativeAd.pause();
            }
        } catch (Exception e) {
            adsListener.onAdError(adData,"onPause error!",e);
        }
    }
}
