/*
 * Adapts Vungle video placements to the video adapter contract, following the same flow as the
 * interstitial adapter but using the "video" suffix to look up configs. loadAd checks adData and
 * SDK state and reports that loading has started. isReady(String) confirms with Vungle and
 * switches adData to the matching config, and show records the page and plays the placement. The
 * play callbacks report show, reward, click and close to adsListener, and grant a reward only for
 * completed views when needRewarded is set.
 */
package com.ew.sdk.nads.ad.vungle;

import android.text.TextUtils;

import com.PinkiePie;
import com.ew.sdk.ads.model.AdBase;
import com.ew.sdk.nads.ad.VideoAdAdapter;
import com.ew.sdk.utils.DLog;
import com.vungle.warren.AdConfig;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

public class VungleVideo extends VideoAdAdapter {

    /**
     * Success sets ready and clears loading. Failure clears both first, may then re-run
     * initialisation, and then reports the error.
     */
    private final LoadAdCallback loadCallback = new LoadAdCallback() {
        @Override
        public void onAdLoad(String placementReferenceID) {
            loading = false;
            ready = true;
            AdBase adBase = VungleSDK.findAdBase("video", placementReferenceID);
            adsListener.onAdLoadSucceeded(adBase);
        }

        @Override
        public void onError(String placementReferenceID, Throwable throwable) {
            loading = false;
            ready = false;
            if (throwable != null && throwable instanceof VungleException) {
                if (((VungleException) throwable).getExceptionCode() == 9) {
                    VungleSDK.initAd();
                }
            }
            AdBase adBase = VungleSDK.findAdBase("video", placementReferenceID);
            adsListener.onAdError(adBase, throwable.getLocalizedMessage(), null);
        }

    };


    protected final PlayAdCallback playCallback = new PlayAdCallback() {

        // The order matters to listeners: onRewarded, then onAdClicked, then onAdClosed. Example:
        // completed true, needRewarded true and isCTAClicked false give onRewarded followed by
        // onAdClosed; a view that was not completed gives only onAdClosed.
        @Override
        public void onAdEnd(String placementId, boolean completed, boolean isCTAClicked) {
            ready = false;
            AdBase adBase = VungleSDK.findAdBase("video", placementId);
            if (completed) {
                if (needRewarded) {
                    adsListener.onRewarded(adBase);
                }
            }
            if (isCTAClicked) {
                adsListener.onAdClicked(adBase);
            }
            adsListener.onAdClosed(adBase);
        }

        @Override
        public void onAdStart(String placementId) {
            // ready drops as soon as playback starts, so the same ad cannot be shown again before
            // a new load.
            ready = false;
            AdBase adBase = VungleSDK.findAdBase("video", placementId);
            adsListener.onAdShow(adBase);
        }

        @Override
        public void onError(String placementId, Throwable throwable) {
            // Code 9 from Vungle calls VungleSDK.initAd, which returns early if the SDK is already
            // starting or started.
            if (throwable != null && throwable instanceof VungleException) {
                if (((VungleException) throwable).getExceptionCode() == 9) {
                    VungleSDK.initAd();
                }
            }
            ready = false;
            AdBase adBase = VungleSDK.findAdBase("video", placementId);
            adsListener.onAdError(adBase, throwable.getLocalizedMessage(), null);
        }

    };

    @Override
    public String getName() {
        return "vungle";
    }

    /**
     * Always false; readiness is checked per instance through isReady(String).
     */
    @Deprecated
    @Override
    public boolean isReady() {
        return false;
    }

    /**
     * Example: "vungle_V1" gives placement "V1". When Vungle can play it, adData is replaced by
     * the config stored under "vungleV1video" if one exists. Exceptions are logged and give false.
     */
    @Override
    public boolean isReady(String instanceId) {
        boolean isReady = false;
        try {
            String placementId = VungleSDK.extractPlacementId(instanceId);
            if (!TextUtils.isEmpty(placementId)) {
                boolean isLoaded = Vungle.canPlayAd(placementId);
                if (isLoaded) {
                    AdBase adBase = VungleSDK.findAdBase("video", placementId);
                    if (adBase != null) {
                        adData = adBase;
                    }
                }
                isReady = isLoaded;
            } else {
                if (DLog.isDebug()) {
                    DLog.d("Vungle video show error, placementId is null");
                }
            }
        } catch (Exception e) {
            DLog.d("Vungle video ready Exception!");
        }
        return isReady;
    }

    @Override
    public void loadAd() {
        // No config means nothing to load. The loading flag is cleared and no listener is called.
        if (adData == null) {
            loading = false;
            return;
        }
        // The error is reported before initialisation is started, and this call does not retry the
        // load.
        if (!Vungle.isInitialized()) {
            if (DLog.isDebug()) {
                DLog.d("VungleVideo", "load ad", "vungle", "all", "", "not init");
            }
            loading = false;
            adsListener.onAdError(adData, "VungleSdk not init", null);
            VungleSDK.initAd();
            return;
        }
        String placementId = VungleSDK.extractPlacementId(((AdBase) adData).adId);
        if (DLog.isDebug()) {
            DLog.d("NGAds_Vungle_video_loadAd_placementId: " + placementId);
        }
        if (!TextUtils.isEmpty(placementId)) {
            loading = true;
            adsListener.onAdStartLoad(adData);
            PinkiePie.DianePie();
        } else {
            loading = false;
            adsListener.onAdError(adData, "Vungle video AdStartLoad error, instanceId is null", null);
        }
    }

    @Override
    public void show(String page) {
        // Without a config the call returns with no error sent to adsListener.
        if (adData == null) {
            return;
        }
        ((AdBase) adData).page = page;
        AdConfig adConfig = new AdConfig();
        // Auto-rotation is allowed, and the back button is not enabled at once during playback.
        adConfig.setAutoRotate(true);
        adConfig.setBackButtonImmediatelyEnabled(false);

        String placementId = VungleSDK.extractPlacementId(((AdBase) adData).adId);
        if (DLog.isDebug()) {
            DLog.d("NGAds_Vungle_video_show_placementId: " + placementId);
        }
        if (!TextUtils.isEmpty(placementId)) {
            // Exceptions from playAd are only logged; adsListener hears nothing in that case.
            try {
                Vungle.playAd(placementId, adConfig, playCallback);
            } catch (Exception e) {
                DLog.e(e);
            }
        } else {
            adsListener.onAdError(adData, "Vungle video show error, placementId is null", null);
        }
    }


}
