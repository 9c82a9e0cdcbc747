/*
 * Adapts Vungle native placements. loadAd stores the placement id taken from adData's adId in the
 * placementId field, and bindView later uses that same field to fetch a native ad, render its view
 * and place it in adLayout. Load and play events go to adsListener, with configs found through
 * VungleSDK.findAdBase using the "native" suffix. The rendered view and the VungleNativeAd stay in
 * fields so the play callback can take the view out of adLayout when the ad ends. Unlike the
 * interstitial and video adapters, no ready flag is set here, and the end of playback sends no
 * close event.
 */
package com.ew.sdk.nads.ad.vungle;

import android.text.TextUtils;
import android.view.View;

import com.PinkiePie;
import com.ew.sdk.ads.model.AdBase;
import com.ew.sdk.nads.ad.NativeAdAdapter;
import com.ew.sdk.utils.DLog;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.VungleNativeAd;
import com.vungle.warren.error.VungleException;

public class VungleNative extends NativeAdAdapter {

    /**
     * Set by loadAd and read by bindView, so bindView depends on an earlier loadAd. Until then it
     * is the empty string.
     */
    String placementId = "";
    /**
     * nativeView and vungleNativeAd are filled by bindView and cleared by onAdEnd. Both must be
     * non-null for the view to be removed.
     */
    View nativeView;
    public VungleNativeAd vungleNativeAd;

    /**
     * Load results change only the loading flag. Readiness is read from Vungle through
     * isReady(String) instead.
     */
    LoadAdCallback loadCallback = new LoadAdCallback() {
        @Override
        public void onAdLoad(String placementId) {
            loading = false;
            AdBase adBase = VungleSDK.findAdBase("native", placementId);
            adsListener.onAdLoadSucceeded(adBase);
        }

        @Override
        public void onError(String placementId, Throwable throwable) {
            if (throwable != null && throwable instanceof VungleException) {
                if (((VungleException) throwable).getExceptionCode() == 9) {
                    VungleSDK.initAd();
                }
            }
            loading = false;
            AdBase adBase = VungleSDK.findAdBase("native", placementId);
            adsListener.onAdError(adBase, throwable.getLocalizedMessage(), null);
        }
    };

    PlayAdCallback playCallback = new PlayAdCallback() {
        @Override
        public void onAdEnd(String placementId, boolean completed, boolean isCTAClicked) {
            DLog.d("NGAds_Vungle onAdEnd placementId" + placementId + "; completed: " + completed + "; isCTAClicked: " + isCTAClicked);
            AdBase adBase = VungleSDK.findAdBase("native", placementId);
            if (isCTAClicked) {
                adsListener.onAdClicked(adBase);
            }
            // vungleNativeAd is set to null after the view is removed, so any later end event
            // skips removal.
            if (vungleNativeAd != null && nativeView != null) {
                adLayout.removeView(nativeView);
                vungleNativeAd = null;
            }
        }

        @Override
        public void onAdStart(String placementId) {
            DLog.d("NGAds_Vungle onAdStart placementId" + placementId);
        }

        @Override
        public void onError(String placementId, Throwable throwable) {
            if (throwable != null && throwable instanceof VungleException) {
                if (((VungleException) throwable).getExceptionCode() == 9) {
                    VungleSDK.initAd();
                }
            }
            AdBase adBase = VungleSDK.findAdBase("native", placementId);
            adsListener.onAdError(adBase, throwable.getLocalizedMessage(), null);
        }
    };


    @Override
    public void bindView(String page) {
        // If Vungle returns no native ad, nothing is shown and no error is reported.
        vungleNativeAd = Vungle.getNativeAd(placementId, playCallback);
        if (vungleNativeAd == null) {
            return;
        }
        nativeView = vungleNativeAd.renderNativeView();
        // The page is recorded and the layout emptied before the view is added, so only this ad's
        // view remains. With no layout or no rendered view, onAdShow is not sent.
        if (adLayout != null && nativeView != null) {
            ((AdBase) adData).page = page;
            adLayout.removeAllViews();
            adLayout.addView(nativeView);
            adsListener.onAdShow(adData);
        }
    }

    @Override
    public String getName() {
        return "vungle";
    }

    /**
     * Always false; use isReady(String).
     */
    @Override
    public boolean isReady() {
        return false;
    }

    /**
     * Same lookup as the other adapters: the part after the first underscore of instanceId is
     * checked with Vungle.canPlayAd. On success adData is switched to the "native" config for that
     * placement if one is found.
     */
    @Override
    public boolean isReady(String instanceId) {
        boolean isReady = false;
        try {
            String placementId = VungleSDK.extractPlacementId(instanceId);
            if (!TextUtils.isEmpty(placementId)) {
                isReady = Vungle.canPlayAd(placementId);
                DLog.d("NGAds_Vungle nativeAd placementId" + placementId + "; isReady: " + isReady);
                if (isReady) {
                    AdBase adBase = VungleSDK.findAdBase("native", placementId);
                    if (adBase != null) {
                        adData = adBase;
                    }
                }
            } else {
                if (DLog.isDebug()) {
                    DLog.d("Vungle Native error, placementId is null");
                }
            }
        } catch (Exception e) {
            DLog.d("Vungle Native ready Exception!");
        }
        return isReady;
    }

    @Override
    public void loadAd() {
        if (adData == null) {
            loading = false;
            return;
        }
        if (!Vungle.isInitialized()) {
            if (DLog.isDebug()) {
                DLog.d("VungleNative", "load ad", "vungle", "all", "", "not init");
            }
            loading = false;
            adsListener.onAdError(adData, "VungleSdk not init", null);
            VungleSDK.initAd();
            return;
        }
        // Stored in the field rather than a local variable because bindView reuses it.
        this.placementId = VungleSDK.extractPlacementId(((AdBase) adData).adId);
        if (DLog.isDebug()) {
            DLog.d("NGAds_Vungle_native_loadAd_placementId: " + this.placementId);
        }
        if (!TextUtils.isEmpty(this.placementId)) {
            loading = true;
            adsListener.onAdStartLoad(adData);
            PinkiePie.DianePie();
        } else {
            loading = false;
            adsListener.onAdError(adData, "Vungle Native AdStartLoad error, placementId is null", null);
        }
    }
}
