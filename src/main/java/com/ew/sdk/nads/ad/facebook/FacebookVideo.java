/*
 * Wraps an Audience Network rewarded video in the SDK's video adapter. loadAd creates one shared
 * listener, applies the global settings and initialisation, and replaces rewardedVideoAd while
 * sparing the ad on screen. isReady relies on the SDK's loaded and invalidated state rather than
 * on the ready flag. The listener turns callbacks into adsListener events. A completed view always
 * sends onAdViewEnd and sends onRewarded only when needRewarded is set. On close, the shown ad is
 * destroyed only if a newer one has replaced it.
 */
package com.ew.sdk.nads.ad.facebook;

import android.text.TextUtils;

import com.PinkiePie;
import com.ew.sdk.ads.common.Constant;
import com.ew.sdk.ads.model.AdBase;
import com.ew.sdk.nads.ad.VideoAdAdapter;
import com.ew.sdk.plugin.AppStart;
import com.ew.sdk.utils.DLog;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;

public class FacebookVideo extends VideoAdAdapter {

    /**
     * Created on the first loadAd and reused by every later RewardedVideoAd.
     */
    private RewardedVideoAdListener rewardedVideoListener;
    private RewardedVideoAd rewardedVideoAd = null;
    /**
     * The video on screen, kept so that loadAd and onRewardedVideoClosed do not destroy an ad that
     * is still showing.
     */
    private RewardedVideoAd shownAd;

    @Override
    public String getName() {
        return "facebook";
    }

    @Override
    public boolean isReady() {
        // The result comes from SDK state alone; the ready flag is never read here, and only the
        // invalidated case clears it.
        if (rewardedVideoAd == null) {
            DLog.d("facebook rewardedVideoAd is null！ ready-> false!");
            return false;
        } else if (!rewardedVideoAd.isAdLoaded()) {
            DLog.d("facebook rewardedVideoAd isAdLoaded is false ready-> false!!");
            return false;
        } else if (rewardedVideoAd.isAdInvalidated()) {
            ready = false;
            DLog.d("facebook rewardedVideoAd isAdInvalidated() is false ready-> false!!!");
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void loadAd() {
        try {
            if (rewardedVideoListener == null) {
                rewardedVideoListener = createAdListener();
            }

            if (!TextUtils.isEmpty(Constant.fbTestId)) {
                AdSettings.addTestDevice(Constant.fbTestId);
            }
            if (Constant.childDirected) {
                AdSettings.setIsChildDirected(true);
            }
            if (!AudienceNetworkAds.isInitialized(AppStart.mApp)) {
                AudienceNetworkAds.initialize(AppStart.mApp);
            }
            // Skips destroying the video being displayed; onRewardedVideoClosed releases it once
            // it has been replaced.
            if (rewardedVideoAd != null && rewardedVideoAd != shownAd) {
                rewardedVideoAd.destroy();
            }
            rewardedVideoAd = new RewardedVideoAd(AppStart.mApp, ((AdBase) adData).adId);
            rewardedVideoAd.setAdListener(rewardedVideoListener);
            PinkiePie.DianePie();
            adsListener.onAdStartLoad(adData);
        } catch (Exception e) {
            DLog.e("loadAd error", e);
        }
    }

    @Override
    public void onDestroy() {
        // Set to null after destroying, so a later isReady returns false instead of querying a
        // destroyed ad.
        if (rewardedVideoAd != null) {
            rewardedVideoAd.destroy();
            rewardedVideoAd = null;
        }
        super.onDestroy();
    }

    @Override
    public void show(String page) {
        try {
            // Cleared before anything else, so the flag is false even if the show call below
            // throws.
            ready = false;
            if (rewardedVideoAd != null) {
                shownAd = rewardedVideoAd;
                PinkiePie.DianePieNull();
                ready = false;
                ((AdBase) adData).page = page;
            }
        } catch (Exception e) {
            DLog.e("show error", e);
        }
    }

    private RewardedVideoAdListener createAdListener() {
        return new RewardedVideoAdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                ready = false;
                loading = false;
                adsListener.onAdError(adData, error.getErrorCode() + " " + error.getErrorMessage(), null);
            }
            @Override
            public void onAdLoaded(Ad ad) {
                loading = false;
                // ready is set even when rewardedVideoAd is null, but success is reported only
                // when an ad object exists.
                ready = true;
                if (rewardedVideoAd != null) {
                    adsListener.onAdLoadSucceeded(adData);
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                adsListener.onAdClicked(adData);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                adsListener.onAdShow(adData);
                // The impression marks this ad as used, so the flag stays false until the next
                // load.
                ready = false;
            }

            @Override
            public void onRewardedVideoCompleted() {
                // onAdViewEnd is sent on every completion; onRewarded is sent in addition only
                // when the inherited needRewarded flag is true.
                adsListener.onAdViewEnd(adData);
                if (needRewarded) {
                    adsListener.onRewarded(adData);
                }
            }

            @Override
            public void onRewardedVideoClosed() {
                adsListener.onAdClosed(adData);
                // Destroys the closed video only if a newer load has replaced it; otherwise the
                // next loadAd destroys it.
                if (shownAd != null && shownAd != rewardedVideoAd) {
                    shownAd.destroy();
                }
                shownAd = null;
            }
        };
    }
}
