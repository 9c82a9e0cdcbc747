/*
 * Adapts SEN rewarded video ads to VideoAdAdapter. loadAd requires SenSDK initialization,
 * registers a newly built rewarded listener with SEN and prepares the placement mapped from
 * adData.adId. The listener's availability callback settles the load, and later callbacks report
 * opening, playback start, reward, click and close. show stamps the page on adData before asking
 * SEN to play. isReady queries SEN each time instead of reading the ready flag.
 */
package com.ew.sdk.nads.ad.sen;

import com.ew.sdk.nads.ad.VideoAdAdapter;
import com.ew.sdk.utils.DLog;
import com.sen.sdk.listener.RewardedAdListener;
import com.sen.sdk.model.SENError;
import com.sen.sdk.sen.SEN;

/**
 * SEN视频广告
 */
public class SenVideo extends VideoAdAdapter {

    private RewardedAdListener createRewardedAdListener() {

        return new RewardedAdListener() {

            @Override
            public void onRewardedAdOpened(String placementId) {
                // Opening consumes the loaded ad, so loading and ready are both cleared before
                // onAdShow is sent.
                loading = false;
                ready = false;
                adsListener.onAdShow(adData);
            }

            @Override
            public void onRewardedAdClicked(String placementId, String s1) {
                adsListener.onAdClicked(adData);
            }

            @Override
            public void onRewardedAdClosed(String placementId) {
                adsListener.onAdClosed(adData);
            }

            // The end of playback is not forwarded; listeners learn of completion through
            // onRewarded and of closing through onAdClosed.
            @Override
            public void onRewardedAdEnded(String placementId) {
            }

            @Override
            public void onRewardedAdShowFailed(String placementId, SENError senError) {
                loading = false;
                ready = false;
                adsListener.onAdError(adData, "senError: " + senError, null);
            }

            @Override
            public void onRewardedAdAvailabilityChanged(String placementId, boolean isAvailable, SENError senError) {
                // Example outcomes: isAvailable true gives ready true and onAdLoadSucceeded. false
                // with error code 509 gives onAdNoFound, and false with any other code gives
                // onAdError. false with a null error is only logged, so no callback ends the load.
                loading = false;
                if (isAvailable) {
                    ready = true;
                    adsListener.onAdLoadSucceeded(adData);
                } else {
                    ready = false;
                    if (senError != null) {
                        // 509: no ad found
                        if (senError.getErrorCode() == 509) {
                            adsListener.onAdNoFound(adData);
                        } else {
                            DLog.d("SenVideo_available: -> false!ad: " + senError);
                            adsListener.onAdError(adData, "senError: " + senError, null);
                        }
                    } else {
                        DLog.d("SenVideo_available: -> false!ad: " + senError);
                    }
                }
            }

            @Override
            public void onRewardedAdStarted(String placementId) {
                // Playback start is reported as onAdView, separately from onAdShow, which is sent
                // when the ad opens.
                adsListener.onAdView(adData);
            }

            @Override
            public void onRewardedAdRewarded(String placementId, String configId, String item, String description) {
                adsListener.onRewarded(adData);
            }
        };
    }

    @Override
    public String getName() {
        return "sen";
    }

    //调用播放广告
    @Override
    public void show(String page) {

        // The page is stored before playback so that every callback raised during this show
        // carries the page that requested it.
        adData.page = page;
        // Exceptions are only logged, so a show that throws produces no onAdError.
        try {
            //调用播放方法
            SEN.showRewardedAd(SenSDK.getSenPlacementId(adData.adId));
        } catch (Exception e) {
            DLog.e(e);
        }
    }

    @Override
    public boolean isReady() {

        String placementId = SenSDK.getSenPlacementId(adData.adId);
        try {
            // A fresh SEN query on each call; any exception is treated as not ready.
            if (!SEN.isRewardedAdAvailable(placementId)) {
                DLog.d("SenVideo_isRewardedAdAvailable -> false!");
                return false;
            }
        } catch (Exception e) {
            DLog.e(e);
            return false;
        }
        return true;
    }

    @Override
    public void loadAd() {

        // Without SEN initialization the attempt fails at once with an error callback, and
        // initialization is not started here.
        if (!SenSDK.isInitAd) {
            loading = false;
            ready = false;
            adsListener.onAdError(adData, "senError: SenSdk is Uninitialized completion return!!!", null);
            return;
        }
        String senPlacementId = SenSDK.getSenPlacementId(adData.adId);
        try {
            adsListener.onAdStartLoad(adData);
            // The listener is registered before prepareRewardedAd so that the availability result
            // of this request is delivered to it.
            SEN.setRewardedAdListener(createRewardedAdListener());
            SEN.prepareRewardedAd(senPlacementId);
        } catch (Exception e) {
            // Only loading is cleared; onAdStartLoad may already have been sent before the error.
            loading = false;
            DLog.e(e);
            adsListener.onAdError(adData, "senError: " + e, null);
        }
    }
}
