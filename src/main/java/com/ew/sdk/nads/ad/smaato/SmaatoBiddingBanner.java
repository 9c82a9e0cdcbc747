/*
 * Loads a Smaato banner through unified bidding. load() builds a fresh BannerView sized from the
 * configured style and asks UnifiedBidding for a banner prebid. Only when a bid comes back does
 * the prebid listener start the real banner load and write the bid price into the score of the
 * config entry named "smaato". The event listener turns BannerView callbacks into the ready,
 * loading and canLoad flags and adsListener calls. getBannerView hands out the loaded view and
 * keeps it as shownBannerView so the next load does not destroy it while it is on screen.
 */
package com.ew.sdk.nads.ad.smaato;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.ew.sdk.ads.common.AdSize;
import com.ew.sdk.ads.common.AdType;
import com.ew.sdk.ads.model.AdBase;
import com.ew.sdk.nads.AdManager;
import com.ew.sdk.nads.ad.BannerAdAdapter;
import com.ew.sdk.nads.model.AdsData;
import com.ew.sdk.nads.service.AdCacheManager;
import com.ew.sdk.nads.service.AdConfigService;
import com.ew.sdk.nads.util.SparseArrayUtils;
import com.fineboost.core.plugin.ActivityHolder;
import com.fineboost.utils.LogUtils;
import com.smaato.sdk.banner.ad.AutoReloadInterval;
import com.smaato.sdk.banner.ad.BannerAdSize;
import com.smaato.sdk.banner.widget.BannerError;
import com.smaato.sdk.banner.widget.BannerView;
import com.smaato.sdk.ub.UBBid;
import com.smaato.sdk.ub.UBBidRequestError;
import com.smaato.sdk.ub.UBBannerSize;
import com.smaato.sdk.ub.UnifiedBidding;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * @Desc smaato banner 竞价
 */

public class SmaatoBiddingBanner extends BannerAdAdapter {

    /**
     * Slot part of the ad unit id, filled by load() before each prebid and read again by the
     * prebid listener when it starts the banner load.
     */
    String slotId;
    /**
     * View for the load in progress; it is replaced on every load() and returned by getBannerView.
     */
    BannerView bannerView;
    /**
     * View last handed out by getBannerView, kept apart from bannerView so a new load leaves the
     * banner on screen alive until the next hand-out or onDestroy.
     */
    private BannerView shownBannerView;

    @Override
    public View getBannerView() {
        // Handing out the view consumes the loaded ad: the flags are cleared and canLoad is set
        // false, so loadAd does nothing until the timed reload or a failure callback reopens it.
        ready = false;
        loading = false;
        canLoad = false;
        // The previously shown view is destroyed only when it differs from the one about to be
        // returned, so two calls without a new load keep the same view alive.
        if (shownBannerView != null && shownBannerView != bannerView) {
            shownBannerView.destroy();
        }
        shownBannerView = bannerView;
        // reload a new banner after 45 seconds
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Calls load() directly, skipping the canLoad check in loadAd that was just closed
                // above.
                load();
            }
        }, 45000);
        return bannerView;
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public void loadAd() {
        //是否外部已经初始化并向smaato设置年龄段
        if (!SmaatoSDK.isInitSmatto) {
            // init returns early without setting its flag when the manifest has no publisher id,
            // so this check repeats on every loadAd.
            SmaatoSDK.init();
        }
        AdManager.getInstance().smaatoSetAge();
        // The age is pushed on every call, even when canLoad then blocks the load.
        if (!canLoad) {
            return;
        }
        load();
    }

    /**
     * Gate for loadAd: it starts true, is cleared by getBannerView, and is set again by bid
     * errors, load failures and TTL expiry.
     */
    boolean canLoad = true;

    private UnifiedBidding.PrebidListener prebidListener = new UnifiedBidding.PrebidListener() {
        @Override
        public void onPrebidResult(UBBid ubBid, UBBidRequestError ubBidRequestError) {
            // A bid arrives before the banner itself is fetched. The view made in load() now
            // requests the 320x50 creative with SDK auto-reload disabled, so refreshes come from
            // the 45 second timer in getBannerView.
            if (ubBid != null) {
                double ubBidPrice = ubBid.bidPrice;
                if (LogUtils.isDebug()) {
                    LogUtils.debug("SmaatoBiddingBanner_ubBid: " + ubBidPrice);
                }
                bannerView.loadAd(slotId, BannerAdSize.XX_LARGE_320x50);
                bannerView.setAutoReloadInterval(AutoReloadInterval.DISABLED);
                bannerView.setEventListener(eventListener);

                //ubBidPrice 修改对应的score
                ArrayList<AdsData> adsDataList = AdConfigService.getInstance().allAdDatas.get(AdType.TYPE_BANNER_HASH);
                ArrayList<AdBase> adBasesTemp = new ArrayList<>(4);
                ArrayList<AdBase> isLoadingPlatformTemp = new ArrayList<>(4);
                ArrayList<AdBase> isCacheSuccessPlatformTemp = new ArrayList<>(4);
                int adType = AdType.TYPE_BANNER_HASH;
                CopyOnWriteArrayList<AdBase> failList = null;
                SparseArray<CopyOnWriteArrayList<AdBase>> failMap = AdManager.getInstance().failMap;
                if (SparseArrayUtils.containsKey(failMap, adType)) {
                    failList = failMap.get(adType);
                }
                AdCacheManager.getInstance().chooseAds("banner", adsDataList, isLoadingPlatformTemp, adBasesTemp, isCacheSuccessPlatformTemp);
                ArrayList<AdBase> checkList = new ArrayList<>();
                for (AdsData adsData : adsDataList) {
                    // Writing the bid into the smaato entry's score makes later score comparisons
                    // use the live price.
                    if (adsData.name.equals("smaato")) {
                        adsData.score = ubBidPrice;
                    }
                    if (failList != null && failList.contains(adsData)) {
                        double score = adsData.score;
                        int priority = adsData.current_priority;
                        LogUtils.logAdEvent("SmaatoBiddingBanner", "排除中", adsData.name, "banner", null, "排除广告加载失败的平台....  score:" + score + "  优先级为：" + priority);
                        continue;
                    }
                    if (isLoadingPlatformTemp.contains(adsData)) {
                        double score = adsData.score;
                        int priority = adsData.current_priority;
                        LogUtils.logAdEvent("SmaatoBiddingBanner", "排除中", adsData.name, "banner", null, "排除正在loding的...." + "  score:" + score + "  优先级为：" + priority);
                        continue;
                    }
                    // For example, a bid of 0.8 against an entry scored 1.5 adds that entry to
                    // checkList.
                    if (ubBidPrice < adsData.score) {
                        checkList.add(adsData);
                    }
                    // An unscored entry has no price to compare, so its current_priority is
                    // compared with that of this adapter's own adData instead.
                    if (adsData.score == 0) {
                        if (adsData.current_priority > ((AdsData) adData).current_priority) {
                            checkList.add(adsData);
                        }
                    }
                    // Cache-success entries are only logged here, not skipped.
                    if (isCacheSuccessPlatformTemp.contains(adsData)) {
                        double score = adsData.score;
                        int priority = adsData.current_priority;
                        LogUtils.logAdEvent("SmaatoBiddingBanner", "checkFBidding", adsData.name, "banner", null, "缓存成功的广告平台....  score:" + score + "  优先级为：" + priority);
                    }
                }

            } else if (ubBidRequestError != null) {
                // A bid error means no banner request was started, so the adapter becomes loadable
                // again and the error text is reported.
                loading = false;
                ready = false;
                canLoad = true;
                adsListener.onAdError(adData, ubBidRequestError.error.toString(), null);
            }

        }
    };


    BannerView.EventListener eventListener = new BannerView.EventListener() {
        @Override
        public void onAdLoaded(final BannerView bannerView) {
            // Only after this callback does isReady report true.
            ready = true;
            loading = false;
            adsListener.onAdLoadSucceeded(adData);
        }

        @Override
        public void onAdFailedToLoad(final BannerView bannerView, final BannerError bannerError) {
            // A load failure, like TTL expiry below, reopens canLoad so the next loadAd can retry.
            ready = false;
            loading = false;
            canLoad = true;
            adsListener.onAdError(adData, bannerError.toString(), null);
        }

        @Override
        public void onAdImpression(final BannerView bannerView) {
            if (LogUtils.isDebug()) {
                LogUtils.debug("SmaatoBanner is  onAdImpression...");
            }
        }

        @Override
        public void onAdClicked(final BannerView bannerView) {
            adsListener.onAdClicked(adData);
        }

        @Override
        public void onAdTTLExpired(final BannerView bannerView) {
            ready = false;
            loading = false;
            canLoad = true;
            adsListener.onAdError(adData, "SmaatoBanner is  onAdTTLExpired", null);
        }
    };

    public void load() {
        String unitId;
        // An id of the form app_slot yields slot; without an underscore parseSlotId returns null.
        unitId = ((AdBase) adData).adId;
        slotId = SmaatoSDK.parseSlotId(unitId);
        try {
            // The pending view is destroyed unless it is the one on screen, which getBannerView
            // now owns.
            if (bannerView != null && bannerView != shownBannerView) {
                bannerView.destroy();
            }
            bannerView = new BannerView(ActivityHolder.activity);
            // Style 0 fixes the layout at 320x50 dp. Otherwise the 728 size uses full width at 90
            // dp high and every other size uses 320x55 dp, each scaled by AdSize.density; density
            // 2 gives 640x100 px for style 0.
            if (AdConfigService.banner_style == 0) {
                bannerView.setLayoutParams(new ViewGroup.LayoutParams((int) (AdSize.density * 320), (int) (AdSize.density * 50)));
            } else {
                switch (AdSize.adSize) {
                    default:
                        bannerView.setLayoutParams(new ViewGroup.LayoutParams((int) (AdSize.density * 320), (int) (AdSize.density * 55)));
                        break;
                    case ADSIZE_UNIT_728:
                        bannerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (AdSize.density * 90)));
                        break;
                }
            }
            // The prebid is sent only after the view exists, because the listener loads into
            // bannerView; onAdStartLoad is reported once the request is sent.
            UnifiedBidding.prebidBanner(slotId, UBBannerSize.XX_LARGE_320x50, prebidListener);
            adsListener.onAdStartLoad(adData);
        } catch (Exception e) {
            // An exception here is only logged; the flags keep their current values.
            LogUtils.error(e + " SmaatoBiddingBanner loadAd is Exception.");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (shownBannerView != null && shownBannerView != bannerView) {
            shownBannerView.destroy();
        }
        // A view that is both shown and current is destroyed once, here.
        bannerView.destroy();
    }

    @Override
    public String getName() {
        // Same name the prebid listener matches when it writes the bid into a config score.
        return "smaato";
    }
}
