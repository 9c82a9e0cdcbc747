/*
 * Adapts Appnext rewarded video to the SDK's video adapter. loadAd creates one RewardedVideo from
 * the current activity and registers the same listener for the loaded, opened, clicked, closed,
 * error and video-ended callbacks. That listener maps each SDK event onto adsListener. Readiness
 * is asked of the SDK object itself. onDestroy releases the object, so the next loadAd builds a
 * new one.
 */
package com.ew.sdk.nads.ad.appnext;

import android.app.Activity;

import com.PinkiePie;
import com.appnext.ads.fullscreen.RewardedVideo;
import com.ew.sdk.ads.model.AdBase;
import com.ew.sdk.nads.ad.VideoAdAdapter;
import com.ew.sdk.plugin.BaseAgent;
import com.ew.sdk.utils.DLog;

public class AppnextVideo extends VideoAdAdapter {
    private RewardedVideo rewardedVideo;

    @Override
    public String getName() {
        return "appnext";
    }

    /**
     * Returns false while no RewardedVideo exists, for example before loadAd or after onDestroy,
     * and also when the SDK query throws.
     */
    @Override
    public boolean isReady() {
        try {
            if (rewardedVideo != null) {
                return rewardedVideo.isAdLoaded();
            }
        } catch (Exception e) {
            DLog.e("ready error", e);
        }
        return false;
    }

    @Override
    public void loadAd() {
        Activity activity = BaseAgent.currentActivity;
        // Without a current activity nothing is created, yet onAdStartLoad is still reported
        // below, so isReady stays false.
        if (rewardedVideo == null && activity != null) {
            try {
                rewardedVideo = new RewardedVideo(activity, ((AdBase) adData).adId);
                AppnextListener listener = createAdListener();
                rewardedVideo.setOnAdLoadedCallback(listener);
                rewardedVideo.setOnAdOpenedCallback(listener);
                rewardedVideo.setOnAdClickedCallback(listener);
                rewardedVideo.setOnAdClosedCallback(listener);
                rewardedVideo.setOnAdErrorCallback(listener);
                rewardedVideo.setOnVideoEndedCallback(listener);
            } catch (Exception e) {
                DLog.e("initAd error", e);
            }
        }
        adsListener.onAdStartLoad(adData);
        PinkiePie.DianePie();
    }

    @Override
    public void onDestroy() {
        try {
            if (rewardedVideo != null) {
                rewardedVideo.destroy();
                rewardedVideo = null;
            }
        } catch (Exception e) {
            DLog.e("destroy error", e);
        }
    }

    /**
     * One instance serves every registered callback; loading is cleared on both load success and
     * error.
     */
    public AppnextListener createAdListener() {
        return new AppnextListener() {
            @Override
            public void adLoaded(String s) {
                loading = false;
                adsListener.onAdLoadSucceeded(adData);
            }
            @Override
            public void adError(String error) {
                loading = false;
                adsListener.onAdError(adData, error, null);
            }

            @Override
            public void adOpened() {
                adsListener.onAdShow(adData);
            }

            @Override
            public void adClicked() {
                adsListener.onAdClicked(adData);

            }

            @Override
            public void onAdClosed() {
                // The reward is reported before onAdClosed, and only when needRewarded is set at
                // close time.
                if(needRewarded) {
                    adsListener.onRewarded(adData);
                }
                adsListener.onAdClosed(adData);
            }

            @Override
            public void videoEnded() {
                adsListener.onAdViewEnd(adData);
            }

            // Same handling as adLoaded(String), for a callback form without the string argument.
            public void adLoaded() {
                loading = false;
                adsListener.onAdLoadSucceeded(adData);
            }
        };
    }

    /**
     * 播放
     */
    @Override
    public void show(String page) {
        try {
            // Without a created video, show does nothing, not even record the page.
            if (rewardedVideo != null) {
                ((AdBase) adData).page = page;
                PinkiePie.DianePie();
            }
        } catch (Exception e) {
            DLog.e("show error", e);
        }
    }
}
