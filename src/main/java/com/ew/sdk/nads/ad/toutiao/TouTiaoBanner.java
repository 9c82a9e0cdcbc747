/*
 * Loads a banner from the Toutiao ad SDK, hands its view to the adapter base and reports each
 * stage to adsListener. loadAd initialises the SDK if needed, builds an AdSlot from the parsed
 * code id and requests a banner. loadListener then stores the result and sets the shared ready and
 * loading flags. interactionListener forwards clicks and clears ready once the banner is shown.
 * getBannerView reads bannerAd directly, so it relies on a load having succeeded first.
 */
package com.ew.sdk.nads.ad.toutiao;

import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTBannerAd;
import com.ew.sdk.ads.model.AdBase;
import com.ew.sdk.nads.ad.BannerAdAdapter;
import com.fineboost.core.plugin.ContextHolder;
import com.fineboost.utils.LogUtils;

class TouTiaoBanner extends BannerAdAdapter {

    /**
     * Set only from a non-null load result and never cleared here.
     */
    TTBannerAd bannerAd;
    private TTAdNative adNative;

    @Override
    public String getName() {
        return "toutiao";
    }

    @Override
    public View getBannerView() {
        return bannerAd.getBannerView();
    }

    @Override
    public void loadAd() {
        if (!TouTiaoSDK.isInitTT) {
            TouTiaoSDK.initAd();
        }
        try {
            adNative = TTAdSdk.getAdManager().createAdNative(ContextHolder.appContext);

            // An adId with no underscore parses to null, and that null code id is passed to the
            // SDK unchanged.
            String adID = TouTiaoSDK.parseCodeId(((AdBase) adData).adId);
            //step3:创建广告请求参数AdSlot,具体参数含义参考文档
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(adID) //广告id
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)
                    .build();

            // Start is reported before the request is issued, so the listener sees the start
            // before any success or error callback from the SDK.
            adsListener.onAdStartLoad(adData);
            //step4:请求广告
            adNative.loadBannerAd(adSlot, loadListener);

        } catch (Exception e) {
            e.printStackTrace();
            loading = false;
            // Unlike the SDK error path in loadListener, this path passes the caught exception on
            // to the listener.
            adsListener.onAdError(adData, "TouTiaoBanner loadAd is Exception", e);
            LogUtils.logException(e);
        }
    }

    private TTAdNative.BannerAdListener loadListener = new TTAdNative.BannerAdListener() {
        @Override
        public void onError(int i, String s) {
            ready = false;
            loading =false;
            adsListener.onAdError(adData, i + " " + s, null);
        }

        @Override
        public void onBannerAdLoad(TTBannerAd ttBannerAd) {
            if (ttBannerAd == null) {
                ready = false;
                loading = false;
                adsListener.onAdError(adData, "TouTiaoBanner TTBannerAd is null", null);
                return;
            }
            bannerAd = ttBannerAd;
            ready = true;
            loading = false;
            adsListener.onAdLoadSucceeded(adData);
            // The interaction listener is attached only after success is reported, so clicks and
            // impressions are tracked for stored banners only.
            bannerAd.setBannerInteractionListener(interactionListener);
        }
    };

    TTBannerAd.AdInteractionListener interactionListener = new TTBannerAd.AdInteractionListener() {
        @Override
        public void onAdClicked(View view, int i) {
            adsListener.onAdClicked(adData);
        }

        @Override
        public void onAdShow(View view, int i) {
            // A shown banner counts as used, so isReady turns false until the next load succeeds.
            ready = false;
            loading = false;
            if (LogUtils.isDebug()) {
                LogUtils.debug("TouTiaoBanner_onAdShow");
            }
        }
    };


    @Override
    public boolean isReady() {
        return ready;
    }
}
