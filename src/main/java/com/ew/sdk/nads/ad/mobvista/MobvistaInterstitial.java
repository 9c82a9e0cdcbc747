/*
 * Adapts a Mintegral interstitial-video handler to the shared interstitial adapter contract.
 * loadAd takes a unit id out of the configured ad id, makes sure MobvistaSDK has been initialised,
 * then builds a fresh handler and starts a load. The listener from createListener later moves the
 * inherited ready and loading flags and forwards each SDK event to adsListener with this adapter's
 * adData. isReady asks the handler itself, and show does nothing until loadAd has created a
 * handler.
 */
package com.ew.sdk.nads.ad.mobvista;

import android.text.TextUtils;

import com.ew.sdk.ads.model.AdBase;
import com.ew.sdk.nads.ad.InterstitialAdAdapter;
import com.ew.sdk.plugin.BaseAgent;
import com.ew.sdk.utils.DLog;
import com.mintegral.msdk.interstitialvideo.out.InterstitialVideoListener;
import com.mintegral.msdk.interstitialvideo.out.MTGInterstitialVideoHandler;

public class MobvistaInterstitial extends InterstitialAdAdapter {

    /**
     * Third underscore-separated segment of adId; stays null when adId is empty, and the handler
     * is then built with a null unit id.
     */
    private String unitId;
    /**
     * Replaced on every loadAd, so show and isReady only ever use the handler from the most recent
     * load.
     */
    private MTGInterstitialVideoHandler interstitialHandler;

    @Override
    public String getName() {
        return "mobvista";
    }

    @Override
    public boolean isReady() {
        // Readiness comes from the SDK handler, not from the ready field the listener maintains;
        // it is false until loadAd has run at least once.
        return interstitialHandler != null && interstitialHandler.isReady();
    }

    @Override
    public void loadAd() {
        try {
            adId = ((AdBase)adData).adId;
            if (!TextUtils.isEmpty(adId)) {
                // For example "mobvista_x_12345" splits into three parts and unitId becomes
                // "12345"; "a_b" or "a_b_c_d" is reported as an error before onAdInit is ever
                // sent.
                String[] splits = adId.split("_");
                if (splits.length != 3) {
                    adsListener.onAdError(adData, "adId is error! " + adId, null);
                    return;
                }
                unitId = splits[2];
            }
            adsListener.onAdInit(adData);

            // If initialisation fails or is skipped the flag stays false, yet the load below still
            // goes ahead.
            if (!MobvistaSDK.ironMobvistaInitialized) {
                MobvistaSDK.initAd();
            }
            startLoad();
        } catch (Exception e) {
            DLog.e("loadAd error", e);
            ready = false;
            loading = false;
            adsListener.onAdError(adData, "loadAd error", null);
        }
    }

    private void startLoad() {
        // Built against the current activity held by BaseAgent; the listener is attached before
        // load() so the load result callbacks reach this adapter.
        interstitialHandler = new MTGInterstitialVideoHandler(BaseAgent.currentActivity, unitId);
        interstitialHandler.setInterstitialVideoListener(createListener());
        interstitialHandler.load();
        adsListener.onAdStartLoad(adData);
    }

    @Override
    public void show(String page) {
        // The page is stored on adData before showing so the later show, click and close events
        // carry it.
        if (interstitialHandler != null) {
            ((AdBase)adData).page = page;
            interstitialHandler.show();
        }
    }

    private InterstitialVideoListener createListener()
    {
        return new InterstitialVideoListener() {
            @Override
            public void onLoadSuccess(String placementId) {
                // Only logged; the ad counts as loaded at onVideoLoadSuccess.
                if (DLog.isDebug()) {
                    DLog.d("MobvistaInterstitialVideo_onLoadSuccess");
                }
            }

            @Override
            public void onVideoLoadSuccess(String placementId) {
                ready = true;
                loading = false;
                adsListener.onAdLoadSucceeded(adData);
            }

            @Override
            public void onVideoLoadFail(String s) {
                // A failed load is reported as "not found" rather than as an error.
                ready = false;
                loading = false;
                adsListener.onAdNoFound(adData);
            }

            @Override
            public void onVideoAdClicked(String placementId) {
                adsListener.onAdClicked(adData);
            }

            @Override
            public void onVideoComplete(String placementId) {
                if (DLog.isDebug()) {
                    DLog.d("MobvistaVideo_onVideoComplete");
                }
            }

            @Override
            public void onEndcardShow(String placementId) {
                if (DLog.isDebug()) {
                    DLog.d("MobvistaVideo_onEndcardShow");
                }
            }

            @Override
            public void onAdShow() {
                adsListener.onAdShow(adData);
            }

            @Override
            public void onAdClose(boolean isCompleteView) {
                // Closing clears readiness, so another loadAd is needed before the next show.
                ready = false;
                loading = false;
                adsListener.onAdClosed(adData);
            }

            @Override
            public void onShowFail(String message) {
                // A show failure clears both flags and forwards the SDK message as the error text.
                loading = false;
                ready = false;
                adsListener.onAdError(adData, message,null);
            }
        };
    }
}
