/*
 * Requests a full-screen video ad from the Toutiao SDK and plays it as an interstitial through the
 * adapter base. loadAd initialises the SDK if needed, resolves the code id with
 * TouTiaoSDK.parseCodeId and asks for the ad. loadListener either stores the ad and marks it ready
 * or reports an error. It also attaches interactionListener, so show, click and close events reach
 * adsListener. show plays the stored ad once and drops the reference, while ready stays true until
 * the close callback clears it.
 */
package com.ew.sdk.nads.ad.toutiao;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.ew.sdk.ads.model.AdBase;
import com.ew.sdk.nads.ad.InterstitialAdAdapter;
import com.fineboost.core.plugin.ActivityHolder;
import com.fineboost.core.plugin.ContextHolder;
import com.fineboost.utils.LogUtils;

public class TouTiaoInterstitial extends InterstitialAdAdapter {
    /**
     * Holds one loaded ad, set by onFullScreenVideoAdLoad and cleared right after it is shown, so
     * it is non-null only between a load and the next show.
     */
    TTFullScreenVideoAd fullScreenVideoAd;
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
            adNative = TTAdSdk.getAdManager().createAdNative(ContextHolder.appContext);

            // An adId without an underscore parses to null, and that null code id goes into the
            // AdSlot as is.
            String adID = TouTiaoSDK.parseCodeId(((AdBase) adData).adId);
            //step3:创建广告请求参数AdSlot,具体参数含义参考文档
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(adID) //广告id
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)
                    .build();

            adsListener.onAdStartLoad(adData);

            //step4:请求广告
            adNative.loadFullScreenVideoAd(adSlot, loadListener);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.logException(e);
            ready = false;
            loading = false;
            // Only the message text reaches the listener; the exception object itself goes to the
            // log instead.
            adsListener.onAdError(adData, "loadAd exception: " + e.getMessage(), null);
        }
    }

    private TTAdNative.FullScreenVideoAdListener loadListener = new TTAdNative.FullScreenVideoAdListener() {
        @Override
        public void onError(int i, String s) {
            ready = false;
            loading = false;
            adsListener.onAdError(adData, i + " " + s, null);
        }

        @Override
        public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
            if (ttFullScreenVideoAd == null) {
                ready = false;
                loading = false;
                adsListener.onAdError(adData, "TTFullScreenVideoAd is null", null);
                return;
            }
            fullScreenVideoAd = ttFullScreenVideoAd;
            ready = true;
            loading = false;
            adsListener.onAdLoadSucceeded(adData);
            // Attached after success is reported, so show, click and close events of this ad are
            // routed through interactionListener.
            fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);
        }


        @Override
        public void onFullScreenVideoCached() {
            if (LogUtils.isDebug()) {
                LogUtils.debug("TouTiaoInterstitial_onFullScreenVideoCached");
            }
        }
    };


    TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
        @Override
        public void onAdShow() {
            adsListener.onAdShow(adData);
        }

        @Override
        public void onAdVideoBarClick() {
            adsListener.onAdClicked(adData);
        }

        @Override
        public void onAdClose() {
            // Closing, not showing, is where the adapter stops being ready. A second show call
            // before the close finds fullScreenVideoAd null and does nothing beyond the base
            // handling.
            ready = false;
            loading = false;
            adsListener.onAdClosed(adData);
        }

        @Override
        public void onVideoComplete() {
            if (LogUtils.isDebug()) {
                LogUtils.debug("TouTiaoInterstitiall_onVideoComplete!");
            }
        }

        @Override
        public void onSkippedVideo() {
            if (LogUtils.isDebug()) {
                LogUtils.debug("TouTiaoInterstitial_onSkippedVideo!");
            }
        }
    };

    @Override
    public void show(String scene) {
        // The base class runs its own show handling first, even when no ad is stored.
        super.show(scene);
        try {
            if (fullScreenVideoAd != null) {
                fullScreenVideoAd.showFullScreenVideoAd(ActivityHolder.activity);
                // Clearing the reference makes each loaded ad playable once, so a new loadAd is
                // needed before the next show.
                fullScreenVideoAd = null;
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
