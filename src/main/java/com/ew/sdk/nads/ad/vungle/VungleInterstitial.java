/*
 * Adapts Vungle interstitial placements to the SDK's interstitial adapter contract. loadAd checks
 * the stored ad config and SDK initialisation, derives the placement id from the config's adId and
 * reports that loading has started. The load and play callbacks turn Vungle events into
 * adsListener calls, finding the config again from the placement id via VungleSDK.findAdBase with
 * the "interstitial" suffix. isReady(String) asks Vungle whether the placement can play and, if
 * so, switches adData to the matching config, which show then uses to start playback; the
 * callbacks keep the loading and ready flags in step.
 */
package com.ew.sdk.nads.ad.vungle;

import android.text.TextUtils;

import com.PinkiePie;
import com.ew.sdk.ads.model.AdBase;
import com.ew.sdk.nads.ad.InterstitialAdAdapter;
import com.ew.sdk.utils.DLog;
import com.vungle.warren.AdConfig;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

public class VungleInterstitial extends InterstitialAdAdapter {

    /**
     * On load success the ad is marked ready and no longer loading. On failure both flags are
     * cleared before the error is reported, so a later loadAd can start again.
     */
    private final LoadAdCallback loadCallback = new LoadAdCallback() {
        @Override
        public void onAdLoad(String placementReferenceID) {
            loading = false;
            ready = true;
            AdBase adBase = VungleSDK.findAdBase("interstitial", placementReferenceID);
            adsListener.onAdLoadSucceeded(adBase);
        }

        @Override
        public void onError(String placementReferenceID, Throwable throwable) {
            // A VungleException with code 9 calls VungleSDK.initAd, which returns early if
            // initialisation is already running or done.
            if (throwable != null && throwable instanceof VungleException) {
                if (((VungleException) throwable).getExceptionCode() == 9) {
                    VungleSDK.initAd();
                }
            }
            loading = false;
            ready = false;
            AdBase adBase = VungleSDK.findAdBase("interstitial", placementReferenceID);
            adsListener.onAdError(adBase, throwable.getLocalizedMessage(), null);
        }

    };

    protected final PlayAdCallback playCallback = new PlayAdCallback() {

        @Override
        public void onAdEnd(String placementReferenceID, boolean isCompletedView, boolean isCTAClicked) {
            // ready is cleared at both start and end so the same loaded ad is not offered twice. A
            // click is reported before the close, so listeners see onAdClicked first.
            ready = false;
            AdBase adBase = VungleSDK.findAdBase("interstitial", placementReferenceID);
            if (isCTAClicked) {
                adsListener.onAdClicked(adBase);
            }
            adsListener.onAdClosed(adBase);
        }

        @Override
        public void onAdStart(String placementReferenceID) {
            ready = false;
            AdBase adBase = VungleSDK.findAdBase("interstitial", placementReferenceID);
            adsListener.onAdShow(adBase);
        }

        @Override
        public void onError(String placementReferenceID, Throwable throwable) {
            if (throwable != null && throwable instanceof VungleException) {
                if (((VungleException) throwable).getExceptionCode() == 9) {
                    VungleSDK.initAd();
                }
            }
            ready = false;
            AdBase adBase = VungleSDK.findAdBase("interstitial", placementReferenceID);
            adsListener.onAdError(adBase, throwable.getLocalizedMessage(), null);
        }

    };


    @Override
    public String getName() {
        return "vungle";
    }

    /**
     * Always returns false; readiness has to be asked per instance through isReady(String).
     */
    @Deprecated
    @Override
    public boolean isReady() {
        return false;
    }

    /**
     * Example: instanceId "vungle_P1" gives placement "P1". If Vungle.canPlayAd("P1") is true,
     * adData becomes the config keyed by "vungleP1interstitial" when one exists, and the method
     * returns true. Any exception is swallowed and gives false.
     */
    @Override
    public boolean isReady(String instanceId) {
        boolean isReady = false;
        try {
            String placementId = VungleSDK.extractPlacementId(instanceId);
            if (!TextUtils.isEmpty(placementId)) {
                boolean isLoaded = Vungle.canPlayAd(placementId);
                if (isLoaded) {
                    AdBase adBase = VungleSDK.findAdBase("interstitial", placementId);
                    if (adBase != null) {
                        adData = adBase;
                    }
                }
                isReady = isLoaded;
            } else {
                if (DLog.isDebug()) {
                    DLog.d("Vungle interstitial show error, placementId is null");
                }
            }
        } catch (Exception e) {
            DLog.d("Vungle interstitial ready Exception!");
        }
        return isReady;
    }

    @Override
    public void loadAd() {
        // Without a config there is nothing to load, so the call only clears the loading flag and
        // tells no listener.
        if (adData == null) {
            loading = false;
            return;
        }
        // When the SDK is not up, the failure is reported at once and initialisation is started so
        // that a later loadAd can succeed. This call does not retry.
        if (!Vungle.isInitialized()) {
            if (DLog.isDebug()) {
                DLog.d("VungleInterstitial", "load ad", "vungle", "all", "", "not init");
            }
            loading = false;
            adsListener.onAdError(adData, "VungleSdk not init", null);
            VungleSDK.initAd();
            return;
        }
        String placementId = VungleSDK.extractPlacementId(((AdBase) adData).adId);
        if (DLog.isDebug()) {
            DLog.d("NGAds_Vungle_interstitial_loadAd_placementId: " + placementId);
        }
        // An empty placement id, for example from an adId with no underscore, is reported as a
        // load error and no load is started.
        if (!TextUtils.isEmpty(placementId)) {
            loading = true;
            adsListener.onAdStartLoad(adData);
            PinkiePie.DianePie();
        } else {
            loading = false;
            adsListener.onAdError(adData, "Vungle interstitial AdStartLoad error, placementId is null", null);
        }
    }

    @Override
    public void show(String page) {
        // A default AdConfig is used: unlike the video adapter, no rotation or back-button options
        // are set, and the page is not recorded on adData.
        AdConfig adConfig = new AdConfig();
        String placementId = VungleSDK.extractPlacementId(((AdBase) adData).adId);
        if (DLog.isDebug()) {
            DLog.d("NGAds_Vungle_interstitial_show_placementId: " + placementId);
        }
        if (!TextUtils.isEmpty(placementId)) {
            // Exceptions thrown by playAd are only logged, so in that case no error reaches
            // adsListener.
            try {
                Vungle.playAd(placementId, adConfig, playCallback);
            } catch (Exception e) {
                DLog.e(e);
            }
        } else {
            adsListener.onAdError(adData, "Vungle interstitial show error, placementId is null", null);
        }
    }

}
