/*
 * Adapts an AdMob RewardedAd to the SDK's video adapter contract. loadAd creates a new rewarded ad
 * for the current activity and unit id, reports the load start, and relies on loadCallback, whose
 * results set ready and loading. show stores the page name on the ad data and works with
 * rewardedCallback, which reports opening as a show, closing, the earned reward and show failures.
 * isReady needs both an ad object and the ready flag. show always clears ready in its finally
 * block, so each load allows one show.
 */
package com.ew.sdk.nads.ad.admob;

import android.app.Activity;

import com.PinkiePie;
import com.ew.sdk.ads.model.AdBase;
import com.ew.sdk.nads.ad.VideoAdAdapter;
import com.ew.sdk.plugin.BaseAgent;
import com.ew.sdk.utils.DLog;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

/**
 * admob video广告适配器
 */
public final class AdMobVideo extends VideoAdAdapter {


    private RewardedAd rewardedAd;

    @Override
    public String getName() {
        return "admob";
    }

    @Override
    public boolean isReady() {
        // Stays false until a loadAd call has created the ad, whatever ready holds.
        return rewardedAd != null && this.ready;
    }

    @Override
    public void loadAd() {

        try {
            // Each load makes a new RewardedAd and replaces the old one. It is bound to whichever
            // activity is current at load time.
            rewardedAd = new RewardedAd(BaseAgent.currentActivity, ((AdBase) adData).adId);
            // Here onAdStartLoad is sent before the request and no onAdInit is sent.
            adsListener.onAdStartLoad(adData);

            AdRequestHelper.getAdRequest();

            RewardedAd v = rewardedAd;
            RewardedAdLoadCallback callback = loadCallback;
            PinkiePie.DianePie();
        } catch (Exception e) {
            DLog.e("loadAd error", e);
            // When creating or requesting the ad throws, loading is reset and the failure is
            // reported, so the caller is not left waiting for a callback that never comes.
            loading = false;
            adsListener.onAdError(adData, "loadAd error!", e);
        }
    }

    @Override
    public void show(String pageName) {

        try {
            if (rewardedAd != null) {
                ((AdBase) adData).page = pageName;

                RewardedAd v = rewardedAd;
                Activity activity = BaseAgent.currentActivity;
                RewardedAdCallback callback = rewardedCallback;
                PinkiePie.DianePie();
                DLog.d("AdmobVideo start [show] " + isReady());
            } else {
                if (DLog.isDebug()) DLog.d("AdmobVideo [show] video is null " + isReady());
            }
        } catch (Exception e) {
            adsListener.onAdError(adData, "show error!", e);
        } finally {
            // finally clears ready in every case, including when there was no ad or show threw, so
            // even a failed show needs a new load.
            this.ready = false;
        }

    }

    RewardedAdLoadCallback loadCallback = new RewardedAdLoadCallback() {
        @Override
        public void onRewardedAdLoaded() {
            // The loaded callback checks isLoaded again. If it returns false, the ad counts as not
            // ready and onAdNoFound is reported only in debug builds. loading is cleared on both
            // paths.
            if (rewardedAd.isLoaded()) {
                ready = true;
                adsListener.onAdLoadSucceeded(adData);
            } else {
                ready = false;
                if (DLog.isDebug()) adsListener.onAdNoFound(adData);
            }
            loading = false;
        }

        @Override
        public void onRewardedAdFailedToLoad(int errorCode) {
            ready = false;
            loading = false;
            adsListener.onAdError(adData, String.valueOf(errorCode), null);
        }
    };

    RewardedAdCallback rewardedCallback = new RewardedAdCallback() {


        @Override
        public void onRewardedAdOpened() {
            ready = false;
            adsListener.onAdShow(adData);

            if (DLog.isDebug()) DLog.d("AdmobVideo onRewardedAdOpened ---------");

        }

        @Override
        public void onRewardedAdClosed() {
            ready = false;
            adsListener.onAdClosed(adData);
        }

        @Override
        public void onUserEarnedReward(RewardItem rewardItem) {
            // The reward is reported on its own, separate from closing. The RewardItem's type and
            // amount are not passed on.
            adsListener.onRewarded(adData);
        }

        @Override
        public void onRewardedAdFailedToShow(int errorCode) {
            ready = false;
            loading = false;
            adsListener.onAdError(adData, String.valueOf(errorCode), null);
        }

    };

}
