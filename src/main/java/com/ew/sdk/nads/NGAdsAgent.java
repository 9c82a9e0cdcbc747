/*
 * Acts as a static facade the game calls for ads: most calls hand off to the AdManager,
 * BannerManager, GiftManager, OfferWallManager or AdConfigService singletons, and setters write
 * into shared static Constant fields that those managers read. Activity lifecycle calls are
 * forwarded to AdManager, and onResume/onPause also attach and detach a HomeWatcher. A home press
 * with no interstitial showing arms a flag, and the next onResume consumes it to try a switch-in
 * interstitial. initData must run before the one-time SDK version check, which itself needs
 * setVersionEnable(true) beforehand. The level interstitial path keeps one flag across a
 * before-level call and the following after-level call.
 */
package com.ew.sdk.nads;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.PinkiePie;
import com.applovin.sdk.AppLovinSdk;
import com.chartboost.sdk.Chartboost;
import com.ew.sdk.ads.AdListener;
import com.ew.sdk.ads.common.AdType;
import com.ew.sdk.ads.common.Constant;
import com.ew.sdk.nads.ad.AdAdapter;
import com.ew.sdk.nads.ad.facebook.FacebookBanner;
import com.ew.sdk.nads.ad.fbidding.FbiddingBanner;
import com.ew.sdk.nads.ad.unity.UnityAdSdk;
import com.ew.sdk.nads.manager.BannerManager;
import com.ew.sdk.nads.manager.GiftManager;
import com.ew.sdk.nads.manager.OfferWallManager;
import com.ew.sdk.nads.model.AdDelay;
import com.ew.sdk.nads.model.AdsData;
import com.ew.sdk.nads.service.AdConfigService;
import com.ew.sdk.nads.view.HomeWatcher;
import com.ew.sdk.plugin.AppStart;
import com.ew.sdk.plugin.BaseAgent;
import com.ew.sdk.utils.ConditionUtils;
import com.ew.sdk.utils.DLog;
import com.ew.sdk.utils.SystemUtils;
import com.inmobi.sdk.InMobiSdk;
import com.ironsource.mediationsdk.utils.IronSourceUtils;
import com.tapjoy.Tapjoy;

import java.util.ArrayList;

public class NGAdsAgent {

    /**
     * Carries state from a startPos 1 call to the next startPos 2 call of showInterstitial; when
     * true, that after-level call clears it and shows nothing.
     */
    private static boolean skipNextInterstitial;

    /**
     * Set by the home-press listener and consumed, then cleared, by the next onResume; onCreate
     * also resets it.
     */
    private static boolean noInterstitialOnHome;

    /**
     * Makes checkSdkVersions do its work at most once per process, even if initData is called
     * again.
     */
    private static boolean versionChecked;

    /**
     * Replaced with a new watcher on every onResume; onPause detaches its listener and stops it,
     * so only the current activity's watcher is active.
     */
    private static HomeWatcher homeWatcher;

    /**
     * Does nothing unless Constant.checkVersionEnable is already true when initData reaches it,
     * and then only checks platforms that AdPlatform reports as present in the SDK.
     */
    private static void checkSdkVersions() {
        // The flag is set before any check runs, so an exception partway through is not retried on
        // a later initData call.
        if (com.ew.sdk.ads.common.Constant.checkVersionEnable && !versionChecked) {
            versionChecked = true;
            if (AdPlatform.isPlatformSdkIn("facebook")) {
                // This form passes a class name and a field name, letting AdManager read the
                // version reported by the platform's BuildConfig and compare it with the expected
                // string.
                AdManager.checkVersion("com.facebook.ads.BuildConfig", "VERSION_NAME"
                        , "5.3.0", "facebook");
            }
            if (AdPlatform.isPlatformSdkIn("unityads")) {
                AdManager.checkVersion("com.unity3d.ads.BuildConfig", "VERSION_NAME"
                        , "3.0.0", "unityads");
            }
            if (AdPlatform.isPlatformSdkIn("vungle")) {
                // The three-argument calls pass a found version, then the version the log shows
                // after the arrow; for this and other platforms both strings are written in the
                // code.
                AdManager.checkVersion("6.4.10", "6.4.10"
                        , "vungle");
                DLog.d("平台：vungle 版本检测：版本是否一致...Version:" + "6.4.10" + " ---> " + "6.4.10");
            }
            if (AdPlatform.isPlatformSdkIn("admob")) {
                // The admob version is read as an integer from the app manifest meta-data and
                // turned into a string so it can be compared like the others.
                int admobVer = SystemUtils.getMetaDataByInt("com.google.android.gms.version");
                AdManager.checkVersion(String.valueOf(admobVer), "12451000"
                        , "admob");
                DLog.d("平台：admob 版本检测：版本是否一致...Version:" + admobVer + " ---> " + "12451000");
            }
            if (AdPlatform.isPlatformSdkIn("adcolony")) {
                AdManager.checkVersion("3.3.10", "3.3.10", "adcolony");
                DLog.d("平台：adcolony 版本检测：版本是否一致...Version:" + "3.3.10" + " ---> " + "3.3.10");
            }
            if (AdPlatform.isPlatformSdkIn("appnext")) {
                AdManager.checkVersion("2.4.3.472", "2.4.3.472", "appnext");
                DLog.d("平台：appnext 版本检测：版本是否一致...Version:" + "2.4.3.472" + " ---> " + "2.4.3.472");
            }
            if (AdPlatform.isPlatformSdkIn("inmobi")) {
                String inmobiVer = InMobiSdk.getVersion();
                AdManager.checkVersion(String.valueOf(inmobiVer), "7.2.8", "inmobi");
                DLog.d("平台：inmobi 版本检测：版本是否一致...Version:" + inmobiVer + " ---> " + "7.2.8");
            }
            if (AdPlatform.isPlatformSdkIn("ironsrc")) {
                String ironsrcVer = IronSourceUtils.getSDKVersion();
                AdManager.checkVersion(String.valueOf(ironsrcVer), "6.8.4", "ironsrc");
                DLog.d("平台：ironsrc 版本检测：版本是否一致...Version:" + ironsrcVer + " ---> " + "6.8.4");
            }
            if (AdPlatform.isPlatformSdkIn("mobvista")) {
                AdManager.checkVersion("9.10.2", "9.10.2", "mobvista");
                DLog.d("平台：mobvista 版本检测：版本是否一致...Version:" + "9.10.2" + " ---> " + "9.10.2");
            }
            if (AdPlatform.isPlatformSdkIn("tapjoy")) {
                String tapjoyVer = Tapjoy.getVersion();
                AdManager.checkVersion(String.valueOf(tapjoyVer), "12.2.1", "tapjoy");
                DLog.d("平台：tapjoy 版本检测：版本是否一致...Version:" + tapjoyVer + " ---> " + "12.2.1");
            }
            if (AdPlatform.isPlatformSdkIn("chartboost")) {
                String chartboostVer = Chartboost.getSDKVersion();
                AdManager.checkVersion(String.valueOf(chartboostVer), "7.3.1", "chartboost");
                DLog.d("平台：chartboost 版本检测：版本是否一致...Version:" + chartboostVer + " ---> " + "7.3.1");
            }
            if (AdPlatform.isPlatformSdkIn("applovin")) {
                String applovinVer = AppLovinSdk.VERSION;
                AdManager.checkVersion(String.valueOf(applovinVer), "9.6.2", "applovin");
                DLog.d("平台：applovin 版本检测：版本是否一致...Version:" + applovinVer + " ---> " + "9.6.2");
            }
            if (AdPlatform.isPlatformSdkIn("sen")) {
                AdManager.checkVersion("1.1.5.2.2", "1.1.5.2.2", "sen");
                DLog.d("平台：sen 版本检测：版本是否一致...Version:" + "1.1.5.2.2" + " ---> " + "1.1.5.2.2");
            }
        }

    }

    public static boolean canBackPressed() {
        return AdManager.getInstance().canBackPressed();
    }


    public static void exitGame(Context context) {
        AdManager.getInstance().exitGame();
    }

    public static int getCurrencyBalance() {
        return OfferWallManager.getInstance().getCurrencyBalance();
    }


    public static boolean hasBanner(String unionId) {
        return BannerManager.getInstance().hasBanner();
    }


    public static boolean hasInterstitial(String page) {
        return AdManager.getInstance().hasInterstitial(page);
    }


    /**
     * The returned value comes only from GiftManager; when there is no gift, the interstitial and
     * video checks run but their results are not used.
     */
    public static boolean hasInterstitialGift(String page) {
        boolean itst = GiftManager.getInstance().hasInterstitialGift(page);
        if (!itst) {
            //没有插屏就走视屏
            hasInterstitial(page);
            hasVideo(page);
        }
        return itst;
    }


    /**
     * Type 1 routes to the interstitial native check and type 2 to the banner check; any other
     * type returns false without asking a manager.
     */
    public static boolean hasNative(int type, String unionId) {
        if (type == 1) {//插屏Native
            return hasNative(unionId);
        } else if (type == 2) {//banner Native
            return hasBanner(unionId);
        }
        return false;
    }

    public static boolean hasNative(String unionId) {
        return AdManager.getInstance().hasNative(unionId);
    }


    public static boolean hasOfferVideo(String page) {
        return OfferWallManager.getInstance().hasOfferVideo(page);
    }


    public static boolean hasPlayIcon(String unionId) {
        return AdManager.getInstance().hasPlayIcon(unionId);
    }


    public static boolean hasTapjoyOffer(String page) {
        return AdManager.getInstance().hasOfferVideo(page);
    }


    public static boolean hasVideo(String page) {
        return AdManager.getInstance().hasVideo(page);
    }

    public static int hasVideoOrTask(String page) {
        return AdConfigService.getInstance().hasVideoOrTask(page);
    }

    public static void hideBanner(Activity activity) {
        AdManager.getInstance().hideBanner();
    }

    public static void hideInterstitial() {
        AdManager.getInstance().hideInterstitial();
    }

    public static void hideNative() {
        AdManager.getInstance().hideNative();
    }

    public static void hidePlayIconAd(Activity activity, String unionId) {
        AdManager.getInstance().hidePlayIconAd(activity, unionId);
    }

    /**
     * Any exception from AdManager.initData is logged and also skips the version check, because
     * both calls share one try block.
     */
    public static void initData(Context context) {
        try {
            AdManager.getInstance().initData();
            checkSdkVersions();
        } catch (Exception e) {
            DLog.e(e);
        }
    }

    /**
     * Loads banners only for configured banner entries named facebook or fbidding, and only when
     * the facebook platform SDK is present.
     */
    public static void loadFbBanner() {
        try {
            if (AdPlatform.isPlatformSdkIn("facebook")) {
                // A missing banner list in the config yields null, which skips the loop.
                ArrayList<AdsData> facebookAds = AdConfigService.getInstance().allAdDatas.get(AdType.TYPE_BANNER_HASH);
                if (facebookAds != null) {
                    for (AdsData adsData : facebookAds) {
                        if ("facebook".equals(adsData.name)) {
                            AdAdapter ad = AdManager.getInstance().getCreatedAdAdapter(adsData);
                            // The adapter is cast by entry name; an adapter of an unexpected class
                            // would throw ClassCastException, which the outer catch prints and
                            // which stops the remaining entries.
                            if (ad != null) {
                                ((FacebookBanner) ad).loadAdBanner();
                            }
                        } else if ("fbidding".equals(adsData.name)) {
                            AdAdapter ad = AdManager.getInstance().getCreatedAdAdapter(adsData);
                            if (ad != null) {
                                ((FbiddingBanner) ad).loadAdBanner();
                            }
                        }
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onCreate(Activity activity) {
        AdManager.getInstance().onCreate(activity);
        // Clearing the flag here keeps a home press from an earlier activity from triggering a
        // switch-in interstitial in a new one.
        noInterstitialOnHome = false;
    }

    public static void onDestroy(Activity activity) {
        AdManager.getInstance().onDestroy(activity);
    }

    public static void onPause(Activity activity) {
        AdManager.getInstance().onPause(activity);
        // Removing the listener before stopping means a late home event cannot set the flag while
        // the app is paused.
        if (homeWatcher != null) {
            homeWatcher.setOnHomePressedListener(null);
            homeWatcher.stopWatch();
        }
    }

    /**
     * The flag checked below was set before this resume, so the interstitial is shown on the
     * return from home, not on the press itself.
     */
    public static void onResume(Activity activity) {
        try {
            AdManager.getInstance().onResume(activity);
            // A fresh watcher is bound to each resumed activity, so it always refers to the
            // activity now in front.
            homeWatcher = new HomeWatcher(activity);
            homeWatcher.setOnHomePressedListener(new HomeWatcher.OnHomePressedListener() {
                @Override
                public void onHomePressed() {
                    // The flag becomes true when onShowMap is null, empty, or has no interstitial
                    // key (indexOfKey below zero); a home press while an interstitial is on screen
                    // does not arm a switch-in ad.
                    noInterstitialOnHome = AdManager.getInstance().onShowMap == null
                            || AdManager.getInstance().onShowMap.size() == 0
                            || AdManager.getInstance().onShowMap.indexOfKey(AdType.TYPE_INTERSTITIAL_HASH) < 0;
                }
            });
            homeWatcher.startWatch();
            // sAdBoostModule may be null
            if ((AdManager.getInstance().sAdBoostModule != null ? !AdManager.getInstance().sAdBoostModule.hasShowExit() : true)
                    && com.ew.sdk.ads.common.Constant.homeShowInterstitial && noInterstitialOnHome) {
                // only once per return from the home screen
                noInterstitialOnHome = false;
                // A true result from adCtrl for the interstitial "switchin" action blocks the ad;
                // the flag has already been cleared, so a blocked attempt is not repeated.
                if (ConditionUtils.adCtrl("interstitial", "switchin", null)) {
                    return;
                }
                if (DLog.isDebug()) {
                    DLog.d("NGAdsAdsAgent", "onResume", null, "interstitial", "switchin", "interstitial page==>switch action==>show");
                }
                // Shows the switch-in interstitial only after the exit check, the
                // homeShowInterstitial setting and the armed flag have all passed.
                PinkiePie.DianePie();
            }
        } catch (Exception e) {
            DLog.e("AdsAgent onResume error==>", e);
        }
    }

    public static void onStart(Activity activity) {
        AdManager.getInstance().onStart(activity);
    }

    public static void onStop(Activity activity) {
        AdManager.getInstance().onStop(activity);
    }

    public static void resetAd() {
        AdManager.getInstance().resetAd();
    }

    public static void setAdListener(AdListener listener) {
        AdManager.getInstance().setDevAdListener(listener);
    }

    public static void setAdmobMaxRating(String admobMaxRating) {
        com.ew.sdk.ads.common.Constant.admobMaxRating = admobMaxRating;
    }

    public static void setAdmobTestId(String admobTestId) {
        com.ew.sdk.ads.common.Constant.admobTestId = admobTestId;
    }

    public static void setFacebookTestId(String fbTestId) {
        com.ew.sdk.ads.common.Constant.fbTestId = fbTestId;
    }

    public static void setFullScreenCtrl(boolean fullscreenCtrl) {
        com.ew.sdk.ads.common.Constant.fullscreenCtrl = fullscreenCtrl;
    }

    public static void setHomeShowInterstitial(boolean homeShowInterstitial) {
        com.ew.sdk.ads.common.Constant.homeShowInterstitial = homeShowInterstitial;
    }

    public static void setIsChildDirected(boolean isChildDirected) {
        com.ew.sdk.ads.common.Constant.childDirected = isChildDirected;
        // Also stores the value in AppStart.cache under "isChildDirected", so it is kept beyond
        // the static field.
        AppStart.cache.putBoolean("isChildDirected", isChildDirected);
    }

    public static void setLevel(int m_Level) {
        com.ew.sdk.plugin.Constant.gameLevel = m_Level;
    }

    public static void setMobvistaRewardId(String mobvistaRewardId) {
        com.ew.sdk.ads.common.Constant.mobvistaRewardID = mobvistaRewardId;
    }

    public static void setNativeBackgroundColor(int nativeBackgroundColor) {
        com.ew.sdk.ads.common.Constant.nativeBackgroundColor = nativeBackgroundColor;
    }

    public static void setNoActivity(boolean noActivity) {
        com.ew.sdk.ads.common.Constant.noActivity = noActivity;
    }

    public static void setScreenDirection(int screenDirection) {
        com.ew.sdk.ads.common.Constant.screenDirection = screenDirection;
    }

    public static void setTJOfferVideoReward(int reward) {
        OfferWallManager.getInstance().setTJOfferVideoReward(reward);
    }

    public static void setTransparentNavBar(boolean isTransparent) {
        com.ew.sdk.ads.common.Constant.transparentNavBar = isTransparent;
    }

    public static void setUnityIntersZoneID(String unityIntersZoneID) {
        UnityAdSdk.interstitialZoneID = unityIntersZoneID;
    }

    public static void setUnityRewardedZoneId(String unityRewardedZoneId) {
        UnityAdSdk.rewardedZoneID = unityRewardedZoneId;
    }

    /**
     * Must be called before initData, because checkSdkVersions reads this flag only once.
     */
    public static void setVersionEnable(boolean enable) {
        com.ew.sdk.ads.common.Constant.checkVersionEnable = enable;
    }

    public static void showBanner(Activity activity) {
        // The AdManager instance is fetched first, then PinkiePie.DianePie() is called; the
        // activity argument is not passed on.
        AdManager.getInstance();
        PinkiePie.DianePie();
    }

    public static void showBanner(Activity activity, int pos) {
        AdManager.getInstance();
        PinkiePie.DianePie();
    }

    public static void showInterstitial(String page) {
        AdManager.getInstance();
        PinkiePie.DianePie();
    }

    /**
     * startPos 1 is the before-level call and startPos 2 the after-level call; any other value, or
     * a missing AdDelay config, shows the ready ad at once with zero delay.
     */
    public static void showInterstitial(final boolean isGap, int startPos, final int defaultDelay, final String page, int interstitialIndex) {
        if (DLog.isDebug()) {
            DLog.d("NGAdsAgent", "showInterstitial", null, "interstitial", page, "intersitital isgap=" + isGap + ",startpos=" + startPos + ",page=" + page);
        }
        // With no ready adapter for the page, AdManager.cache is asked to load an interstitial,
        // and nothing is shown this time.
        final AdAdapter adAdapter = AdManager.getInstance().getReadyAdAdapter("interstitial", page);
        if (adAdapter == null) {
            if (DLog.isDebug()) {
                DLog.d("NGAdsAgent_show interstitial_Before_After_adAdapter is null!! Try cache!");
            }
            AdManager.getInstance().cache("interstitial", "no ad");
            return;
        }
        // Stays 0 except on the startPos 2 path, so every other path posts the show to run on the
        // next handler pass.
        int delayTime = 0;
        AdDelay adDelay = AdConfigService.getInstance().getAdDelay();
        if (adDelay != null) {
            String adName = "default";
            // Example: if the ad's name has a "before" entry, this call shows now and sets
            // skipNextInterstitial, and the following startPos 2 call clears it and returns;
            // without that entry, nothing is shown and the flag is cleared.
            if (startPos == 1) {//vt
                // When AdManager's control check blocks this page, the flag is still set, so the
                // matching after-level ad is suppressed too.
                if (AdManager.getInstance().interstitialHasCtl(page, isGap)) {
                    skipNextInterstitial = true;
                    return;
                }
                // Ads with no config data fall back to the "default" name for the delay lookups.
                if (adAdapter.getAdData() != null) {
                    adName = adAdapter.getAdData().name;
                }
                boolean hasBefore = adDelay.hasBefore(adName);
                if (hasBefore) {
                    skipNextInterstitial = true;
                } else {
                    skipNextInterstitial = false;
                    return;
                }
            } else if (startPos == 2) {//后大关
                // A before-level ad shown or blocked just before means this after-level ad is
                // dropped, once.
                if (skipNextInterstitial) {
                    skipNextInterstitial = false;
                    return;
                }
                skipNextInterstitial = false;

                if (adAdapter.getAdData() != null) {
                    adName = adAdapter.getAdData().name;
                }
                // A return of -1 means no delay is configured for this name; e.g. defaultDelay 500
                // then delays the show by 500 ms.
                delayTime = adDelay.getDelayTime(adName);
                if (delayTime == -1) {
                    delayTime = defaultDelay;
                }
                if (DLog.isDebug()) {
                    DLog.d("NGAdsAgent_showInterstitial_After_delayTime: " + delayTime);
                }
            }
        }
        // The ready adapter captured above is shown from the shared handler, so the ad shown is
        // the one checked, even if a different ad becomes ready during the delay.
        BaseAgent.HANDLER.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    AdManager.getInstance().showBefAftInterstitial(adAdapter, page);
                } catch (Exception e) {
                    DLog.e("showInterstitial e", e);
                }
            }
        }, delayTime);
    }

    public static void showInterstitialGift(String page) {
        try {
            GiftManager.getInstance().showInterstitialGift(page);
        } catch (Exception e) {
            DLog.e("AdsAgent showInterstitial error! with adListener", e);
        }
    }

    public static void showNative(Activity activity, int w, int h, int bgAlpha, int anchor, String unionId) {
        AdManager.getInstance().showNative(activity, w, h, bgAlpha, anchor, unionId);
    }

    public static void showNative(ViewGroup nativeLayout, int adType, String unionId) {
        AdManager.getInstance().showNative(nativeLayout, adType, unionId);
    }

    public static void showOfferVideo(String page) {
        OfferWallManager.getInstance().showOfferVideo(page);
    }

    public static void showPlayIcon(Activity activity, int x, int y, int width, int height, int startDelayTime, int bgAlpha, int duration, String unionId) {
        AdManager.getInstance().showPlayIcon(activity, x, y, width, height, startDelayTime, bgAlpha, duration, unionId);
    }

    public static void showTapjoyOffer(String page) {
        AdManager.getInstance().showOfferVideo(page);
    }

    public static void showVideo(String page) {
        // The extra true argument is always passed from this entry point; its meaning lies in
        // AdManager.showVideo.
        AdManager.getInstance().showVideo(page, true);
    }

}
