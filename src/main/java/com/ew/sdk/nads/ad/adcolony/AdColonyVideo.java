/*
 * Shows AdColony rewarded video through the SDK's video adapter. The first loadAd creates one
 * inner Video, which holds the ad data, the zone and the filled ad. Its interstitial listener
 * stores the ad and sets the inherited ready and loading flags, while a reward listener registered
 * with AdColony passes rewards on. Clicks, opens and closes go to adsListener. Closing or
 * destroying clears ready, so an ad that has played or been destroyed is not reported ready again.
 */
package com.ew.sdk.nads.ad.adcolony;

import com.PinkiePie;
import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyReward;
import com.adcolony.sdk.AdColonyRewardListener;
import com.adcolony.sdk.AdColonyZone;
import com.ew.sdk.ads.common.Constant;
import com.ew.sdk.ads.model.AdBase;
import com.ew.sdk.nads.ad.VideoAdAdapter;
import com.ew.sdk.utils.DLog;

public final class AdColonyVideo extends VideoAdAdapter {

    private Video video;
    class Video {
        private String zoneId = "";
        private com.adcolony.sdk.AdColonyInterstitial videoAd;
        private AdBase adData;

        public void loadAd() {
            adsListener.onAdStartLoad(adData);
            // The reward listener is registered on the AdColony class as a whole, not on a single
            // ad.
            AdColony.setRewardListener(rewardListener);
            PinkiePie.DianePieNull();
        }

        public void showVideo(String page) {
            try{
                if(videoAd != null){
                    adData.page = page;
                    PinkiePie.DianePieNull();
                } else {
                    // With no filled ad, this only logs, and no listener event fires.
                    DLog.d("AdColonyVideo showVideo video is null");
                }
            } catch (Exception e) {
                adsListener.onAdError(adData,"showVideo error!",e);
            }
        }

        public boolean isReady() {
            // Ready needs both a stored ad and the flag, and the flag is set only in
            // onRequestFilled.
            return videoAd != null && ready;
        }

        public void destroy() {
            try{
                if (videoAd != null) {
                    ready = false;
                    // ready is cleared both before and after destroy, so it stays false even if
                    // destroy throws.
                    videoAd.destroy();
                    videoAd = null;
                    ready = false;
                }
            } catch (Exception e) {
                adsListener.onAdError(adData,"destroyVideo error!",e);
            }
        }
        public void initAd(AdBase adData){
            this.adData = adData;
            // Exactly two parts after splitting on "_" give the zone, so "adcolony_v1" gives "v1".
            // Otherwise the zone stays empty and the SDK setup is skipped here.
            String[] arr = adData.adId.split("_");
            if(arr.length ==2){
                zoneId = arr[1];
                if (!Constant.adColonyInited){
                    AdColonySDK.initAd();
                }
            }
        }
        AdColonyRewardListener rewardListener = new AdColonyRewardListener() {
            @Override
            public void onReward(AdColonyReward reward) {
                // A reward is passed on only when the inherited needRewarded flag is set;
                // otherwise the callback is dropped.
                if (needRewarded) {
                    adsListener.onRewarded(adData);
                }
            }
        };

        AdColonyInterstitialListener interstitialListener = new AdColonyInterstitialListener() {
            @Override
            public void onRequestFilled(com.adcolony.sdk.AdColonyInterstitial ad) {
                loading = false;
                ready = true;
                // The flags are updated and the ad stored before the success event fires, so a
                // listener that checks isReady sees true.
                videoAd = ad;
                adsListener.onAdLoadSucceeded(adData);
            }

            @Override
            public void onRequestNotFilled(AdColonyZone zone) {
                ready = false;
                loading = false;
                adsListener.onAdNoFound(adData);
            }

            @Override
            public void onClicked(com.adcolony.sdk.AdColonyInterstitial ad) {
                adsListener.onAdClicked(adData);
            }

            @Override
            public void onClosed(com.adcolony.sdk.AdColonyInterstitial ad) {
                // Clearing ready on close keeps a played video from being reported ready again.
                ready = false;
                adsListener.onAdClosed(adData);
            }

            @Override
            public void onOpened(com.adcolony.sdk.AdColonyInterstitial ad) {
                adsListener.onAdShow(adData);
            }
        };
    }

    @Override
    public String getName() {
        return "adcolony";
    }

    @Override
    public boolean isReady() {
        try {
            // An exception from the check is reported and read as not ready.
            return video != null && video.isReady();
        } catch (Exception e) {
            adsListener.onAdError(adData,"ready error!",e);
            return false;
        }
    }

    @Override
    public void loadAd() {
        try{
            // Only the first load builds and initialises the wrapper and fires onAdInit.
            if(video == null){
                video = new Video();
                video.initAd(adData);
                adsListener.onAdInit(adData);
            }
            PinkiePie.DianePie();
        } catch (Exception e) {
            adsListener.onAdError(adData,"AdColonyVideo loadAd error!",e);
        }
    }

    @Override
    public void show(String page) {
        try {
            if (video != null) {
                PinkiePie.DianePie();
            }
        } catch (Exception e) {
            adsListener.onAdError(adData,"showVideo error!",e);
        }
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if(video != null){
                video.destroy();
            }
        } catch (Exception e) {
            adsListener.onAdError(adData,"onDestroy error!",e);
        }
    }
}
