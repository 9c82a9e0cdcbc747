/*
 * Runs a rewarded-video bidding flow in two stages. loadAd checks impression caps and load
 * controls, prunes expired responses, and requests a bid. Each successful response is added to
 * bidResponseList, which is sorted and cut to its two best entries, and AdManager is asked to
 * compare it externally. When AdManager calls win, a RewardedVideoAd is loaded for that bean, and
 * AdListener adds the loaded bean to bidAdsList. isReady then picks a usable loaded bean into
 * willShowBid, and show consumes it. The two lists share bean objects, and show needs isReady to
 * have set willShowBid first.
 */
package com.ew.sdk.nads.ad.fbidding;

import android.content.Context;
import android.text.TextUtils;

import com.PinkiePie;
import com.ew.sdk.ads.common.AdType;
import com.ew.sdk.ads.common.Constant;
import com.ew.sdk.nads.AdManager;
import com.ew.sdk.nads.ad.BiddingAdapter;
import com.ew.sdk.nads.ad.VideoAdAdapter;
import com.ew.sdk.nads.model.AdsData;
import com.ew.sdk.nads.model.BidResponseAdBean;
import com.ew.sdk.nads.model.BidResponseSort;
import com.ew.sdk.nads.service.AdCtrlManager;
import com.ew.sdk.nads.util.SparseArrayUtils;
import com.ew.sdk.plugin.AppStart;
import com.ew.sdk.plugin.BaseAgent;
import com.ew.sdk.utils.DLog;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.facebook.bidding.FBAdBidFormat;
import com.facebook.bidding.FBAdBidRequest;
import com.facebook.bidding.FBAdBidResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FbiddingVideo extends VideoAdAdapter implements BiddingAdapter {

    /**
     * Set in loadAd to the part of adData.adId before its first underscore, and used as both the
     * app id and the platform id of the bid request.
     */
    private String appId;
    /**
     * Bid responses received so far. Index 0 is read as the best bid after each sort with
     * bidResponseSort, and each successful response trims the list to two entries.
     */
    public ArrayList<BidResponseAdBean> bidResponseList = new ArrayList<>();
    /**
     * Beans whose ad has finished loading, appended by AdListener.onAdLoaded. isReady chooses only
     * from this list, and its beans are usually also present in bidResponseList.
     */
    public ArrayList<BidResponseAdBean> bidAdsList = new ArrayList<>();
    private BidResponseSort bidResponseSort = new BidResponseSort();
    /**
     * Chosen by isReady and read by show; show returns early while it is null.
     */
    BidResponseAdBean willShowBid = null;

    private void requestBid(Context context) {
        if (DLog.isDebug()) {
            DLog.d("FbiddingVideo", " FbiddingVideo 开始请求fbiddingVideo回执...", adData.name, "video",
                    adData.page, "fbiddingVideo placementId = " + adId + " appId = " + appId);
        }
        // The placement comes from adData.adId, while appId fills both the app and platform fields
        // of the request.
        FBAdBidRequest fbAdBidRequest = new FBAdBidRequest(context, appId, adData.adId,
                FBAdBidFormat.REWARDED_VIDEO).withPlatformId(appId);

        if (DLog.isDebug()) {
            DLog.d("FbiddingVideo", "FbiddingVideo 开始拉取fbiddingVideo回执...",
                    adData.name, "video", adData.page, "fbiddingVideo start getFBBid " + adId);
        }
        fbAdBidRequest.getFBBid(new FBAdBidRequest.BidResponseCallback() {
            @Override
            public void handleBidResponse(final FBAdBidResponse fbAdBidResponse) {

                // The callback is moved onto the current activity's UI thread, so the lists and
                // AdManager are changed there and not on the SDK callback thread.
                BaseAgent.currentActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Cleared for both outcomes, because the bid request counts as finished
                        // either way.
                        loading = false;
                        if (fbAdBidResponse.isSuccess()) {
                            long time = System.currentTimeMillis();
                            BidResponseAdBean bidResponseAdBean = new BidResponseAdBean(adData,
                                    time, fbAdBidResponse);
                            if (DLog.isDebug()) {
                                DLog.d("FbiddingVideo", "FbiddingVideoFbiddingVideo 新回执拉取成功!", adData.name,
                                        "video", adData.page,
                                        "Time: " + time + " _Price: " + fbAdBidResponse.getPrice());
                            }
                            DLog.d("FbiddingVideo", "FbiddingVideo 开始bidding内部竞价...",
                                    adData.name, "video", adData.page, "fbiddingVideo  bidding");

                            //内部竞价
                            bidResponseList.add(bidResponseAdBean);
                            // After sorting, the code compares by reference to tell whether the
                            // new response became the top entry.
                            Collections.sort(bidResponseList, bidResponseSort);
                            BidResponseAdBean maxBid = bidResponseList.get(0);
                            if (maxBid == bidResponseAdBean) {
                                DLog.d("FbiddingVideoFbiddingVideo 新回执内竞成功");
                            } else {
                                DLog.d("FbiddingVideoFbiddingVideo 新回执内竞失败, maxPrice: " + maxBid
                                        .bidResponse.getPrice());
                            }

                            // Only the two best responses are kept. With three entries, subList(2,
                            // 3) holds the third; that bean gets notifyLoss and is also dropped
                            // from bidAdsList so it cannot be shown.
                            if (bidResponseList.size() > 2) {
                                List<BidResponseAdBean> removeList = bidResponseList.subList(2,
                                        bidResponseList.size());
                                for (BidResponseAdBean bidResponseAdBean1 : removeList) {
                                    bidResponseAdBean1.bidResponse.notifyLoss();
                                    if (bidAdsList.contains(bidResponseAdBean1)) {
                                        bidAdsList.remove(bidResponseAdBean1);
                                    }
                                    DLog.d("FbiddingVideo 扔掉超出的低价回执: " + bidResponseAdBean1.bidResponse
                                            .getPrice() + "_notifyLoss");
                                }
                                // subList is a view of bidResponseList, so the backing list is
                                // changed only after the loop; removing during the loop would
                                // throw ConcurrentModificationException.
                                bidResponseList.removeAll(removeList);
                            }
                            // Reached only on success; a failed response skips this and goes
                            // straight to the cache check below.
                            AdManager.getInstance().startCheckBidding("video");
                        } else {
                            if (DLog.isDebug()) {
                                DLog.d("FbiddingVideo", "FbiddingVideo", adData.name, "video", adData.page,
                                        "fbidding isSuccess ErrorMessage:"
                                                + fbAdBidResponse.getErrorMessage()
                                                + " HttpStatusCode:"
                                                + fbAdBidResponse.getHttpStatusCode());
                            }
                            //不管成功还是失败都开始外竞
                            if (bidResponseList == null || bidResponseList.size() == 0) {
                                // bid拉取失败，缓存池集合内没有值则直接返回
                                DLog.d("FbiddingVideoFbiddingVideo...bid请求失败判断缓存池集合内没有值直接 ->return");
                                return;
                            } else {
                                DLog.d("FbiddingVideoFbiddingVideo bid回执拉取失败...缓存池集合内有值取值集合最高价去外竞开始外竞...");
                            }
                        }
                        //获取是否有广告在展示中
                        if (SparseArrayUtils.containsKey(AdManager.getInstance().onShowMap,
                                AdType.TYPE_VIDEO_HASH)) {
                            DLog.d("FbiddingVideo", "FbiddingVideo 判断当前是否有广告正在展示...",
                                    "checkFBidding", "video", null,
                                    "正在展示广告,逻辑停止...  -> 返回return");
                            return;
                        }
                        AdManager.getInstance().canbidValueMap.put("video", true);
                        AdManager.getInstance().checkFBidding("video");
                        DLog.d("FbiddingVideo", "FbiddingVideo 判断当前是否有广告正在展示...",
                                "checkFBidding", "video", null,
                                "当前无广告正在展示，可以进行外竞->canBid状态修改为true");
                    }
                });
            }
        });
    }

    /**
     * Returns true when loading must not proceed. For example, max_impressions 5 with
     * had_impressions 5 blocks loading, and so does a false result from either AdCtrlManager
     * check.
     */
    private boolean isLoadBlocked() {
        AdsData adsData = (AdsData) this.adData;
        boolean isMax = adsData.current_impressions.max_impressions <= adsData
                .current_impressions.had_impressions;
        if (isMax) {
            DLog.d("video  FbiddingVideo isMAX " + isMax + "bidding到了最大的展示数 ->return");
            return true;
        }
        // 检查初始化或加载的控制
        boolean isInitUnblock = AdCtrlManager.getInstance().checkInit(adsData.type, adsData.name);
        boolean isLoadUnblock = AdCtrlManager.getInstance().checkLoad(adsData.type, adsData.name,
                adsData.adId);
        DLog.d("video FbiddingVideo ...检查初始化受close_init控制与否 : " + isInitUnblock
                + "  检查加载受close_load控制与否 : " + isLoadUnblock);
        // Blocked if either the init control or the load control disallows this network.
        return !isInitUnblock || !isLoadUnblock;
    }


    /**
     * Removes response-expired beans from bidResponseList, with no loss notice. Of those, only
     * beans that are also loaded and whose ad load has expired leave bidAdsList; a loaded bean
     * whose ad is still fresh stays showable. Beans are collected first and removed after the loop
     * so the list is not changed while it is iterated.
     */
    private void removeTimedOutBids() {
        // 检查响应和加载超时
        List<BidResponseAdBean> isResponseTimeOutList = null;
        List<BidResponseAdBean> isAdLoadedTimeOutList = null;
        for (BidResponseAdBean bidAd : bidResponseList) {
            // Null entries and responses that are still fresh are left in place.
            if (bidAd == null || !bidAd.isResponseTimeOut()) {
                continue;
            }
            if (isResponseTimeOutList == null) {
                isResponseTimeOutList = new ArrayList<>();
            }
            isResponseTimeOutList.add(bidAd);
            DLog.d("FbiddingVideo FbiddingVideo checkResponseTimeOut isResponseTimeOut: "
                    + bidAd.bidResponse
                    .getPrice());
            if (bidAdsList.contains(bidAd)) {
                if (bidAd.isAdLoadedTimeOut()) {
                    if (isAdLoadedTimeOutList == null) {
                        isAdLoadedTimeOutList = new ArrayList<>();
                    }
                    isAdLoadedTimeOutList.add(bidAd);
                    DLog.d("FbiddingVideo FbiddingVideo  checkResponseTimeOut isAdLoadedTimeOut: "
                            + bidAd.bidResponse.getPrice());
                }
            }
        }
        if (isResponseTimeOutList != null) {
            bidResponseList.removeAll(isResponseTimeOutList);
        }
        if (isAdLoadedTimeOutList != null) {
            bidAdsList.removeAll(isAdLoadedTimeOutList);
        }
    }


    /**
     * Returns null for an empty list. Otherwise it sorts the list in place, copies the head's
     * price into AdsData.score so AdManager can compare it, and returns that head.
     */
    @Override
    public BidResponseAdBean getMaxBidResponseAdBean() {
        if (bidResponseList == null || bidResponseList.size() == 0) {
            return null;
        }
        Collections.sort(bidResponseList, bidResponseSort);
        BidResponseAdBean bidResponseAd = bidResponseList.get(0);
        if (adData != null && adData instanceof AdsData) {
            ((AdsData) adData).score = bidResponseAd.bidResponse.getPrice();
        }
        return bidResponseAd;
    }

    @Override
    public boolean isFbidPriceSuccess() {
        // This adapter always reports false here.
        return false;
    }

    @Override
    public String getName() {
        return "fbidding";
    }

    /**
     * 加载广告
     */

    @Override
    public void loadAd() {
        try {
            if (adData == null) {
                DLog.d(" FbiddingVideo adData is null");
                loading = false;
                return;
            }
            if (isLoadBlocked()) {
                loading = false;
                return;
            }
            adData.adStartLoadTime = System.currentTimeMillis();
            adData.adLoadedTime = 0;
            adData.lastLoadFailedTime = 0;
            loading = true;
            if (!TextUtils.isEmpty(Constant.fbTestId)) {
                AdSettings.addTestDevice(Constant.fbTestId);
            }
            if (Constant.childDirected) {
                AdSettings.setIsChildDirected(true);
            }
            // For "123_456" this gives "123". An adId without an underscore makes indexOf return
            // -1, so substring throws; the catch below logs it, no bid is requested, and loading
            // stays true.
            appId = adData.adId.substring(0, adData.adId.indexOf("_"));
            //移除超过时间的bid
            removeTimedOutBids();
            requestBid(AppStart.mApp);
        } catch (final Exception e) {
            DLog.e("loadAd error", e);
        }
    }

    /**
     * Sorts the loaded beans and walks them in order. Each bean whose ad has expired gets
     * notifyLoss and is queued for removal from both lists. The first bean that has not expired
     * becomes willShowBid, its price goes into score, and the method returns true. For [A expired,
     * B fresh, C], A is dropped, B is chosen, and C is not checked.
     */
    @Override
    public boolean isReady() {
        boolean result = false;
        if (bidAdsList != null && bidAdsList.size() > 0) {
            Collections.sort(bidAdsList, bidResponseSort);
            List<BidResponseAdBean> isAdLoadedTimeOutList = null;
            List<BidResponseAdBean> isResponseTimeOutList = null;
            for (BidResponseAdBean bidAd : bidAdsList) {
                if (bidAd.isAdLoadedTimeOut()) {
                    if (bidAd.isAdLoadedTimeOut()) {
                        if (isAdLoadedTimeOutList == null) {
                            isAdLoadedTimeOutList = new ArrayList<>();
                        }
                        bidAd.bidResponse.notifyLoss();
                        isAdLoadedTimeOutList.add(bidAd);
                        DLog.d("FbiddingVideo FbiddingVideo [isReady] isAdLoadedTimeOut: " + bidAd
                                .bidResponse.getPrice() + " _next will remove_notifyLoss");
                        // A bean may already have left bidResponseList through removeTimedOutBids,
                        // so it is queued for that list only if it is still there.
                        if (bidResponseList.contains(bidAd)) {
                            if (isResponseTimeOutList == null) {
                                isResponseTimeOutList = new ArrayList<>();
                            }
                            isResponseTimeOutList.add(bidAd);
                        }
                    }
                } else {
                    willShowBid = bidAd;
                    ((AdsData) adData).score = willShowBid.bidResponse.getPrice();
                    DLog.d("FbiddingVideoFbiddingVideo [isReady] has willShowBidAdBean");
                    result = true;
                    break;
                }
            }
            // Removal happens after the loop so that iterating bidAdsList does not throw
            // ConcurrentModificationException.
            if (isResponseTimeOutList != null) {
                bidResponseList.removeAll(isResponseTimeOutList);
            }
            if (isAdLoadedTimeOutList != null) {
                bidAdsList.removeAll(isAdLoadedTimeOutList);
            }
        } else {
            DLog.d("FbiddingVideo FbiddingVideo  [isReady] bidAdsList is null");
        }
        return result;
    }

    /**
     * Uses the bean chosen by isReady: it clears ready, takes the loaded RewardedVideoAd, and
     * sends notifyWin. It then removes the bean from both lists so it is not offered again, sets
     * the video canbid flag to false, and stops random bidding.
     */
    @Override
    public void show(final String scene) {
        try {
            if (willShowBid == null) {
                DLog.d("FbiddingVideo", " FbiddingVideo 检测请求回来的回执是null...", "fbAdBidResponse",
                        "video", null,
                        "fbAdBidResponse is null -> 逻辑停止...返回！");
                return;
            }
            ready = false;
            DLog.d("FbiddingVideo", " FbiddingVideo bidding外竞价", "fbidding", "video", null,
                    "Ad score < fbidding price fbidding send win ");
            RewardedVideoAd ad = (RewardedVideoAd) willShowBid.ad;
            PinkiePie.DianePieNull();
            willShowBid.bidResponse.notifyWin();
            bidAdsList.remove(willShowBid);
            bidResponseList.remove(willShowBid);
            DLog.d("FbiddingVideo FbiddingVideo [show] remove response and ad");
            DLog.d("FbiddingVideo", "FbiddingVideo bidding展示广告", "fbidding", "video", null,
                    "canBid 置为 false");
            AdManager.canbidValueMap.put("video", false);
            DLog.d("FbiddingVideo", " FbiddingVideo bidding", "fbidding", "video", null,
                    "关闭随机拉取...");
            AdManager.getInstance().stopRadomBidding("video");
        } catch (final Exception e) {
            DLog.e("show error", e);
        }
    }

    /**
     * Called when this bid loses externally. It sends notifyLoss, clears loading and restarts
     * random bidding; the bean itself stays in the lists.
     */
    @Override
    public void loss(BidResponseAdBean fbAdBidResponse) {
        if (fbAdBidResponse == null) {
            DLog.d("FbiddingVideo", "FbiddingVideo 检测请求回来的回执是null...", "fbAdBidResponse",
                    "video", null, "fbAdBidResponse is null -> 逻辑停止...返回！");
            return;
        }
        loading = false;
        fbAdBidResponse.bidResponse.notifyLoss();
        DLog.d("FbiddingVideo " + "_bidding广告...send.....loss: ");
        AdManager.getInstance().startRandomBidding("video");
    }

    /**
     * Called when this bid wins externally. It stops check bidding and returns if the bean's ad
     * has already loaded. Otherwise it posts to BaseAgent.HANDLER a task that builds a
     * RewardedVideoAd for the bid's placement, with an AdListener tied to this bean, and reports
     * onAdStartLoad.
     */
    @Override
    public void win(final BidResponseAdBean bidResponseAd) {
        if (bidResponseAd == null) {
            DLog.d("FbiddingVideo", " FbiddingVideo 检测请求回来的回执是null...", "fbAdBidResponse",
                    "video", null,
                    "fbAdBidResponse is null -> 逻辑停止...返回！");
            return;
        }
        loading = false;
        DLog.d("FbiddingVideo", "FbiddingVideo 开始去拉取广告load bidAd...", "fbAdBidResponse", "video",
                null,
                "loadAdFromBid！");
        AdManager.getInstance().stopCheckBidding("video");
        // Prevents a second load of an ad that is already waiting in bidAdsList.
        if (bidAdsList.contains(bidResponseAd)) {
            DLog.d("FbiddingVideo has filled ad, " + bidResponseAd.bidResponse.getPrice());
            return;
        }
        BaseAgent.HANDLER.post(new Runnable() {
            @Override
            public void run() {
                if (bidResponseAd == null) {
                    DLog.d("FbiddingVideo", "FbiddingVideo 检测请求回来的回执是null...", "fbAdBidResponse",
                            "video", null,
                            "fbAdBidResponse is null -> 逻辑停止...返回！");
                    return;
                }
                String placementId = bidResponseAd.bidResponse.getPlacementId();
                // The placement id comes from the bid response, not from adData.
                RewardedVideoAd bidRewardedVideo = new RewardedVideoAd(AppStart.mApp, placementId);
                RewardedVideoAdListener listener = new AdListener(bidResponseAd);
                bidRewardedVideo.setAdListener(listener);
                adsListener.onAdStartLoad(adData);
                String payload = bidResponseAd.bidResponse.getPayload();
                PinkiePie.DianePie();
            }
        });
    }

    /**
     * Tied to a single bean so that load results update that bean's entries in the shared lists;
     * every other callback is forwarded to adsListener with adData.
     */
    class AdListener implements RewardedVideoAdListener {

        BidResponseAdBean bidResponseAd;

        public AdListener(BidResponseAdBean bidResponseAd) {
            this.bidResponseAd = bidResponseAd;
        }

        /**
         * View end is reported before the reward.
         */
        @Override
        public void onRewardedVideoCompleted() {
            adsListener.onAdViewEnd(adData);
            adsListener.onRewarded(adData);
        }

        @Override
        public void onLoggingImpression(Ad ad) {
            adsListener.onAdShow(adData);
        }

        @Override
        public void onAdClicked(Ad ad) {
            adsListener.onAdClicked(adData);
        }

        @Override
        public void onRewardedVideoClosed() {
            adsListener.onAdClosed(adData);
        }

        /**
         * A failed load sends notifyLoss and removes the bean from both lists, so neither isReady
         * nor getMaxBidResponseAdBean can pick it afterwards.
         */
        @Override
        public void onError(Ad ad, AdError adError) {
            ready = false;
            loading = false;
            adsListener.onAdError(adData, adError.getErrorCode() + " Message: ->" + adError
                    .getErrorMessage(), null);
            bidResponseAd.bidResponse.notifyLoss();
            bidAdsList.remove(bidResponseAd);
            bidResponseList.remove(bidResponseAd);
            if (DLog.isDebug()) {
                DLog.d("FbiddingVideo " + "_bidding广告...send.....loss: ");
                DLog.d("FbiddingVideo " + "_bidding广告缓存失败移除该集合的回执...  ");
            }
        }

        /**
         * Stamps adLoadedTime and stores the ad for show to cast. Appending to bidAdsList makes
         * the bean eligible for isReady, which sorts the list, so the order of appends does not
         * matter.
         */
        @Override
        public void onAdLoaded(Ad ad) {
            loading = false;
            bidResponseAd.ad = ad;
            bidResponseAd.adLoadedTime = System.currentTimeMillis();
            bidAdsList.add(bidResponseAd);
            adsListener.onAdLoadSucceeded(adData);
        }
    }

}
