/*
 * Loads and plays a rewarded video from the Toutiao SDK through the video adapter base. loadAd
 * initialises the SDK if needed, builds an AdSlot with the parsed code id and requests the ad
 * using the current activity. loadListener stores a non-null result, marks it ready and attaches
 * interactionListener. That listener forwards show, click, close and reward events to adsListener.
 * show plays the stored ad once and then drops it, and ready is cleared when the ad closes.
 */
package com.ew.sdk.nads.ad.toutiao;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.ew.sdk.ads.model.AdBase;
import com.ew.sdk.nads.ad.VideoAdAdapter;
import com.fineboost.core.plugin.ActivityHolder;
import com.fineboost.utils.LogUtils;

public class TouTiaoVideo extends VideoAdAdapter {

    /**
     * Holds the single loaded ad between onRewardVideoAdLoad and the next show.
     */
    TTRewardVideoAd rewardVideoAd;
    private TTAdNative adNative;


    @Override
    public String getName() {
        return "toutiao";
    }

    @Override
    public void loadAd() {
        if (!TouTiaoSDK.isInitTT) {
            TouTiaoSDK.initAd();
        }
        try {
            // Unlike the banner and interstitial adapters, this one creates its native loader from
            // the current activity rather than the application context.
            adNative = TTAdSdk.getAdManager().createAdNative(ActivityHolder.activity);

            String adID = TouTiaoSDK.parseCodeId(((AdBase) adData).adId);
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(adID)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)
                    .setUserID("user123")
                    .build();

            adsListener.onAdStartLoad(adData);
            adNative.loadRewardVideoAd(adSlot, loadListener);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.logException(e);
            ready = false;
            loading = false;
            // The exception's string form becomes the error message, and no exception object is
            // passed.
            adsListener.onAdError(adData, e.toString(), null);
        }
    }

    TTRewardVideoAd.RewardAdInteractionListener interactionListener = new TTRewardVideoAd.RewardAdInteractionListener() {
        //广告展示
        @Override
        public void onAdShow() {
            adsListener.onAdShow(adData);
        }

        //广告关闭
        @Override
        public void onAdClose() {
            // Readiness ends on close, so isReady stays true until then, even though show has
            // already cleared rewardVideoAd.
            ready = false;
            loading = false;
            adsListener.onAdClosed(adData);
        }

        //视频播放完毕
        @Override
        public void onVideoComplete() {
            // The reward is granted when playback completes. onRewardVerify below only logs, so
            // its verification result does not affect the reward.
            adsListener.onRewarded(adData);
        }

        //视频播放错误
        @Override
        public void onVideoError() {
            if (LogUtils.isDebug()) {
                LogUtils.debug("TouTiaoVideo_onVideoError");
            }
        }

        //视频跳过
        @Override
        public void onSkippedVideo() {
            if (LogUtils.isDebug()) {
                LogUtils.debug("TouTiaoVideo_onSkippedVideo");
            }
        }

        //奖励验证
        @Override
        public void onRewardVerify(boolean b, int i, String s) {
            if (LogUtils.isDebug()) {
                LogUtils.debug("TouTiaoVideo_onRewardVerify");
            }
        }

        //视频点击
        @Override
        public void onAdVideoBarClick() {
            adsListener.onAdClicked(adData);
        }
    };
    private TTAdNative.RewardVideoAdListener loadListener = new TTAdNative.RewardVideoAdListener() {
        //加载错误
        @Override
        public void onError(int i, String s) {
            ready = false;
            loading = false;
            adsListener.onAdError(adData, i + " " + s, null);
        }

        //视频缓存结束
        @Override
        public void onRewardVideoCached() {
            // Caching only logs, because ready was already set in onRewardVideoAdLoad.
            if (LogUtils.isDebug()) {
                LogUtils.debug("TouTiaoVideo_onRewardVideoCached");
            }
        }

        //广告加载完成
        @Override
        public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
            if (ad == null) {
                ready = false;
                loading = false;
                adsListener.onAdError(adData, "TTRewardVideoAd is null", null);
                return;
            }
            rewardVideoAd = ad;
            ready = true;
            loading = false;
            adsListener.onAdLoadSucceeded(adData);
            // Attached after success is reported, so events of this ad are routed through
            // interactionListener.
            rewardVideoAd.setRewardAdInteractionListener(interactionListener);
        }

    };

    @Override
    public void show(String scene) {
        super.show(scene);
        try {
            if (rewardVideoAd != null) {
                // Plays in the current activity with the game gift bonus scene and null as the
                // third argument.
                rewardVideoAd.showRewardVideoAd(ActivityHolder.activity,TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
                // Clearing the reference makes each loaded ad playable once, so a repeated show
                // before a new load does nothing beyond the base handling.
                rewardVideoAd = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.logException(e);
        }
    }

    @Override
    public boolean isReady() {
        return ready;
    }
}
