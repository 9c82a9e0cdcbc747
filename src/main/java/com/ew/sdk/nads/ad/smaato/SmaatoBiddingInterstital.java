/*
 * Loads a Smaato interstitial through unified bidding. loadAd makes sure the SDK is set up,
 * derives the slot id and asks UnifiedBidding for an interstitial prebid. When a bid arrives, the
 * prebid listener starts Interstitial.loadAd, writes the bid price into the score of the config
 * entry named "smaato", and sorts the other interstitial configs against that price. The event
 * listener stores the loaded InterstitialAd, keeps the ready and loading flags, and forwards load,
 * show, click, close and error events to adsListener. show then displays the stored ad on the
 * current activity.
 */
package com.ew.sdk.nads.ad.smaato;

import android.util.SparseArray;

import com.ew.sdk.ads.common.AdType;
import com.ew.sdk.ads.model.AdBase;
import com.ew.sdk.nads.AdManager;
import com.ew.sdk.nads.ad.InterstitialAdAdapter;
import com.ew.sdk.nads.model.AdsData;
import com.ew.sdk.nads.service.AdCacheManager;
import com.ew.sdk.nads.service.AdConfigService;
import com.ew.sdk.nads.util.SparseArrayUtils;
import com.fineboost.core.plugin.ActivityHolder;
import com.fineboost.utils.LogUtils;
import com.smaato.sdk.interstitial.EventListener;
import com.smaato.sdk.interstitial.Interstitial;
import com.smaato.sdk.interstitial.InterstitialAd;
import com.smaato.sdk.interstitial.InterstitialError;
import com.smaato.sdk.interstitial.InterstitialRequestError;
import com.smaato.sdk.ub.UBBid;
import com.smaato.sdk.ub.UBBidRequestError;
import com.smaato.sdk.ub.UnifiedBidding;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * @Desc smaato 插屏竞价
 */

public class SmaatoBiddingInterstital extends InterstitialAdAdapter {

    /**
     * Set only in onAdLoaded, and show does nothing while it is null. It is not cleared after
     * display or error, so a later show call reuses the same object.
     */
    InterstitialAd interstitialAd;
    /**
     * Filled by loadAd before the prebid and read by the prebid listener to request the ad.
     */
    String slotId;

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public void loadAd() {
        //是否外部已经初始化并向smaato设置年龄段
        if (!SmaatoSDK.isInitSmatto) {
            // init leaves its flag false when the manifest has no publisher id, so it is tried
            // again on each load.
            SmaatoSDK.init();
        }
        AdManager.getInstance().smaatoSetAge();
        String unitId = ((AdBase) adData).adId;
        // A unit id such as app_slot gives slot; an id without an underscore gives null.
        slotId = SmaatoSDK.parseSlotId(unitId);
        try {
            // There is no canLoad gate here as in the banner adapter, so every loadAd call sends a
            // fresh prebid.
            UnifiedBidding.prebidInterstitial(slotId, prebidListener);
            adsListener.onAdStartLoad(adData);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    private UnifiedBidding.PrebidListener prebidListener = new UnifiedBidding.PrebidListener() {
        @Override
        public void onPrebidResult(UBBid ubBid, UBBidRequestError ubBidRequestError) {
            if (ubBid != null) {
                double ubBidPrice = ubBid.bidPrice;
                if (LogUtils.isDebug()) {
                    LogUtils.debug("SmaatoBiddingInterstital_ubBid: " + ubBidPrice);
                }
                // The real ad request starts only once a bid exists, and it runs while the scoring
                // below takes place.
                Interstitial.loadAd(slotId, eventListener);
                //ubBidPrice 修改对应的score
                ArrayList<AdsData> adsDataList = AdConfigService.getInstance().allAdDatas.get(AdType.TYPE_INTERSTITIAL_HASH);
                ArrayList<AdBase> adBasesTemp = new ArrayList<>(4);
                ArrayList<AdBase> isLoadingPlatformTemp = new ArrayList<>(4);
                ArrayList<AdBase> isCacheSuccessPlatformTemp = new ArrayList<>(4);
                int adType = AdType.TYPE_INTERSTITIAL_HASH;
                CopyOnWriteArrayList<AdBase> failList = null;
                SparseArray<CopyOnWriteArrayList<AdBase>> failMap = AdManager.getInstance().failMap;
                if (SparseArrayUtils.containsKey(failMap, adType)) {
                    failList = failMap.get(adType);
                }
                AdCacheManager.getInstance().chooseAds("interstitial", adsDataList, isLoadingPlatformTemp, adBasesTemp, isCacheSuccessPlatformTemp);
                ArrayList<AdBase> checkList = new ArrayList<>();
                for (AdsData adsData : adsDataList) {
                    if (adsData.name.equals("smaato")) {
                        // Storing the live bid as smaato's score makes later score ordering use
                        // it.
                        adsData.score = ubBidPrice;
                    }
                    if (failList != null && failList.contains(adsData)) {
                        double score = adsData.score;
                        int priority = adsData.current_priority;
                        LogUtils.logAdEvent("SmaatoBiddingInterstital", "排除中", adsData.name, "interstitial", null, "排除广告加载失败的平台....  score:" + score + "  优先级为：" + priority);
                        continue;
                    }
                    if (isLoadingPlatformTemp.contains(adsData)) {
                        double score = adsData.score;
                        int priority = adsData.current_priority;
                        LogUtils.logAdEvent("SmaatoBiddingInterstital", "排除中", adsData.name, "interstitial", null, "排除正在loding的...." + "  score:" + score + "  优先级为：" + priority);
                        continue;
                    }
                    // For example, a bid of 0.8 and a score of 1.5 adds the entry to checkList.
                    if (ubBidPrice < adsData.score) {
                        checkList.add(adsData);
                    }
                    // Entries with a score of 0 are added when their current_priority exceeds that
                    // of this adapter's adData.
                    if (adsData.score == 0) {
                        if (adsData.current_priority > ((AdsData) adData).current_priority) {
                            checkList.add(adsData);
                        }
                    }
                    // Cache-success entries are logged only, and they stay in the pass.
                    if (isCacheSuccessPlatformTemp.contains(adsData)) {
                        double score = adsData.score;
                        int priority = adsData.current_priority;
                        LogUtils.logAdEvent("SmaatoBiddingInterstital", "checkFBidding", adsData.name, "interstitial", null, "缓存成功的广告平台....  score:" + score + "  优先级为：" + priority);
                    }
                }

            } else if (ubBidRequestError != null) {
                // A bid error means no ad request was made, so both flags drop and the error is
                // reported.
                ready = false;
                loading = false;
                adsListener.onAdError(adData, ubBidRequestError.error.toString(), null);
            }
        }
    };

    EventListener eventListener = new EventListener() {
        @Override
        public void onAdLoaded(final InterstitialAd interstitialAd) {
            // The ad is kept for show, and ready becomes true only here.
            SmaatoBiddingInterstital.this.interstitialAd = interstitialAd;
            ready = true;
            loading = false;
            adsListener.onAdLoadSucceeded(adData);
        }

        @Override
        public void onAdFailedToLoad(final InterstitialRequestError requestError) {
            LogUtils.debug("SmaatoBiddingInterstital is onAdFailedToLoad...");
            // A failed request clears the flags so isReady reports false, and the request error
            // text goes to onAdError.
            ready = false;
            loading = false;
            adsListener.onAdError(adData, String.valueOf(requestError), null);
        }

        @Override
        public void onAdImpression(final InterstitialAd interstitialAd) {
            LogUtils.debug("SmaatoBiddingInterstital is onAdImpression...");
        }

        @Override
        public void onAdOpened(final InterstitialAd interstitialAd) {
            // Once opened, the ad counts as used, so isReady turns false before onAdShow is
            // reported.
            ready = false;
            loading = false;
            adsListener.onAdShow(adData);
        }

        @Override
        public void onAdClicked(final InterstitialAd interstitialAd) {
            adsListener.onAdClicked(adData);
        }

        @Override
        public void onAdClosed(final InterstitialAd interstitialAd) {
            // Closing only reports the event, because the flags were already cleared when the ad
            // opened.
            adsListener.onAdClosed(adData);
        }

        @Override
        public void onAdTTLExpired(final InterstitialAd interstitialAd) {
            // An expired creative is reported through onAdError in the same way as a load failure.
            ready = false;
            loading = false;
            adsListener.onAdError(adData, "onAdTTLExpired is A Creative resource‘ s TTL expired.", null);
        }

        @Override
        public void onAdError(final InterstitialAd interstitialAd, final InterstitialError interstitialError) {
            // Errors raised after loading also drop readiness before being reported.
            ready = false;
            loading = false;
            adsListener.onAdError(adData, interstitialError.toString(), null);
        }
    };

    @Override
    public void show(String page) {
        try {
            if (interstitialAd != null) {
                ((AdBase) adData).page = page;
                interstitialAd.showAd(ActivityHolder.activity);
            }
        } catch (Exception e) {
            // Exceptions from showing are only logged, and no error is sent to adsListener.
            LogUtils.logException(e);
        }
    }

    @Override
    public String getName() {
        // Same name the prebid listener matches when it writes the bid into a config score.
        return "smaato";
    }

}
