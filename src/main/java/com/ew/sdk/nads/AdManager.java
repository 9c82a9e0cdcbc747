/*
 * Coordinates ad loading, showing and bid comparison for every ad type through one lazily created
 * singleton. Adapters live in a two-level registry, keyed first by the hash of the type string and
 * then by a per-platform key, and are created on demand from config entries. cache() posts
 * cacheAd(), which loads every eligible platform except those recorded in failMap. The shared
 * adsListener receives adapter callbacks, updates timestamps and the fail lists, re-caches,
 * forwards each event to the app's listener and runs the "fbidding" price check. initDataConfig()
 * must succeed before any caching happens, because cache() returns early until it sets
 * dataConfigInited.
 */
package com.ew.sdk.nads;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.widget.Toast;

import com.PinkiePie;
import com.ew.sdk.ads.AdBoostModule;
import com.ew.sdk.ads.AdListener;
import com.ew.sdk.ads.common.AdSize;
import com.ew.sdk.ads.common.AdType;
import com.ew.sdk.ads.common.Constant;
import com.ew.sdk.ads.model.AdBase;
import com.ew.sdk.nads.ad.AdAdapter;
import com.ew.sdk.nads.ad.AdAdapterFactory;
import com.ew.sdk.nads.ad.BiddingAdapter;
import com.ew.sdk.nads.ad.InterstitialAdAdapter;
import com.ew.sdk.nads.ad.OfferWallAdapter;
import com.ew.sdk.nads.ad.PlayIconAdapter;
import com.ew.sdk.nads.ad.VideoAdAdapter;
import com.ew.sdk.nads.ad.adcolony.AdColonySDK;
import com.ew.sdk.nads.ad.admob.AdMobSDK;
import com.ew.sdk.nads.ad.applovin.ApplovinSDK;
import com.ew.sdk.nads.ad.appnext.AppNextSDK;
import com.ew.sdk.nads.ad.chartboost.ChartBoostSdk;
import com.ew.sdk.nads.ad.facebook.FacebookSDK;
import com.ew.sdk.nads.ad.inmobi.InMoBiAdSdk;
import com.ew.sdk.nads.ad.ironsource.IronSourceSDK;
import com.ew.sdk.nads.ad.mobvista.MobvistaSDK;
import com.ew.sdk.nads.ad.self.SelfBanner;
import com.ew.sdk.nads.ad.self.SelfInterstitial;
import com.ew.sdk.nads.ad.self.SelfNative;
import com.ew.sdk.nads.ad.sen.SenSDK;
import com.ew.sdk.nads.ad.tapjoy.TapjoySDK;
import com.ew.sdk.nads.ad.vungle.VungleSDK;
import com.ew.sdk.nads.listener.AdsListener;
import com.ew.sdk.nads.manager.BannerManager;
import com.ew.sdk.nads.manager.NativeManager;
import com.ew.sdk.nads.manager.PlayIconManager;
import com.ew.sdk.nads.model.AdsData;
import com.ew.sdk.nads.model.BidResponseAdBean;
import com.ew.sdk.nads.service.AdCacheManager;
import com.ew.sdk.nads.service.AdConfigService;
import com.ew.sdk.nads.service.AdCtrlManager;
import com.ew.sdk.nads.service.AdMutexHelper;
import com.ew.sdk.nads.util.AdImpressionsUtil;
import com.ew.sdk.nads.util.NGLog;
import com.ew.sdk.nads.util.SparseArrayUtils;
import com.ew.sdk.plugin.AppStart;
import com.ew.sdk.plugin.BaseAgent;
import com.ew.sdk.utils.ConditionUtils;
import com.ew.sdk.utils.DLog;
import com.ew.sdk.utils.MiscUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

public class AdManager {

    /**
     * Per-type switch that gates checkFBidding; only the four bid types have entries, all starting
     * false. This class only ever writes false into it (after a win or loss, or on a non-home
     * show). A lookup for any other key, such as "offerwall", returns null and fails when unboxed,
     * which is why the listener never runs the check for offerwall or playicon.
     */
    public static HashMap<String, Boolean> canbidValueMap = new HashMap<String, Boolean>();
    static {
        canbidValueMap.put("interstitial", false);
        canbidValueMap.put("video", false);
        canbidValueMap.put("native", false);
        canbidValueMap.put("banner", false);
    }

    /**
     * Runs init() so the six per-type maps are registered in allAdApters before any lookup or
     * lifecycle walk can reach them.
     */
    private AdManager() {
        init();
    }

    private static AdManager instance = null;

    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /**
     * Each per-type map is stored under its AdType hash constant. getCreatedAdAdapter and getAd
     * find a type's map only through this outer key, so a type with no entry here has no place to
     * keep its adapters.
     */
    private void init() {
        allAdApters.put(AdType.TYPE_INTERSTITIAL_HASH, interstitialMap);
        allAdApters.put(AdType.TYPE_VIDEO_HASH, videoMap);
        allAdApters.put(AdType.TYPE_BANNER_HASH, bannerMap);
        allAdApters.put(AdType.TYPE_NATIVE_HASH, nativeMap);
        allAdApters.put(AdType.TYPE_OFFERWALL_HASH, OfferWallVideoMap);
        allAdApters.put(AdType.TYPE_PLAYICON_HASH, PlayIconMap);
    }

    /**
     * 各平台广告实例，interstitial
     */
    public SparseArray<AdAdapter> interstitialMap = new SparseArray<AdAdapter>(7);
    /**
     * 各平台广告实例，banner
     */
    public SparseArray<AdAdapter> bannerMap = new SparseArray<AdAdapter>(7);
    /**
     * 各平台广告实例，native
     */
    public SparseArray<AdAdapter> nativeMap = new SparseArray<AdAdapter>(7);
    /**
     * 各平台广告实例，video
     */
    public SparseArray<AdAdapter> videoMap = new SparseArray<AdAdapter>(7);
    /**
     * 各平台广告实例，OfferWall
     */
    public SparseArray<AdAdapter> OfferWallVideoMap = new SparseArray<AdAdapter>(3);
    /**
     * 各平台广告实例，PlayIcon
     */
    public SparseArray<AdAdapter> PlayIconMap = new SparseArray<AdAdapter>(3);

    /**
     * Outer key is a type hash; the inner key is getAdapterSparseArrayKey(data) for adapters made
     * by getAd, or "fineadboost".hashCode() for the self adapters added in initBoostAds.
     * dispatchLifecycle and resetAd walk every inner map.
     */
    public SparseArray<SparseArray<AdAdapter>> allAdApters = new SparseArray<SparseArray<AdAdapter>>(4);
    /**
     * 加载失败时的所有广告数据
     */
    public SparseArray<CopyOnWriteArrayList<AdBase>> failMap = new SparseArray<CopyOnWriteArrayList<AdBase>>(4);
    /**
     * 已展示的
     */
    public SparseArray<AdAdapter> onShowMap = new SparseArray<AdAdapter>(4);
    /**
     * Assigned only in initBoostAds when the fineadboost platform is present, so it stays null
     * otherwise and showInterstitialGift checks it before use.
     */
    public AdBoostModule sAdBoostModule = null;

    /**
     * App-supplied listener; every adsListener callback forwards to it last, after internal
     * bookkeeping, and skips forwarding while it is null.
     */
    private AdListener devListener;
    /**
     * 当前native广告在show
     */
    public boolean nativeIsShow = false;

    /**
     * 数据配置是否已初始化，未初始化时不缓存广告
     */
    private boolean dataConfigInited = false;

    /**
     * 延时检测比价
     */
    private Handler checkBiddingHandler  = new Handler(Looper.myLooper()){
        // Both handlers are built with Looper.myLooper() of the thread that first calls
        // getInstance, so their delayed messages run on that thread. msg.what 1 to 4 maps to
        // interstitial, video, banner and native, matching the codes chosen in startCheckBidding.
        // Any other code leaves adType empty, and canbidValueMap has no entry for the empty
        // string.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String adType = "";
            switch (msg.what){
                case 1:
                    adType = "interstitial";
                    DLog.d("AdManager","intersitial", null,"检测比价...fbiddingInterstitial");
                    break;
                case 2:
                    adType = "video";
                    DLog.d("AdManager","video", null,"检测比价...fbiddingVideo");
                    break;
                case 3:
                    adType = "banner";
                    DLog.d("AdManager","banner", null,"检测比价...fbiddingbanner");
                    break;
                case 4:
                    adType = "native";
                    DLog.d("AdManager","native", null,"检测比价...fbiddingNative");
                    break;
            }
            // Runs the full price comparison for the type once the 30 second delay set by
            // startCheckBidding has passed.
            checkFBidding(adType);
        }
    };

    /**
     * 开启随机时间点的循环比价
     */
    private Handler randomBiddingHandler = new Handler(Looper.myLooper()){
        // Fires when the random delay from startRandomBidding ends. An unknown code leaves adType
        // null here.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String adType = null;
            switch (msg.what){
                case 1:
                    adType = "interstitial";
                    DLog.d("AdManager","intersitial", null,"开启随机时间load...fbiddingInterstitial");
                    break;
                case 2:
                    adType = "video";
                    DLog.d("AdManager","video", null,"开启随机时间load...fbiddingVideo");
                    break;
                case 3:
                    adType = "banner";
                    DLog.d("AdManager","banner", null,"开启随机时间load...fbiddingbanner");
                    break;
                case 4:
                    adType = "native";
                    DLog.d("AdManager","native", null,"开启随机时间load...fbiddingNative");
                    break;
            }

            // Goes on only if the current config for the type lists an "fbidding" entry; getAd
            // creates that entry's adapter the first time it is asked for.
            AdAdapter adapter = getBiddingAdapter(adType);
            if(adapter==null){
                return;
            }
            PinkiePie.DianePie();
        }
    };

    /**
     * 检测 某种类型的广告 比价
     *
     * @param adType interstitial/video/banner/native
     */
    public void checkFBidding(final String adType) {
        // Comparison happens only while the type's flag is true. Every path that reaches a verdict
        // (win or loss) turns the flag off, so each enabled window produces at most one verdict.
        if(!canbidValueMap.get(adType)){
            DLog.d("AdManager","判断canBid状态...","checkFBidding",adType,null,"当前状态为canBid = false, 逻辑停止返回 ->return");
            return;
        }
        // The cast requires the fbidding adapter to implement BiddingAdapter. A ClassCastException
        // here is not caught in this method.
        BiddingAdapter biddingAdapter = (BiddingAdapter) getBiddingAdapter(adType);
        if(biddingAdapter==null){
            return;
        }
        // The highest bid response so far. With no response and no successful price fetch, there
        // is nothing to compare yet.
        BidResponseAdBean bidding_tail = biddingAdapter.getMaxBidResponseAdBean();
        if(bidding_tail == null && !biddingAdapter.isFbidPriceSuccess()){
            DLog.d("AdManager","不能进行比价","fbAdBidResponse",adType, null,"检测拉到的bidding的回执 == null  -> 返回return");
            return;
        }
        // A response that already carries a loaded ad has been used to fetch that ad, so the
        // adapter's loading flag is cleared and no second verdict is sent for it.
        if(bidding_tail!=null && bidding_tail.ad!=null){
            ((AdAdapter)biddingAdapter).loading = false;
            DLog.d(adType+"该回执已经loadAdFromBid拉取过广告了！ -> return! 逻辑返回...");
            return;
        }
        // chooseAds fills adDatas with the platforms that meet its conditions. Only adDatas is
        // read afterwards, to test whether a stronger competitor actually qualifies.
        ArrayList<AdsData> allAdDatas = AdConfigService.getInstance().allAdDatas.get(adType.hashCode());
        ArrayList<AdBase> adDatas = new ArrayList<>(4);  //具备条件的广告平台存放集合
        ArrayList<AdBase> adAble1 = new ArrayList<>(4);
        ArrayList<AdBase> adAble2 = new ArrayList<>(4);
        int hashCode = adType.hashCode();
        CopyOnWriteArrayList<AdBase> fails =null;
        if (SparseArrayUtils.containsKey(failMap,hashCode)) {
            fails = failMap.get(hashCode);//获取加载失败的所有广告数据;
        }
        AdCacheManager.getInstance().chooseAds(adType, allAdDatas, adAble1, adDatas, adAble2);//筛选具备条件的广告平台
        // Collects every platform that outranks the bidder. The bidder's own entry never
        // qualifies: its score is not below itself, and its priority is not above itself.
        ArrayList<AdsData> adsDatas = new ArrayList<>();  //高价的广告存放集合
        AdsData bidding = (AdsData) ((AdAdapter) biddingAdapter).getAdData();
        if(bidding == null){
            DLog.d("AdManager","bidding biddingAdapter AdsData is null ","return",adType, null,"return.... ");
            return;
        }
        DLog.d("AdManager","bidding与有价格的和无价格的广告平台进行比价","比价排序中",adType, null,"比价排序中..... ");
        // Worked example: bidding score 5, priority 3. A platform with score 8 is added; one with
        // score 0 and priority 4 is added as an unpriced platform of higher priority; one with
        // score 3 and priority 9 is not added; any platform in the fail list is skipped first. The
        // fail test uses List.contains, so it relies on AdsData equality rather than the type,
        // name and adId match of findSameAd.
        for (AdsData data : allAdDatas) {
            //排除广告加载失败的平台
            if(fails!=null && fails.contains(data)){
                DLog.d("AdManager","checkFBidding",data.name,adType, null,"排除广告加载失败的平台....  score:"+data.score+"  优先级为："+data.current_priority);
                continue;
            }
            if (bidding.score < data.score) {   //   排除广告加载失败的平台后 再进一步筛选高的优先级
                adsDatas.add(data);
            }

            //把没有配置好价格的 优先级比bidding高的 也加入
            if (data.score == 0 && data.current_priority > bidding.current_priority) {
                adsDatas.add(data);
            }

            DLog.d("AdManager","checkFBidding",data.name,adType, null,"所有广告平台打印日志(排除缓存失败)....  score:"+data.score+"  优先级为："+data.current_priority);
        }
        DLog.d("AdManager","将比bidding价格高的平台以及没有价格的优先级比bidding高的平台加入到集合","都是比bidding高的平台",adType, null,"排序中..... ");
        // Sorting happens only for the debug log. The verdict below depends only on how many
        // competitors there are, not on their order.
        if (DLog.isDebug() && adsDatas.size() > 0) {
            Collections.sort(adsDatas,AdCacheManager.getInstance().adsSort);
            for (AdsData tmpData : adsDatas) {
                DLog.d("AdManager","比bidding score高的平台,以及没有价格的只比优先级比bidding高的平台,排序结果为....",tmpData.name,adType, null,"优先级: "+tmpData.current_priority + "价格为:" + tmpData.score);
            }
        }
        // Loss only when at least one stronger competitor is also in adDatas. If stronger ones
        // exist but none qualifies, no verdict is sent and the flag stays true, so a later load
        // callback can try again. With no stronger competitor, the bid wins.
        if (adsDatas.size() > 0) { // 与之前加载的所有数据进行比价
            int count = 0;
            for (AdsData data : adsDatas) {
                if (adDatas.contains(data)) {
                    count++;
                }
            }
            if (count > 0) {
                biddingAdapter.loss(bidding_tail);
                canbidValueMap.put(adType, false);
                DLog.d("AdManager","bidding外竟价失败","fbidding",adType, null,"Ad score > fbidding price fbidding send loss ");
                DLog.d("AdManager","bidding外竟价失败...","fbidding",adType, null,"canBid = false;");
            } else {
                //跳过 不做处理
                DLog.d("AdManager","bidding....","比价未果...",adType, null,"其它,比价未果... ");
            }
        } else {
            DLog.d("AdManager","集合里没有比bidding高的广告平台","fbidding",adType, null,"bidding价格最高..... ");
            DLog.d("AdManager","bidding广告平台竟价成功","fbidding",adType, null,"bidding竟价成功...");
            biddingAdapter.win(bidding_tail);
            canbidValueMap.put(adType, false);
            DLog.d("AdManager","bidding外竟价成功...","fbidding",adType, null,"canBid = false;");
        }
    }

    /**
     * Compares two version strings with newVersionCode.equals, so newVersionCode must be non-null,
     * while a null current version simply counts as a mismatch. The toast is posted to
     * BaseAgent.HANDLER because Toast must be shown from a thread with a Looper. The error log is
     * written only in debug builds.
     */
    public static void checkVersion(final String currentVersionCode, final String newVersionCode, final String sdkName) {
        if (!newVersionCode.equals(currentVersionCode)) {
            BaseAgent.HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(AppStart.mApp.getApplicationContext(), sdkName + " Ad SDK Version Error! You should use!" + newVersionCode, Toast.LENGTH_LONG).show();
                }
            });
            if (DLog.isDebug()) {
                DLog.e(sdkName + " Ad SDK Version=[" + currentVersionCode + "] is Error Version, You should use " + newVersionCode);
            }
        }
    }

    /**
     * 检查sdk版本
     *
     * @param clazz        sdk版本字段所在的类
     * @param fieldName    版本字段
     * @param newVersion   新版本
     * @param platformName 平台
     */
    public static void checkVersion(String clazz, String fieldName, String newVersion, String platformName) {
        // Reads the installed SDK's version from a static string field named by class and field,
        // then runs the string comparison above.
        String appVersion = MiscUtils.getStringFieldValue(clazz, fieldName);
        DLog.d("平台：" + platformName + " 版本检测：版本是否一致...Version:" + appVersion + " ---> " + newVersion);
        checkVersion(appVersion, newVersion, platformName);
    }

    /**
     * 退出游戏
     */
    public void exitGame() {
    }

    /**
     * Chartboost decides back-press handling only when its SDK is bundled; otherwise back is
     * always allowed.
     */
    public boolean canBackPressed() {
        if (AdPlatform.isPlatformSdkIn("chartboost")) {
            return ChartBoostSdk.canBackPressed();
        } else {
            return true;
        }
    }

    /**
     * Matches by identity, or by equal type, name and adId; adData's three fields must be non-null
     * because equals is called on them. It returns the instance stored in the list, not the
     * argument, so the caller's remove(base) hits that exact element even when two AdBase objects
     * describe the same ad.
     */
    private AdBase findSameAd(CopyOnWriteArrayList<AdBase> fails, AdBase adData) {
        if (fails != null && adData != null) {
            int size = fails.size();
            int count = size;
            for (int i = 0; i < count && i < size; i++) {
                AdBase b = fails.get(i);
                if (b == adData
                        || (b != null && adData.type.equals(b.type) && adData.name.equals(b.name) && adData.adId.equals(b.adId))) {
                    return b;
                }
            }
        }
        return null;
    }

    //广告智能提升
    private void initBoostAds() {
        // Registers the self-served adapters under the "fineadboost" hash key, the key cacheAd
        // probes. The interstitial one is skipped when Constant.noActivity is set.
        if (AdPlatform.isPlatformSdkIn("fineadboost")) {
            sAdBoostModule = AdBoostModule.getInstance();
            bannerMap.put("fineadboost".hashCode(), SelfBanner.getInstance());
            if(!Constant.noActivity) interstitialMap.put("fineadboost".hashCode(), SelfInterstitial.getInstance());
            nativeMap.put("fineadboost".hashCode(), SelfNative.getInstance());
        }
    }

    /**
     * 初始化默认广告
     */
    public void initData() {
        // Boost adapters are registered first so they exist before any config-driven caching can
        // look for them.
        initBoostAds();
        AdConfigService.getInstance().initAdStrategyConfigs();
        AdConfigService.getInstance().loadLocalConfig();
        AdConfigService.getInstance().checkUpdateData();
    }

    /**
     * Action codes are 0 resume, 1 pause and 2 destroy; other codes do nothing. Every adapter in
     * every type map is visited, and null or empty maps and null adapters are skipped.
     */
    private void dispatchLifecycle(int action) {
        if (allAdApters == null) {
            return;
        }
        int APCount = allAdApters.size();
        if (APCount <= 0) {
            return;
        }
        for (int i = 0; i < APCount; i++) {
            SparseArray<AdAdapter> tmp = allAdApters.valueAt(i);
            if (null == tmp) {
                continue;
            }
            int count = tmp.size();
            if (count <= 0) {
                continue;
            }
            for (int j = 0; j < count; j++) {
                AdAdapter adapter = tmp.valueAt(j);
                if (adapter == null) {
                    continue;
                }
                switch (action) {
                    case 0:  //resume
                        adapter.onResume();
                        break;
                    case 1: //pause
                        adapter.onPause();
                        break;
                    case 2: //destroy
                        adapter.onDestroy();
                        break;
                }
            }
        }
    }

    /**
     * Adapters are paused before the platform SDKs that need activity-level pause calls.
     */
    public void onPause(final Activity curActivity) {
        dispatchLifecycle(1);
        if (AdPlatform.isPlatformSdkIn("ironsrc")) {
            IronSourceSDK.onPause(curActivity);
        }
        if (AdPlatform.isPlatformSdkIn("chartboost")) {
            ChartBoostSdk.onPause(curActivity);
        }

    }

    /**
     * Adapters are destroyed but stay registered in their maps; the banner and native managers get
     * their own destroy call.
     */
    public void onDestroy(final Activity curActivity) {
        dispatchLifecycle(2);
        BannerManager.getInstance().onDestroy(curActivity);
        NativeManager.getInstance().onDestroy(curActivity);

        if (AdPlatform.isPlatformSdkIn("chartboost")) {
            ChartBoostSdk.onDestroy(curActivity);
        }

    }

    /**
     * The else-if chain runs at most one init per entry, matched by platform name, and only when
     * that platform's SDK is bundled. "annative" entries also start AppNext. IronSource is skipped
     * once ironSourceInitialized is set. AdMob, Sen and Mobvista start in onCreate instead.
     */
    private void initPlatformSdk(AdBase data) {
        if (AdPlatform.isPlatformSdkIn("adcolony") && "adcolony".equals(data.name)) {
            AdColonySDK.initAd();
        } else if (AdPlatform.isPlatformSdkIn("appnext") && ("appnext".equals(data.name) || "annative".equals(data.name))) {
            AppNextSDK.init();
        } else if (AdPlatform.isPlatformSdkIn("tapjoy") && "tapjoy".equals(data.name)) {
            TapjoySDK.initAd();
        } else if (AdPlatform.isPlatformSdkIn("vungle") && "vungle".equals(data.name)) {
            VungleSDK.initAd();
        } else if (AdPlatform.isPlatformSdkIn("inmobi") && "inmobi".equals(data.name)) {
            InMoBiAdSdk.initAd();
        } else if (AdPlatform.isPlatformSdkIn("ironsrc") && "ironsrc".equals(data.name) && !IronSourceSDK.ironSourceInitialized) {
            IronSourceSDK.initAd();
        } else if (AdPlatform.isPlatformSdkIn("facebook") && "facebook".equals(data.name)) {
            FacebookSDK.initAd();
        } else if (AdPlatform.isPlatformSdkIn("applovin") && "applovin".equals(data.name)) {
            ApplovinSDK.initAd();
        }
    }

    /**
     * Destroys the adapter recorded as showing for the type and drops the record. A null type or
     * an empty slot does nothing.
     */
    private void destroyOnShowAdapter(String adType) {
        if (adType == null) {
            return;
        }
        int adTypeHash = adType.hashCode();
        if (onShowMap != null) {
            AdAdapter showed = onShowMap.get(adTypeHash);
            if (showed != null) {
                showed.onDestroy();
                onShowMap.remove(adTypeHash);
            }
        }
    }

    /**
     * Key is the hash of name + "_" + adId; for example, name "admob" and adId "x1" give
     * "admob_x1".hashCode(). Entries sharing name and adId therefore share one adapter. Null data
     * gives 0.
     */
    public int getAdapterSparseArrayKey(AdBase data) {
        if (data != null) {
            return (data.name + "_" + data.adId).hashCode();
        }
        return 0;
    }

    /**
     * Returns null when the data or its type is missing, the registry is empty, the factory does
     * not know the platform, or nothing has been registered yet.
     */
    public AdAdapter getCreatedAdAdapter(AdBase data) {
        if (data == null || TextUtils.isEmpty(data.type) || SparseArrayUtils.isEmpty(allAdApters)) {
            return null;
        } else if (!AdAdapterFactory.hasThisPlatform(data)) {
            return null;
        }
        SparseArray<AdAdapter> ap = allAdApters.get(data.type.hashCode());
        if (!SparseArrayUtils.isEmpty(ap)) {
            return ap.get(getAdapterSparseArrayKey(data));
        }
        return null;
    }

    /**
     * Creates and registers an adapter on first request, so later calls for the same name and adId
     * reuse it.
     */
    public AdAdapter getAd(AdsData data) {
        AdAdapter adapter = getCreatedAdAdapter(data);
        if (adapter == null) {
            adapter = AdAdapterFactory.createAdAdapter(data);
            if (adapter != null) {
                int rk = data.type.hashCode();
                SparseArray<AdAdapter> ap = allAdApters.get(rk);
                if (ap == null) {
                    ap = new SparseArray<>(7);
                }
                ap.put(getAdapterSparseArrayKey(data), adapter);
            }
        }
        return adapter;
    }

    /**
     * The type's fail list is cleared first, so a miss followed by cache() retries every platform,
     * including those that failed before. AdCtrlManager then picks a ready adapter for the page.
     */
    public AdAdapter getReadyAdAdapter(String adType, String page) {
        resetFail(adType);
        AdAdapter ad = AdCtrlManager.getInstance().getAdAdapter(adType, page);
        boolean hasAd = ad != null;
        if (DLog.isDebug()) {
            DLog.d("NGAds_AdManager_getReadyAdAdapter_" + adType + "_isReady: " + hasAd);
        }
        return hasAd ? ad : null;
    }

    /**
     * A miss starts caching for the type and calls restBidding, so the has* queries below also
     * trigger loading.
     */
    private boolean checkReadyOrCache(String adType, String page) {
        boolean hasReady = getReadyAdAdapter(adType, page) != null;
        if (!hasReady) {
            if (DLog.isDebug()) {
                DLog.d("NGAds_AdManager_has not " + adType + "_[try cache]");
            }
            cache(adType, "hasreadyad");
            restBidding(adType);
        }
        return hasReady;
    }

    /**
     * Every has* method delegates here; banner passes an empty page, and offer video uses the
     * "offerwall" type.
     */
    public boolean hasInterstitial(String page) {
        return checkReadyOrCache("interstitial", page);
    }

    public boolean hasBanner() {
        return checkReadyOrCache("banner", "");
    }

    public boolean hasNative(String page) {
        return checkReadyOrCache("native", page);
    }

    public boolean hasVideo(String page) {
        return checkReadyOrCache("video", page);
    }

    public boolean hasOfferVideo(String page) {
        return checkReadyOrCache("offerwall", page);
    }

    public boolean hasPlayIcon(String page) {
        return checkReadyOrCache("playicon", page);
    }

    /**
     * 插屏间隔与频率控制，home 与 switchin 页面不受控制
     */
    public boolean interstitialHasCtl(String page, boolean needGapCtl) {
        // Returns true when the interstitial must be blocked, which needs both the gap check and
        // the frequency check to be true. For "home" and "switchin" both are false, so they are
        // never blocked. With needGapCtl false, gap counts as true and the frequency check alone
        // decides.
        boolean hasGapCtrl;
        boolean checkFrequency;
        if (!"home".equals(page) && !"switchin".equals(page)) {
            if (needGapCtl) {
                hasGapCtrl = AdCtrlManager.getInstance().hasGapCtrl("interstitial", page);
            } else {
                hasGapCtrl = true;
            }
            checkFrequency = AdCtrlManager.getInstance().check("interstitial", page, true);
        } else {
            checkFrequency = false;
            hasGapCtrl = false;
        }
        if (DLog.isDebug()) {
            DLog.d("NGAds_AdManager_showInterstitial_needGapCtl: " + needGapCtl + "_GapCtrl: " + hasGapCtrl + ",checkFrequency: " + checkFrequency);
        }
        return hasGapCtrl && checkFrequency;
    }

    /**
     * A blocked request returns without caching. The adapter is recorded in onShowMap before the
     * post, so hideInterstitial can find it even before show runs. Inside the post, the page is
     * set before mutexHide, because mutex rules are looked up by page.
     */
    public void showInterstitial(final String page) {
        if (getInstance().interstitialHasCtl(page, true)) {
            return;
        }
        final AdAdapter readyAdapter = getReadyAdAdapter("interstitial", page);
        if (readyAdapter != null) {
            onShowMap.put("interstitial".hashCode(), readyAdapter);
            BaseAgent.HANDLER.post(new Runnable() {

                @SuppressWarnings("all")
                @Override
                public void run() {
                    try {
                        ((AdBase) readyAdapter.getAdData()).page = page;
                        mutexHide(readyAdapter.getAdData());
                        ((InterstitialAdAdapter) readyAdapter).show(page);
                    } catch (Exception e) {
                        DLog.e(e);
                    }
                }
            });
        } else {
            if (DLog.isDebug()) {
                DLog.d("NGAds_AdManager_show interstitial fail!");
            }
            cache("interstitial", "show interstitial");
            restBidding("interstitial");
        }
    }

    /**
     * Skips interstitialHasCtl. A self interstitial whose gift condition fails runs the boost
     * module's action instead of an ad.
     */
    public void showInterstitialGift(final String page) {
        try {
            final AdAdapter readyAdapter = getReadyAdAdapter("interstitial", page);
            if (readyAdapter != null) {
                if (readyAdapter instanceof SelfInterstitial && !ConditionUtils.giftCtrl()) {
                    if (sAdBoostModule != null) {
                        sAdBoostModule.gotoAction("interstitial");
                    }
                    return;
                }
                final AdBase adBase = readyAdapter.getAdData();
                // This looks up interstitialMap by name hash, the key initBoostAds uses; adapters
                // added by getAd sit under the name_adId key. Only when the lookup succeeds is the
                // adapter recorded as showing and mutexHide applied.
                final boolean hasAdmob = adBase != null && !TextUtils.isEmpty(adBase.name) && SparseArrayUtils.containsKey(interstitialMap, adBase.name.hashCode());
                if (hasAdmob) {
                    onShowMap.put("interstitial".hashCode(), readyAdapter);
                }
                BaseAgent.HANDLER.post(new Runnable() {

                    @SuppressWarnings("all")
                    @Override
                    public void run() {
                        try {
                            ((AdBase) readyAdapter.getAdData()).page = page;
                            if (hasAdmob) {
                                mutexHide(adBase);
                            }
                            ((InterstitialAdAdapter) readyAdapter).show(page);
                        } catch (Exception e) {
                            DLog.e(e);
                        }
                    }
                });
            } else {
                if (DLog.isDebug()) {
                    DLog.d("NGAds_AdManager_show interstitial Gift fail!");
                }
                // A miss only starts caching here; restBidding is not called on this path.
                cache("interstitial", "gift");
            }
        } catch (Exception e) {
            if (DLog.isDebug()) {
                DLog.e("showInterstitialGift error!", e);
            }
        }
    }

    /**
     * Runs on the calling thread with no ready or frequency checks; the caller supplies the
     * adapter. A null adapter only starts caching.
     */
    public void showBefAftInterstitial(final AdAdapter ad, final String page) {
        if (ad != null) {
            try {
                onShowMap.put("interstitial".hashCode(), ad);
                ((AdBase) ad.getAdData()).page = page;
                mutexHide(ad.getAdData());
                ((InterstitialAdAdapter) ad).show(page);
            } catch (Exception e) {
                DLog.e(e);
            }
        } else {
            if (DLog.isDebug()) {
                DLog.d("NGAds_AdManager_show interstitial fail!");
            }
            cache("interstitial", "before");
        }
    }

    /**
     * Destroys the recorded interstitial adapter and clears its showing record.
     */
    public void hideInterstitial() {
        destroyOnShowAdapter("interstitial");
    }

    /**
     * On a miss, offerwall is cached while restBidding is called for "video".
     */
    public void showOfferVideo(final String page) {
        final AdAdapter readyAdapter = getReadyAdAdapter("offerwall", page);
        if (readyAdapter != null) {
            onShowMap.put("offerwall".hashCode(), readyAdapter);
            BaseAgent.HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        ((OfferWallAdapter) readyAdapter).show(page);
                    } catch (Exception e) {
                        DLog.e(e);
                    }
                }
            });
        } else {
            if (DLog.isDebug()) {
                DLog.d("NGAds_AdManager_showOfferVideo fail!");
            }
            cache("offerwall", "video");
            restBidding("video");
        }
    }

    /**
     * needRewarded is set on the adapter just before show, so each show call decides it anew.
     */
    public void showVideo(final String page, final boolean needAward) {
        final AdAdapter readyAdapter = getReadyAdAdapter("video", page);
        if (readyAdapter != null) {
            onShowMap.put("video".hashCode(), readyAdapter);
            BaseAgent.HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        VideoAdAdapter tmpAdapter = (VideoAdAdapter) readyAdapter;
                        tmpAdapter.needRewarded = needAward;
                        tmpAdapter.show(page);
                    } catch (Exception e) {
                        DLog.e(e);
                    }
                }
            });
        } else {
            if (DLog.isDebug()) {
                DLog.d("NGAds_AdManager_showVideo fail!");
            }
            cache("video", "video");
            restBidding("video");
        }
    }

    /**
     * gamename is used as the page for the ready lookup as well as passed to show.
     */
    public void showPlayIcon(final Activity activity, final int dx1, final int dy1, final int dx2, final int dy2, final int imgSize, final int txWidth, final int marginDpValue, final String gamename) {
        final AdAdapter readyAdapter = getReadyAdAdapter("playicon", gamename);
        if (readyAdapter != null) {
            onShowMap.put("playicon".hashCode(), readyAdapter);
            BaseAgent.HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        ((PlayIconAdapter) readyAdapter).show(activity, dx1, dy1, dx2, dy2, imgSize, txWidth, marginDpValue, gamename);
                    } catch (Exception e) {
                        DLog.e(e);
                    }
                }
            });
        } else {
            if (DLog.isDebug()) {
                DLog.d("NGAds_AdManager_showPlayIcon fail!");
            }
            cache("playicon", "playicon");
        }
    }

    /**
     * Hides the recorded playicon, but leaves it in onShowMap. A non-PlayIconAdapter entry throws
     * inside the try and is only logged.
     */
    public void hidePlayIconAd(Activity activity, String gameName) {
        try {
            int enumHash = "playicon".hashCode();
            if (onShowMap != null) {
                AdAdapter showed = onShowMap.get(enumHash);
                if (showed != null) {
                    ((PlayIconAdapter) showed).hidePlayIconAd(activity);
                }
            }
        } catch (Exception e) {
            DLog.e(e);
        }
    }

    /**
     * Posted to the handler without a ready check; NativeManager decides what is shown.
     */
    public void showNative(final Activity activity, final int dx1, final int dy1, final int dx2, final int dy2, final String page) {
        BaseAgent.HANDLER.post(new Runnable() {
            @Override
            public void run() {
                NativeManager.getInstance().showNative(activity, dx1, dy1, dx2, dy2, page);
            }
        });
    }

    public void showNative(final ViewGroup parent, final int gravity, final String adid) {
        BaseAgent.HANDLER.post(new Runnable() {
            @Override
            public void run() {
                NativeManager.getInstance().showNative(parent, gravity, adid);
            }
        });
    }

    /**
     * The flag is cleared and the view removed inside the posted task, while destroyOnShowAdapter
     * runs at once on the caller's thread, so the adapter can be destroyed before its view is
     * removed.
     */
    public void hideNative() {
        BaseAgent.HANDLER.post(new Runnable() {

            @Override
            public void run() {
                try {
                    nativeIsShow = false;
                    NativeManager.getInstance().removeNative();
                } catch (Exception e) {
                    DLog.e("AdsAgent hideNative error", e);
                }
            }
        });
        destroyOnShowAdapter("native");
    }

    /**
     * Starts the SDKs that need an Activity or early setup, then AdSize and the three managers
     * receive the Activity.
     */
    public void onCreate(Activity activity) {
        if (AdPlatform.isPlatformSdkIn("chartboost")) {
            ChartBoostSdk.onCreate(activity);
        }
        if (AdPlatform.isPlatformSdkIn("admob")) {
            AdMobSDK.initAd(activity);
        }
        if (AdPlatform.isPlatformSdkIn("sen")) {
            SenSDK.initAd();
        }
        if (AdPlatform.isPlatformSdkIn("mobvista")) {
            MobvistaSDK.initAd();
        }

        AdSize.init(activity);
        BannerManager.getInstance().onCreate(activity);
        NativeManager.getInstance().onCreate(activity);
        PlayIconManager.getInstance().onCreate(activity);
    }

    /**
     * Unlike the overload with a view id, this one does not check nativeIsShow or the banner
     * mutex.
     */
    public void showBanner(Activity activity) {
        PinkiePie.DianePie();
    }

    public void showBanner(Activity activity, int viewId) {
        // With native showing, checkAdMutex returning false stops the banner; without native
        // showing, no mutex check is made.
        if (getInstance().nativeIsShow) {
            if (!AdMutexHelper.getInstance().checkAdMutex("banner", ""))// if mutex, not to show
            {
                if (DLog.isDebug())
                    DLog.d("NGAds_AdManager", "showBanner", null, "banner", null, "show banner failed because banner_native_mutex = 1 and nativeShow = true");
                return;
            }
        }
        BaseAgent.HANDLER.post(new Runnable() {
            @Override
            public void run() {
                BannerManager.getInstance();
                PinkiePie.DianePie();
            }
        });
    }


    /**
     * An interstitial hides the banner and native when their mutex rules for this page hold;
     * hiding native also clears nativeIsShow. A native ad sets nativeIsShow and hides the banner
     * under the banner:native rule. Other types change nothing.
     */
    public void mutexHide(AdBase adsdata) {
        if(adsdata==null){
            return;
        }
        if (DLog.isDebug()) {
            DLog.d("NGAds_AdManager_mutexHide_name: " + adsdata.name + "_type: " + adsdata.type + "_page: " + adsdata.page);
        }
        if ("interstitial".equals(adsdata.type)) {
            if (AdCtrlManager.getInstance().adsIsMutex("banner:interstitial", "banner", adsdata.page)) {
                BannerManager.getInstance().hideBanner();
                if (DLog.isDebug()) {
                    DLog.d("NGAds_AdManager_mutexHide_banner:interstitial");
                }
            }
            if (AdCtrlManager.getInstance().adsIsMutex("native:interstitial", "native", adsdata.page)) {
                NativeManager.getInstance().hideNative();
                nativeIsShow = false;
                if (DLog.isDebug()) {
                    DLog.d("NGAds_AdManager_mutexHide_native:interstitial");
                }
            }
        } else if ("native".equals(adsdata.type)) {
            nativeIsShow = true;
            if (AdCtrlManager.getInstance().adsIsMutex("banner:native", "banner", adsdata.page)) {
                BannerManager.getInstance().hideBanner();
                if (DLog.isDebug()) {
                    DLog.d("NGAds_AdManager_mutexHide_banner:native");
                }
            }
        }
    }

    /**
     * Reverses mutexHide after an ad closes, but only brings back what onShowMap still records as
     * shown. The banner returns after an interstitial unless native is showing and banner:native
     * is also a mutex.
     */
    public void mutexShow(AdBase adsdata) {
        if (adsdata == null) {
            return;
        }
        if ("interstitial".equals(adsdata.type)) {
            if (AdCtrlManager.getInstance().adsIsMutex("native:interstitial", "native", adsdata.page) && SparseArrayUtils.containsKey(onShowMap, AdType.TYPE_NATIVE_HASH)) {
                BaseAgent.HANDLER.post(new Runnable() {
                    @Override
                    public void run() {
                        NativeManager.getInstance().showNative();
                    }
                });
                nativeIsShow = true;
                if (DLog.isDebug()) {
                    DLog.d("NGAds_AdManager_mutexShow_native:interstitial");
                }
            }
            if (AdCtrlManager.getInstance().adsIsMutex("banner:interstitial", "banner", adsdata.page) && SparseArrayUtils.containsKey(onShowMap, AdType.TYPE_BANNER_HASH)) {
                if (nativeIsShow) {
                    if (!AdCtrlManager.getInstance().adsIsMutex("banner:native", "banner", adsdata.page)) {   //判断banner与native互斥
                        BaseAgent.HANDLER.post(new Runnable() {
                            @Override
                            public void run() {
                                BannerManager.getInstance();
                                PinkiePie.DianePie();
                            }
                        });
                        if (DLog.isDebug()) {
                            DLog.d("NGAds_AdManager_mutexShow_banner:interstitial");
                        }
                    }
                } else {
                    BaseAgent.HANDLER.post(new Runnable() {
                        @Override
                        public void run() {
                            BannerManager.getInstance();
                            PinkiePie.DianePie();
                        }
                    });
                    if (DLog.isDebug()) {
                        DLog.d("NGAds_AdManager_mutexShow_banner:interstitial_oooo");
                    }
                }
            }
        } else if ("native".equals(adsdata.type) && AdCtrlManager.getInstance().adsIsMutex("banner:native", "banner", adsdata.page) && SparseArrayUtils.containsKey(onShowMap, AdType.TYPE_BANNER_HASH)) {
            BaseAgent.HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    BannerManager.getInstance();
                    PinkiePie.DianePie();
                }
            });
            if (DLog.isDebug()) {
                DLog.d("NGAds_AdManager_mutexShow_banner:native");
            }
        }
    }

    /**
     * Everything runs inside the post, so the banner is removed before its adapter is destroyed
     * and a new bidding load starts.
     */
    public void hideBanner() {
        BaseAgent.HANDLER.post(new Runnable() {
            @Override
            public void run() {
                BannerManager.getInstance().removeBanner();
                destroyOnShowAdapter("banner");
                isConfigurationBidding("banner");
            }
        });
    }

    /**
     * Adapters resume before the SDKs. The config update check runs only once AdConfigService has
     * its data.
     */
    public void onResume(Activity curActivity) {
        dispatchLifecycle(0);
        if (AdPlatform.isPlatformSdkIn("ironsrc")) {
            IronSourceSDK.onResume(curActivity);
        }
        if (AdPlatform.isPlatformSdkIn("chartboost")) {
            ChartBoostSdk.onResume(curActivity);
        }
        if (AdConfigService.getInstance().isInitData) {
            AdConfigService.getInstance().checkUpdateData();
        }
    }

    public void onStart(Activity curActivity) {
        if (AdPlatform.isPlatformSdkIn("chartboost")) {
            ChartBoostSdk.onStart(curActivity);
        }
    }

    public void onStop(Activity curActivity) {
        if (AdPlatform.isPlatformSdkIn("chartboost")) {
            ChartBoostSdk.onStop(curActivity);
        }
    }

    /**
     * Replaces any earlier listener; null stops forwarding.
     */
    public void setDevAdListener(AdListener adsListener) {
        devListener = adsListener;
    }

    /**
     * Resets every registered adapter, then clears the showing and fail records so the four main
     * types recache from scratch. Offerwall and playicon are not recached, and cache does nothing
     * before initDataConfig.
     */
    public void resetAd() {
        int adaptersCount = allAdApters.size();
        if (adaptersCount > 0) {
            for (int i = 0; i < adaptersCount; i++) {
                SparseArray<AdAdapter> adaptersMap = allAdApters.valueAt(i);
                int adApCount = adaptersMap.size();
                if (adApCount > 0) {
                    for (int j = 0; j < adApCount; j++) {
                        AdAdapter adapter = adaptersMap.valueAt(j);
                        adapter.reset();
                    }
                }
            }
        }
        onShowMap.clear();
        failMap.clear();
        if (DLog.isDebug()) {
            DLog.d("NGAds_AdManager_resetAd_[cache] banner|interstitial|native|video");
        }
        cache("interstitial", "reset");
        cache("native", "reset");
        cache("banner", "reset");
        cache("video", "reset");
    }

    /**
     * Returns before initDataConfig has set the flag. Otherwise cacheAd runs later on
     * BaseAgent.HANDLER, and its exceptions are only logged; from is used only in logs.
     */
    public void cache(final String adType, final String from) {
        if (!dataConfigInited) {
            if (DLog.isDebug()) {
                DLog.d("NGAds_AdManager_[cache]_fail_hasInitDataConfig: " + dataConfigInited + ", wait for inited dataConfig!_type: " + adType + "_tag:" + from);
            }
            return;
        }
        BaseAgent.HANDLER.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (DLog.isDebug()) {
                        DLog.d("NGAds_AdManager_[cache]_BaseAgent.HANDLER_type: " + adType + "_tag: " + from);
                    }
                    cacheAd(adType);
                } catch (Exception e) {
                    DLog.e(e);
                }
            }

        });
    }

    /**
     * Runs on the handler thread. The boost adapter is handled first, then every eligible platform
     * gets one load attempt, and a round that finds any already-ready adapter posts another cache
     * round.
     */
    public void cacheAd(String adType) {
        List<AdsData> adsDatas;
        if (TextUtils.isEmpty(adType)) {
            if (DLog.isDebug()) {
                DLog.d("NGAds_AdManager_[cache]_adType is empty!!!");
            }
            return;
        }
        int hashCode = adType.hashCode();
        int hashFineBoost = "fineadboost".hashCode();
        SparseArray<AdAdapter> boosts = allAdApters.get(hashCode);
        // Only types that had a boost adapter registered by initBoostAds have this key.
        if (SparseArrayUtils.containsKey(boosts, hashFineBoost)) {
            AdAdapter boost = boosts.get(hashFineBoost);
            if (boost != null) {
                boost.setAdsListener(adsListener);
                if (!boost.isReady("")) {
                    boost.getAdData();
                    PinkiePie.DianePie();
                }
            }
        }


        // getAbleAds receives the type's fail list, which may be null, so platforms that failed
        // are left out until the list is cleared.
        AdConfigService.getInstance().loadAdLoadData(adType);
        CopyOnWriteArrayList<AdBase> failsData = failMap.get(hashCode); //获取在缓存失败队列的广告数据
        adsDatas = AdCacheManager.getInstance().getAbleAds(adType, failsData);//可用的广告平台(除加载失败的平台)
        if (adsDatas == null || adsDatas.isEmpty()) {
            if (DLog.isDebug()) {
                DLog.d("NGAds_AdManager_[cache]_need cache ads are null! " + adType);
            }
            return;
        }
        //有可用平台 依次加载
        final int lens = adsDatas.size();
        if (DLog.isDebug()) {
            DLog.d("NGAds_AdManager_[cache]_" + adType + "_adsDatas.size:" + lens);
        }
        // A LinkedHashMap keeps getAbleAds order and drops duplicate entries by AdsData equality,
        // so each entry is tried once per round.
        LinkedHashMap<AdsData, AdAdapter> adapters = new LinkedHashMap <>(lens);
        boolean hadSuccess = false;
        for (int i = 0; i < lens; i++) {
            AdsData data = adsDatas.get(i);
            AdAdapter adapter = getAd(data);
            if (adapter != null) {
                if (!adapters.containsKey(data)) {
                    if (DLog.isDebug()) {
                        NGLog.d("NGAds_AdManager_[getAd]: ", data);
                    }
                    adapters.put(data, adapter);
                }
            }
        }
        for (Map.Entry<AdsData, AdAdapter> entry : adapters.entrySet()) {
            AdsData data = entry.getKey();
            if (DLog.isDebug()) {
                NGLog.d("NGAds_AdManager_[cacheAd]: ", data);
            }
            AdAdapter adapter = entry.getValue();
            if (adapter != null) {
                adapter.setAdsListener(adsListener);
                // An adapter already holding a ready ad for this adId takes the config entry, gets
                // a fresh load time and leaves the fail list, with no new load.
                if (adapter.getAdData() != null && adapter.isReady(data.adId)) {
                    adapter.setAdData(data);
                    data.adLoadedTime = System.currentTimeMillis();
                    autoSuccess(data);
                    hadSuccess = true;
                } else {
                    // The entry leaves the fail list before the next call, so it no longer counts
                    // as failed while this attempt is in flight.
                    removeFromFailCache(data);
                    PinkiePie.DianePie();
                }
            }
        }
        //已有就绪的广告时再次缓存
        if (hadSuccess) {
            cache(adType, "AutoSuccess");
        }
    }

    /**
     * Nothing happens unless the local config loads. The platform list is copied first, so changes
     * to it during SDK init do not affect the loop.
     */
    public void initDataConfig() {
        try {
            boolean init = AdConfigService.getInstance().loadLocalConfig();
            if (init) {
                CopyOnWriteArrayList<AdsData> localInits = new CopyOnWriteArrayList<>(AdConfigService.getInstance().getAdPlatformList());//已安装的平台
                final int size = localInits.size();
                for (int i = 0; i < size; i++) {
                    AdBase data = localInits.get(i);
                    if (AdCtrlManager.getInstance().checkInit(data.type, data.name)) {
                        initPlatformSdk(data);
                    }
                }

                // Fail lists are cleared and the flag is set before the cache calls, because
                // cache() returns early while the flag is false. The four bid types also start a
                // bidding load; offerwall and playicon only cache. An exception before this point
                // leaves caching off.
                failMap.clear();
                if (DLog.isDebug()) {
                    DLog.d("NGAds_AdManager_initDataConfig, will do cache Ad: banner|interstitial|native|video");
                }
                dataConfigInited = true;
                cache("banner", "initDataConfig");
                isConfigurationBidding("banner");
                cache("interstitial", "initDataConfig");
                isConfigurationBidding("interstitial");
                cache("video", "initDataConfig");
                isConfigurationBidding("video");
                cache("native", "initDataConfig");
                isConfigurationBidding("native");
                cache("offerwall", "initDataConfig");
                cache("playicon", "initDataConfig");
            }
        } catch (Exception e) {
            DLog.e(e);
        }
    }

    /**
     * Only the first "fbidding" entry is used, and the loop stops after it whether or not an
     * adapter could be made. A type with no config list does nothing; adType must be non-null.
     */
    public void isConfigurationBidding(String adType) {
        ArrayList<AdsData> allAdDatas = AdConfigService.getInstance().allAdDatas.get(adType.hashCode());
        if (allAdDatas != null) {
            for (AdsData data : allAdDatas) {
                if ("fbidding".equals(data.name)) {
                    AdConfigService.getInstance().loadAdLoadData(data.type);
                    AdAdapter adAdapter = getAd(data);
                    if (adAdapter == null) {
                        break;
                    }
                    adAdapter.setAdsListener(adsListener);
                    PinkiePie.DianePie();
                    break;
                }
            }
        }
    }

    /**
     * Creates the adapter on demand, so merely asking for it registers it. Returns null when the
     * type has no "fbidding" entry.
     */
    public AdAdapter getBiddingAdapter(String adType) {
        ArrayList<AdsData> allAdDatas = AdConfigService.getInstance().allAdDatas.get(adType.hashCode());
        if(allAdDatas!=null) {
            for (AdsData data : allAdDatas) {
                if ("fbidding".equals(data.name)) {
                    return getAd(data);
                }
            }
        }
        return null;
    }

    /**
     * Unknown types keep code 0, which the handler maps to no type. The delay is in seconds: with
     * min 10 and max 40, interval is 30, nextInt(30) gives 0 to 29, so the wait is 10 to 39
     * seconds, then times 1000 for milliseconds. A zero min or a non-positive interval uses max as
     * the delay.
     */
    public void startRandomBidding(String adType) {
        int bidSwitchWhat = 0;
        switch (adType) {
            case "interstitial":
                bidSwitchWhat = 1;
                break;
            case "video":
                bidSwitchWhat = 2;
                break;
            case "banner":
                bidSwitchWhat = 3;
                break;
            case "native":
                bidSwitchWhat = 4;
                break;
        }
        long interval = AdConfigService.bidding_request_max_time - AdConfigService.bidding_request_min_time;
        Random random = new Random();
        long randomTime = (AdConfigService.bidding_request_min_time == 0 || interval <= 0) ? AdConfigService.bidding_request_max_time : random.nextInt((int)interval) + AdConfigService.bidding_request_min_time;

        DLog.d("AdManager",adType+"" + "  开启随机时间去重新拉回执...random时间，注意！！！！在->: "+randomTime+" 秒后才开始 ","bidding_request_max_time时间: "+AdConfigService.bidding_request_max_time,"bidding_request_min_time时间: "+AdConfigService.bidding_request_min_time);
        randomBiddingHandler.sendEmptyMessageDelayed(bidSwitchWhat, randomTime * 1000);
    }

    /**
     * Removes every pending random-bid message with the type's code.
     */
    public void stopRadomBidding(String adType) {
        int bidSwitchWhat = 0;
        switch (adType) {
            case "interstitial":
                bidSwitchWhat = 1;
                break;
            case "video":
                bidSwitchWhat = 2;
                break;
            case "banner":
                bidSwitchWhat = 3;
                break;
            case "native":
                bidSwitchWhat = 4;
                break;
        }
        randomBiddingHandler.removeMessages(bidSwitchWhat);
    }

    /**
     * Schedules checkFBidding for the type after a fixed 30000 ms.
     */
    public void startCheckBidding(String adType) {
        int bidSwitchWhat = 0;
        switch (adType) {
            case "interstitial":
                bidSwitchWhat = 1;
                break;
            case "video":
                bidSwitchWhat = 2;
                break;
            case "banner":
                bidSwitchWhat = 3;
                break;
            case "native":
                bidSwitchWhat = 4;
                break;
        }
        checkBiddingHandler.sendEmptyMessageDelayed(bidSwitchWhat, 30000);
    }

    /**
     * Removes every pending check message with the type's code.
     */
    public void stopCheckBidding(String adType) {
        int bidSwitchWhat = 0;
        switch (adType) {
            case "interstitial":
                bidSwitchWhat = 1;
                break;
            case "video":
                bidSwitchWhat = 2;
                break;
            case "banner":
                bidSwitchWhat = 3;
                break;
            case "native":
                bidSwitchWhat = 4;
                break;
        }
        if (checkBiddingHandler != null) {
            checkBiddingHandler.removeMessages(bidSwitchWhat);
        }
    }

    /**
     * One listener instance is shared by every adapter through setAdsListener. In each callback,
     * the timestamps are written to the object the adapter passed before replaceAd swaps the
     * reference. Later steps and devListener then see whatever replaceAd returned.
     */
    public AdsListener adsListener = new AdsListener() {

        @Override
        public void onAdInit(AdBase adsData) {
            if (adsData == null) {
                return;
            }
            adsData = AdConfigService.getInstance().replaceAd(adsData);
            super.onAdInit(adsData);
            if (DLog.isDebug()) {
                NGLog.d("NGAds_adsListener_[onAdInit]: ", adsData);
            }
            if (devListener != null) {
                devListener.onAdInit(adsData, adsData.adId);
            }
        }

        @Override
        public void onAdStartLoad(AdBase adsData) {
            if (adsData == null) {
                return;
            }
            // A new load clears both the loaded and the failed timestamps.
            adsData.adLoadedTime = 0;
            adsData.lastLoadFailedTime = 0;
            adsData = AdConfigService.getInstance().replaceAd(adsData);
            super.onAdStartLoad(adsData);
            if (DLog.isDebug()) {
                NGLog.d("NGAds_adsListener_[onAdStartLoad]: ", adsData);
            }
            if (devListener != null) {
                devListener.onAdStartLoad(adsData);
            }
        }

        @Override
        public void onAdLoadSucceeded(AdBase adsData) {
            if (adsData == null) {
                return;
            }
            // The load time is stamped; non-boost ads leave the fail list and trigger another
            // cache round. After devListener is told, the bid check runs only for the four bid
            // types, because canbidValueMap has no entry for offerwall or playicon.
            adsData.adLoadedTime = System.currentTimeMillis();
            adsData.lastLoadFailedTime = 0;
            adsData.adStartLoadTime = 0;
            adsData = AdConfigService.getInstance().replaceAd(adsData);
            super.onAdLoadSucceeded(adsData);
            if (DLog.isDebug()) {
                NGLog.d("NGAds_adsListener_[onAdLoadSucceeded]: ", adsData);
            }
            if (!"fineadboost".equals(adsData.name)) cacheOnSuccess(adsData);
            if (devListener != null) {
                devListener.onAdLoadSucceeded(adsData);
            }
            if (!"fineadboost".equals(adsData.name)){
                DLog.d("AdManager", adsData.type,adsData.page,"在缓存成功里面比价...onAdLoadSucceeded()");
                if(!adsData.type.equals("offerwall") && !adsData.type.equals("playicon")) {
                    checkFBidding(adsData.type);
                }
            }
        }

        @Override
        public void onAdNoFound(AdBase adsData) {
            if (adsData == null) {
                return;
            }
            // The failure time is stamped; addToFailCache records the platform and recaches, so
            // the next round skips it.
            adsData.adLoadedTime = 0;
            adsData.lastLoadFailedTime = System.currentTimeMillis();
            adsData.adStartLoadTime = 0;
            adsData = AdConfigService.getInstance().replaceAd(adsData);
            super.onAdNoFound(adsData);
            if (DLog.isDebug()) {
                NGLog.d("NGAds_adsListener_[onAdNoFound]: ", adsData);
            }
            if (!"fineadboost".equals(adsData.name)) addToFailCache(adsData);
            if (devListener != null) {
                devListener.onAdNoFound(adsData);
            }
        }

        @Override
        public void onAdError(AdBase adsData, String adId, Exception e) {
            if (adsData == null) {
                return;
            }
            adsData.adLoadedTime = 0;
            adsData.lastLoadFailedTime = System.currentTimeMillis();
            adsData.adStartLoadTime = 0;
            adsData = AdConfigService.getInstance().replaceAd(adsData);
            super.onAdError(adsData, adId, e);
            if (DLog.isDebug()) {
                NGLog.d("NGAds_adsListener_[onAdError]-----------: ", adsData);
            }
            if (!"fineadboost".equals(adsData.name)) {
                addToFailCache(adsData);
            }
            if (devListener != null) {
                devListener.onAdError(adsData, adId, e);
            }

            if("fbidding".equals(adsData.name)){
                DLog.d("AdManager",adsData.type,adsData.page,"fbidding缓存失败....-> return");
                startRandomBidding(adsData.type);
                return;
            }
            DLog.d("AdManager",adsData.type,adsData.page,"在缓存失败里面比价...onAdError");
            if(!adsData.type.equals("offerwall") && !adsData.type.equals("playicon")){
                checkFBidding(adsData.type);
            }

        }

        @Override
        public void onAdShow(AdBase adsData) {
            if (adsData == null) {
                return;
            }
            // Impressions are counted only for non-boost ads, and the cast assumes AdsData. The
            // showing record uses the registered adapter, so the type's map must exist in
            // allAdApters. Shows on home and switchin do not update the last-show time.
            adsData.adLoadedTime = 0;
            adsData.lastLoadFailedTime = 0;
            adsData = AdConfigService.getInstance().replaceAd(adsData);
            super.onAdShow(adsData);
            if (!"fineadboost".equals(adsData.name)) {
                AdsData data = (AdsData)adsData;
                data.current_impressions.had_impressions += 1;
                AdImpressionsUtil.save((AdsData) data);
            }

            if (DLog.isDebug()) {
                NGLog.d("NGAds_adsListener_[onAdShow]: ", adsData);
            }

            AdCtrlManager.getInstance().resetShowFrequency(adsData.type, adsData.page);
            onShowMap.put(adsData.type.hashCode(),
                    allAdApters.get(adsData.type.hashCode()).get(getAdapterSparseArrayKey(adsData)));
            if (!"home".equals(adsData.page) && !"switchin".equals(adsData.page)) {
                AdConfigService.getInstance().adLastShowTimeMap.put(adsData.type, System.currentTimeMillis());
            }
            if (devListener != null) {
                devListener.onAdShow(adsData);
            }
            AdConfigService.getInstance().checkUpdateData();

            // A non-home show ends bidding for the type, while both timers are stopped for every
            // show.
            if(!"home".equals(adsData.page)){
                DLog.d("AdManager","onAdShow", "fbidding", adsData.type,null,"展示时不再进行bidding比价... canBid 置为 false");
                canbidValueMap.put(adsData.type, false);
            }
            stopRadomBidding(adsData.type);
            stopCheckBidding(adsData.type);
        }

        @Override
        public void onAdView(AdBase adsData) {
            // Forwards after the reference swap; no state changes.
            if (adsData == null) {
                return;
            }
            adsData = AdConfigService.getInstance().replaceAd(adsData);
            super.onAdView(adsData);
            if (DLog.isDebug()) {
                NGLog.d("NGAds_adsListener_[onAdView]: ", adsData);
            }
            if (devListener != null) {
                devListener.onAdView(adsData);
            }
        }

        @Override
        public void onAdClicked(AdBase adsData) {
            // Forwards after the reference swap; no state changes.
            if (adsData == null) {
                return;
            }
            adsData = AdConfigService.getInstance().replaceAd(adsData);
            super.onAdClicked(adsData);
            if (DLog.isDebug()) {
                NGLog.d("NGAds_adsListener_[onAdClicked]: ", adsData);
            }
            if (devListener != null) {
                devListener.onAdClicked(adsData);
            }
        }

        //仅应用于激励视频的监听器
        @Override
        public void onRewarded(AdBase adsData) {
            // The loaded time is cleared before forwarding the reward.
            if (adsData == null) {
                return;
            }
            adsData.adLoadedTime = 0;
            adsData = AdConfigService.getInstance().replaceAd(adsData);
            super.onRewarded(adsData);
            if (DLog.isDebug()) {
                NGLog.d("NGAds_adsListener_[onRewarded]: ", adsData);
            }
            if (devListener != null) {
                devListener.onRewarded(adsData);
            }
        }

        @Override
        public void onAdViewEnd(AdBase adsData) {
            // The loaded time is cleared before forwarding the end-of-view event.
            if (adsData == null) {
                return;
            }
            adsData.adLoadedTime = 0;
            adsData = AdConfigService.getInstance().replaceAd(adsData);
            super.onAdViewEnd(adsData);
            if (DLog.isDebug()) {
                NGLog.d("NGAds_adsListener_[onAdViewEnd]: ", adsData);
            }
            if (devListener != null) {
                devListener.onAdViewEnd(adsData);
            }
        }

        @Override
        public void onAdClosed(AdBase adsData) {
            // onAdClosedCache restores mutexed ads, clears the type's fail list and recaches.
            // Closes on home pages skip the new bidding load.
            if (adsData == null) {
                return;
            }
            adsData.adLoadedTime = 0;
            adsData.lastLoadFailedTime = 0;
            adsData = AdConfigService.getInstance().replaceAd(adsData);
            super.onAdClosed(adsData);
            if (DLog.isDebug()) {
                NGLog.d("NGAds_adsListener_[onAdClosed]: ", adsData);
            }
            onAdClosedCache(adsData);
            if (devListener != null) {
                devListener.onAdClosed(adsData);
            }
            if ("home".equals(adsData.page)) {
                return;
            }
            isConfigurationBidding(adsData.type);
        }

    };

    /**
     * 修改是否有广告以及数据
     */
    private void cacheOnSuccess(final AdBase adData) {
        // Removes the succeeded ad from the fail list, then recaches so remaining platforms also
        // fill. Errors such as a null type are logged only.
        try {
            int hashCode = adData.type.hashCode();
            AdBase base;
            CopyOnWriteArrayList<AdBase> fails;
            if (SparseArrayUtils.containsKey(failMap,hashCode)) {
                fails = failMap.get(hashCode);
                base = findSameAd(fails, adData);
                if (base != null) {
                    fails.remove(base);
                }
            }
            if (DLog.isDebug()) {
                DLog.d("NGAds_AdManager_successCache_[cache]_name: " + adData.name + "_type: " + adData.type);
            }
            cache(adData.type, "success");
        } catch (Exception e) {
            DLog.e(e);
        }
    }

    /**
     * 从缓存失败池中移除该广告数据
     */
    private void removeFromFailCache(final AdBase adData) {
        // Same removal without a recache; cacheAd calls it just before a load attempt.
        try {
            int hashCode = adData.type.hashCode();
            AdBase base;
            CopyOnWriteArrayList<AdBase> fails;
            if (SparseArrayUtils.containsKey(failMap,hashCode)) {
                fails = failMap.get(hashCode);
                base = findSameAd(fails, adData);
                if (base != null) {
                    fails.remove(base);
                }
            }
        } catch (Exception e) {
            DLog.e(e);
        }
    }

    /**
     * 重置指定类型广告的失败广告缓存
     *
     * @param adType 广告类型
     */
    public void resetFail(String adType) {
        // Empties the list but keeps its entry in failMap; adType must be non-null.
        CopyOnWriteArrayList<AdBase> fails;
        int type = adType.hashCode();
        if ((fails = failMap.get(type)) != null) {
            fails.clear();
        }
    }

    /**
     * 自动成功广告，重置失败广告的缓存
     */
    private void autoSuccess(AdBase adData) {
        // Same removal as removeFromFailCache, used when cacheAd finds an adapter already ready.
        if (DLog.isDebug()) {
            NGLog.d("NGAds_AdManager_[autoSuccess] ", adData);
        }
        try {
            int tId = adData.type.hashCode();
            if (SparseArrayUtils.containsKey(failMap,tId)) {
                CopyOnWriteArrayList<AdBase> fails = failMap.get(tId);
                AdBase base = findSameAd(fails, adData);
                if (base != null) {
                    fails.remove(base);
                }
            }
        } catch (Exception e) {
            DLog.e(e);
        }
    }

    /**
     * 添加广告到缓存失败池中
     */
    private void addToFailCache(final AdBase adData) {
        // Creates the type's list on first failure and adds the ad only if hasThis finds no match.
        // It then recaches, so getAbleAds excludes this platform and tries the rest. Example: when
        // admob fails for interstitial, the next round loads only the other interstitial
        // platforms.
        try {
            int hashCode = adData.type.hashCode();
            CopyOnWriteArrayList<AdBase> fails;
            if (SparseArrayUtils.containsKey(failMap,hashCode)) {
                fails = failMap.get(hashCode);
            }else {
                fails = new CopyOnWriteArrayList<AdBase>();
                failMap.put(hashCode, fails);
            }

            if (!AdCacheManager.getInstance().hasThis(fails, adData)) {
                fails.add(adData);

            }
            if (DLog.isDebug()) {
                DLog.d("NGAds_AdManager_failCache_[cache]_name: " + adData.name + "_type: " + adData.type);
            }
            cache(adData.type, "fail");
        } catch (Exception e) {
            DLog.e(e);
        }
    }

    /**
     * 广告关闭后移除展示记录、清空失败缓存并重新缓存
     */
    private void onAdClosedCache(final AdBase adData) {
        // The showing record is dropped before mutexShow, and mutexShow looks only for banner and
        // native records, so only those are brought back.
        try {
            int tId = adData.type.hashCode();
            if (SparseArrayUtils.containsKey(onShowMap,tId)) {
                onShowMap.remove(tId);
            }
            mutexShow(adData);
            if (SparseArrayUtils.containsKey(failMap,tId)) {
                failMap.get(tId).clear();
            }
            if (DLog.isDebug()) {
                DLog.d("NGAds_AdManager_adClosed_[cache]_name: " + adData.name + "_type: " + adData.type);
            }
            cache(adData.type, "adclosed");
        } catch (Exception e) {
            DLog.e(e);
        }
    }


    /**
     * 读取app AndroidManifest 的 MetaData 配置信息
     *
     * @param key            meta-data标签名
     * @return String AppMetaData的value, 可能是null
     */
    public static String getAppMetaData(Context context, String key) {
        // Returns null for a null context or an empty key, a missing meta-data bundle or key, or
        // an unknown package (the exception is printed). Bundle.getString also returns null when
        // the stored value is not a String, such as an integer meta-data value.
        if (context == null || TextUtils.isEmpty(key)) {
            return null;
        }
        String resultData = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);

                if (applicationInfo != null) {
                    if (applicationInfo.metaData != null) {
                        resultData = applicationInfo.metaData.getString(key);
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return resultData;
    }


}
