/*
 * Runs one interstitial slot through a bid, outside-auction, load and show cycle. loadAd checks
 * the impression cap and load controls, drops expired responses and requests a bid. The bid
 * callback runs on the UI thread, adds the response to bidResponseList, sorts and trims that list,
 * then hands control to AdManager's outside bidding. AdManager answers with win, which loads an
 * InterstitialAd whose listener adds it to bidAdsList, or with loss. isReady picks the best
 * unexpired loaded entry into readyBid, which show then consumes. Both lists are shared mutable
 * state touched by these callbacks, and show depends on an earlier isReady call.
 */
package com.ew.sdk.nads.ad.fbidding;

import android.content.Context;
import android.text.TextUtils;

import com.PinkiePie;
import com.ew.sdk.ads.common.AdType;
import com.ew.sdk.ads.common.Constant;
import com.ew.sdk.nads.AdManager;
import com.ew.sdk.nads.ad.BiddingAdapter;
import com.ew.sdk.nads.ad.InterstitialAdAdapter;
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
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.bidding.FBAdBidFormat;
import com.facebook.bidding.FBAdBidRequest;
import com.facebook.bidding.FBAdBidResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * BiddingAdapter lets AdManager read the best cached bid through getMaxBidResponseAdBean and
 * report the outside result through win or loss.
 */
public class FbiddingInterstitial extends InterstitialAdAdapter implements BiddingAdapter {

    /**
     * Every received bid response not yet shown or discarded; each new response trims it to two,
     * and an entry may also sit in bidAdsList once its ad has loaded.
     */
    public ArrayList<BidResponseAdBean> bidResponseList = new ArrayList<>();
    //请求拉取完成 未展示的广告集合
    public ArrayList<BidResponseAdBean> bidAdsList = new ArrayList<>();
    /**
     * Comparator for every sort here; after sorting, index 0 is taken as the best bid.
     */
    private BidResponseSort bidSorter = new BidResponseSort();
    /**
     * Set in loadAd before requestBid reads it.
     */
    private String appId;
    /**
     * Set only by isReady, so show acts on the entry chosen by the latest isReady call.
     */
    BidResponseAdBean readyBid = null;

    @Override
    public void loadAd() {
        try {
            if (adData == null) {
                DLog.d("FbiddingInterstitial adData is null");
                loading = false;
                return;
            }
            //判断是否达到最大显示数或受加载控制
            if (isLoadBlocked()) {
                loading = false;
                return;
            }

            // Load timestamps are reset before each request.
            adData.adStartLoadTime = System.currentTimeMillis();
            adData.adLoadedTime = 0;
            adData.lastLoadFailedTime = 0;

            // Stays true until the bid callback, win or loss sets it back to false.
            loading = true;

            if (!TextUtils.isEmpty(Constant.fbTestId)) {
                AdSettings.addTestDevice(Constant.fbTestId);
            }
            if (Constant.childDirected) {
                AdSettings.setIsChildDirected(true);
            }
            // The app id is the adId text before the first underscore, e.g. "123_456" gives "123";
            // with no underscore, substring throws, the catch below logs it and no bid is
            // requested.
            appId = adData.adId.substring(0, adData.adId.indexOf("_"));
            // Pruning runs before the request, so the trim and sort in the callback only see live
            // responses.
            removeTimeOutBeans();
            requestBid(AppStart.mApp);
        } catch (Exception e) {
            DLog.e("loadAd error", e);
        }
    }

    /**
     * 移除过期的回执 以及其中已过期的已加载广告
     */
    private void removeTimeOutBeans() {
        ArrayList<BidResponseAdBean> needRemoves = null;
        ArrayList<BidResponseAdBean> needLoadedRemoves = null;
        // Entries are collected first and removed after the loop, because removing from an
        // ArrayList while iterating it would throw; null entries are skipped.
        for (BidResponseAdBean responseBean : bidResponseList) {
            if (responseBean == null || !responseBean.isResponseTimeOut()) {
                continue;
            }
            if (needRemoves == null) {
                needRemoves = new ArrayList<>();
            }
            needRemoves.add(responseBean);
            DLog.d("FbiddingInterstitial checkResponseTimeOut isResponseTimeOut: " + responseBean.bidResponse.getPrice());
            // A loaded ad leaves bidAdsList only when its response has expired and its loaded ad
            // has expired as well.
            if (bidAdsList.contains(responseBean) && responseBean.isAdLoadedTimeOut()) {
                if (needLoadedRemoves == null) {
                    needLoadedRemoves = new ArrayList<>();
                }
                needLoadedRemoves.add(responseBean);
                DLog.d("FbiddingInterstitial checkResponseTimeOut isAdLoadedTimeOut: " + responseBean.bidResponse.getPrice());
            }
        }
        if (needRemoves != null) {
            bidResponseList.removeAll(needRemoves);
        }

        if (needLoadedRemoves != null) {
            bidAdsList.removeAll(needLoadedRemoves);
        }
    }

    private void requestBid(Context context) {
        if (DLog.isDebug()) {
            DLog.d("FbiddingInterstitial", "开始请求以及拉取fbiddingInterstitial回执...", adData.name, "interstitial", adData.page, "fbiddingInterstitial placementId = " + adId + " appId = " + appId);
        }
        // The appId serves as both app and platform id, and the full adId is the placement, for
        // the interstitial format.
        FBAdBidRequest FBAdBidRequest = new FBAdBidRequest(context, appId, adData.adId, FBAdBidFormat.INTERSTITIAL);

        FBAdBidRequest.withPlatformId(appId).getFBBid(new FBAdBidRequest.BidResponseCallback() {
            @Override
            public void handleBidResponse(FBAdBidResponse response) {
                //回调在主线程
                BaseAgent.currentActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Cleared on both success and failure, so loadAd can run again.
                        loading = false;
                        if (response.isSuccess()) {
                            long resTime = System.currentTimeMillis();
                            BidResponseAdBean bid = new BidResponseAdBean(adData, resTime, response);
                            if (DLog.isDebug()) {
                                DLog.d("FbiddingInterstitial", "fbiddingInterstitial新回执拉取成功!", adData.name, "interstitial", adData.page, "Time: " + resTime + " _Price: " + response.getPrice());
                            }
                            DLog.d("FbiddingInterstitial", "开始bidding内部竞价...", adData.name, "interstitial", adData.page, "fbiddingInterstitial  bidding");
                            //只缓存两个
                            bidResponseList.add(bid);
                            //竞价取最高价展示 取完最高价或排序拿第一个即为最高
                            Collections.sort(bidResponseList, bidSorter);
                            // Only logs whether the new response sorted first; the flow continues
                            // either way.
                            BidResponseAdBean maxBidBean = bidResponseList.get(0);
                            if (maxBidBean == bid) {
                                DLog.d("FbiddingInterstitial 新回执内竞成功");
                            }else {
                                DLog.d("FbiddingInterstitial 新回执内竞失败, maxPrice: " + maxBidBean.bidResponse.getPrice());
                            }
                            // Keeps the first two in sorted order; e.g. cached prices 5 and 3 plus
                            // a new 4 sort to [5, 4, 3], so 3 gets notifyLoss, leaves bidAdsList
                            // if loaded, and is removed.
                            if (bidResponseList.size() > 2) {
                                List<BidResponseAdBean> sub = bidResponseList.subList(2, bidResponseList.size());
                                //通知低价未胜出
                                for (BidResponseAdBean responseBean : sub) {
                                    responseBean.bidResponse.notifyLoss();
                                    //包含要移除
                                    if (bidAdsList.contains(responseBean)) {
                                        bidAdsList.remove(responseBean);
                                    }
                                    DLog.d("FbiddingInterstitial 扔掉超出的低价回执: " + responseBean.bidResponse.getPrice() + "_notifyLoss");
                                }
                                bidResponseList.removeAll(sub);
                            }

                            //开启检查集合的监听
                            AdManager.getInstance().startCheckBidding("interstitial");
                        } else {
                            if (DLog.isDebug()) {
                                DLog.d("FbiddingInterstitial", "bidInterstitial", adData.name, "interstitial", adData.page, "fbidding isSuccess ErrorMessage:" + response.getErrorMessage() + " HttpStatusCode:" + response.getHttpStatusCode());
                            }
                            // On failure with nothing cached there is nothing to bid with, so it
                            // stops; otherwise it falls through and bids with the cached
                            // responses.
                            if (bidResponseList == null || bidResponseList.size() == 0) {
                                DLog.d("FbiddingInterstitial...bid请求失败判断缓存池集合内没有值直接 ->return");
                                return;
                            }
                            DLog.d("FbiddingInterstitialbid回执拉取失败...缓存池集合内有值取值集合最高价去外竞开始外竞...");
                        }

                        // If an interstitial is currently showing, the bid flag is left unchanged
                        // and outside bidding is not started.
                        if (SparseArrayUtils.containsKey(AdManager.getInstance().onShowMap, AdType.TYPE_INTERSTITIAL_HASH)) {
                            DLog.d("FbiddingInterstitial", "判断当前是否有广告正在展示...", "checkFBidding", "interstitial", null, "正在展示广告,逻辑停止... "+" -> 返回return");
                            return;
                        }
                        //更改适配的回执控制状态
                        AdManager.canbidValueMap.put("interstitial", true);
                        AdManager.getInstance().checkFBidding("interstitial");
                        DLog.d("FbiddingInterstitial", "判断当前是否有广告正在展示...", "checkFBidding", "interstitial", null, "当前无广告正在展示，可以进行外竞"+"->canBid状态修改为true");
                    }
                });
            }
        });
    }

    private boolean isLoadBlocked() {
        AdsData adsData = (AdsData) adData;
        // Blocked once shown impressions reach the cap; e.g. max 5 with 5 shown is blocked, 4
        // shown is not.
        boolean isMAX = adsData.current_impressions.max_impressions <= adsData.current_impressions.had_impressions;
        if (isMAX) {
            DLog.d("interstitial _Fbidding isMAX " + isMAX + "bidding到了最大的展示数 ->return");
            return true;
        }
        boolean initPass = AdCtrlManager.getInstance().checkInit(adsData.type, adsData.name);
        boolean loadPass = AdCtrlManager.getInstance().checkLoad(adsData.type, adsData.name, adsData.adId);
        DLog.d("interstitial _Fbidding ...检查初始化受close_init控制与否 : " + initPass + "  检查加载受close_load控制与否 : " + loadPass);
        // Both the init and the load control checks must pass for loading to go ahead.
        if (!initPass || !loadPass) {
            return true;
        }
        return false;
    }

    @Override
    public void show(String page) {
        try {

            // readyBid comes only from isReady; without it there is nothing to show.
            if (readyBid == null) {
                DLog.d("FbiddingInterstitial", "检测请求回来的回执是null...", "fbAdBidResponse", "interstitial", null, "fbAdBidResponse is null -> 逻辑停止...返回！");
                return;
            }
            //广告未消费前只显示一次
            ready = false;
            DLog.d("FbiddingInterstitial", "bidding外竞价", "fbidding", "interstitial", null, "Ad score < fbidding price fbidding send win ");
            InterstitialAd ad = (InterstitialAd) readyBid.ad;
            PinkiePie.DianePieNull();

            // The shown response is notified as won, then removed from both lists so it can
            // neither be shown again nor compete in later rounds.
            readyBid.bidResponse.notifyWin();

            bidAdsList.remove(readyBid);
            bidResponseList.remove(readyBid);
            DLog.d("FbiddingInterstitial [show] remove response and ad");

            DLog.d("FbiddingInterstitial", "bidding展示广告", "fbidding", "interstitial", null, "canBid 置为 false");
            // show turns outside bidding off and stops random bidding; loss is where random
            // bidding is started again.
            AdManager.canbidValueMap.put("interstitial", false);

            DLog.d("FbiddingInterstitial", "bidding", "fbidding", "interstitial", null, "关闭随机拉取..."); //关闭随机拉取
            AdManager.getInstance().stopRadomBidding("interstitial");
        } catch (Exception e) {
            DLog.e("show error", e);
        }
    }

    @Override
    public void win(BidResponseAdBean bidBean) {
        // A null result is ignored and loading is left as it was.
        if (bidBean == null) {
            DLog.d("FbiddingInterstitial", "检测请求回来的回执是null...", "fbAdBidResponse", "interstitial", null, "fbAdBidResponse is null -> 逻辑停止...返回！");
            return;
        }
        loading = false;
        DLog.d("FbiddingInterstitial", "外竞成功开始去拉取广告load bidAd...", "fbAdBidResponse", "interstitial", null, "loadAdFromBid！");
        // Periodic checking stops once an outside result has arrived.
        AdManager.getInstance().stopCheckBidding("interstitial");
        //已经拉取过的广告不再重复拉取
        if (bidAdsList.contains(bidBean)) {
            DLog.d("FbiddingInterstitial has filled ad, " + bidBean.bidResponse.getPrice());
            return;
        }
        // The load is posted to BaseAgent.HANDLER, and each load gets its own listener bound to
        // bidBean, so callbacks update the matching entry.
        BaseAgent.HANDLER.post(new Runnable() {
            @Override
            public void run() {
                new InterstitialAd(AppStart.mApp, bidBean.bidResponse.getPlacementId()).setAdListener(new AdListener(bidBean));
                adsListener.onAdStartLoad(adData);
                bidBean.bidResponse.getPayload();
                PinkiePie.DianePie();
            }
        });
    }

    @Override
    public void loss(BidResponseAdBean bidBean) {
        if (bidBean == null) {
            DLog.d("FbiddingInterstitial", "检测请求回来的回执是null...", "fbAdBidResponse", "interstitial", null, "fbAdBidResponse is null -> 逻辑停止...返回！");
            return;
        }
        loading = false;
        // The response stays in bidResponseList after the loss notice, so getMaxBidResponseAdBean
        // can offer it again in a later round.
        bidBean.bidResponse.notifyLoss();
        if (DLog.isDebug()) {
            DLog.d("FbiddingInterstitial _bidding广告...send.....loss: ");
        }
        AdManager.getInstance().startRandomBidding("interstitial");
    }

    @Override
    public boolean isReady() {
        // Walks bidAdsList in sorted order. Expired loaded ads get notifyLoss and leave both
        // lists; the first unexpired one becomes readyBid and its price becomes the score. The
        // walk stops there, so for [A expired, B fresh, C expired] A is removed, B is ready and C
        // waits for a later call.
        if (bidAdsList != null && bidAdsList.size() > 0) {
            Collections.sort(bidAdsList, bidSorter);
            ArrayList<BidResponseAdBean> loadedRemoves = null;
            ArrayList<BidResponseAdBean> needRemoves = null;
            boolean hasReady = false;
            for (BidResponseAdBean bidResponseAdBean : bidAdsList) {
                if (bidResponseAdBean.isAdLoadedTimeOut()) {
                    if (bidResponseAdBean.isAdLoadedTimeOut()) {
                        if (loadedRemoves == null) {
                            loadedRemoves = new ArrayList<>();
                        }
                        bidResponseAdBean.bidResponse.notifyLoss();
                        loadedRemoves.add(bidResponseAdBean);
                        DLog.d("FbiddingInterstitial [isReady] isAdLoadedTimeOut: " + bidResponseAdBean.bidResponse.getPrice() + " _next will remove" + "_notifyLoss");
                        // The response list is pruned only for entries it still holds.
                        if (bidResponseList.contains(bidResponseAdBean)) {
                            if (needRemoves == null) {
                                needRemoves = new ArrayList<>();
                            }
                            needRemoves.add(bidResponseAdBean);
                        }
                    }

                } else {
                    hasReady = true;
                    readyBid = bidResponseAdBean;
                    ((AdsData) adData).score = readyBid.bidResponse.getPrice();
                    DLog.d("FbiddingInterstitial [isReady] has willShowBidAdBean");
                    break;
                }
            }
            if (needRemoves != null) {
                bidResponseList.removeAll(needRemoves);
            }
            //移除过期的广告
            if (loadedRemoves != null) {
                bidAdsList.removeAll(loadedRemoves);
            }
            // False when every loaded ad had expired; the removals above still apply.
            return hasReady;
        } else {
            DLog.d("FbiddingInterstitial [isReady] bidAdsList is null");
            return false;
        }
    }

    @Override
    public boolean isFbidPriceSuccess() {
        // Always false for this adapter.
        return false;
    }

    @Override
    public BidResponseAdBean getMaxBidResponseAdBean() {
        // Null when no response is cached, which also covers the empty list after a failed bid.
        if (bidResponseList == null || bidResponseList.size() == 0) {
            return null;
        }
        try {
            // A sort failure is only logged, and element 0 is returned in whatever order the list
            // then has.
            Collections.sort(bidResponseList, bidSorter);
        } catch (Exception e) {
            DLog.e("FbiddingInterstitial [isReady] has getMaxBidResponseAdBean is error: " + e);
        }
        BidResponseAdBean bidResponseAdBean = bidResponseList.get(0);
        // The best price is copied into score only when adData is an AdsData.
        if (null != adData && adData instanceof AdsData) {
            ((AdsData) adData).score = bidResponseAdBean.bidResponse.getPrice();
        }
        return bidResponseAdBean;
    }

    @Override
    public String getName() {
        return "fbidding";
    }

    /**
     * One listener per load, holding the response whose ad it loads.
     */
    class AdListener implements InterstitialAdListener {

        BidResponseAdBean bidBean;

        public AdListener(BidResponseAdBean bidBean) {
            this.bidBean = bidBean;
        }

        @Override
        public void onInterstitialDisplayed(Ad ad) {
        }

        @Override
        public void onInterstitialDismissed(Ad ad) {
            // Closing is passed on with the slot's adData, not with the bid entry.
            adsListener.onAdClosed(adData);
        }

        @Override
        public void onError(Ad ad, AdError adError) {
            // A failed load is reported, its response notified as lost and dropped from both
            // lists, so neither isReady nor a later bid round sees it.
            adsListener.onAdError(adData, adError.getErrorCode() + " Message: ->" + adError.getErrorMessage(), null);
            bidBean.bidResponse.notifyLoss();
            bidAdsList.remove(bidBean);
            bidResponseList.remove(bidBean);
            if (DLog.isDebug()) {
                DLog.d("FbiddingInterstitial _bidding广告...send.....loss: ");
                DLog.d("FbiddingInterstitial _bidding广告缓存失败移除该集合的回执...  ");
            }
        }

        @Override
        public void onAdLoaded(Ad ad) {
            // The ad object and a load timestamp are stored on the bean before it joins
            // bidAdsList, where isReady checks its expiry.
            bidBean.ad = ad;
            bidBean.adLoadedTime = System.currentTimeMillis();
            //存入加载成功的集合时 一次展示完会被移除
            bidAdsList.add(bidBean);
            adsListener.onAdLoadSucceeded(adData);
        }

        @Override
        public void onAdClicked(Ad ad) {
            // Clicks are passed on with the slot's adData.
            adsListener.onAdClicked(adData);
        }

        @Override
        public void onLoggingImpression(Ad ad) {
            // The SDK impression callback, not onInterstitialDisplayed, drives onAdShow.
            adsListener.onAdShow(adData);
        }
    }
}
