/*
 * Detects at runtime which analytics SDKs are on the classpath by looking up one marker class for
 * each. It stores the results in static flags, then routes application and activity lifecycle
 * events to the matching platform wrappers. initSDK must run first, because it fills the flags and
 * reads UMENG_SWITCH. Before that, every has-flag is false, so the lifecycle methods do nothing.
 */
package com.ew.sdk.data.analysis;

import android.app.Activity;
import android.content.Context;

import com.ew.sdk.data.analysis.platform.AdjustPla;
import com.ew.sdk.data.analysis.platform.FacebookPla;
import com.ew.sdk.data.analysis.platform.GameAnalyticsPla;
import com.ew.sdk.data.analysis.platform.UmengGamePla;
import com.ew.sdk.data.analysis.platform.UmengPla;
import com.ew.sdk.plugin.BaseAgent;
import com.ew.sdk.utils.SystemUtils;

/**
 * 统计管理类。
 */
public class PlatformManager {


    /**
     * flag. umeng switch.
     */
    protected static boolean umengSwitch = true;
    /**
     * flag. is umeng sdk enabled.
     */
    protected static boolean hasUmengSdk;
    /**
     * flag. is umeng game sdk enabled.
     */
    protected static boolean hasUmengGameSdk;
    /**
     * flag. is game analytics sdk enabled.
     */
    protected static boolean hasGameAnalyticsSdk;
    /**
     * flag. is adjust sdk enabled
     */
    public static boolean mHasAjAnalySdk;

    /**
     * Only the Umeng game variant starts here. Plain Umeng is started earlier, in initSDK.
     */
    private static void onCreateUmengGame(Context context) {
        if (umengSwitch && hasUmengGameSdk)
            UmengGamePla.onCreate(context);
    }

    /**
     * Maps a platform key to its marker class. An unknown key gives false.
     */
    private static boolean isAnalySdkEnabled(String platform) {
        switch (platform) {
            case "umeng":
                return isClassPresent("com.umeng.analytics.MobclickAgent");
            case "umeng_game":
                return isClassPresent("com.umeng.analytics.game.UMGameAgent");
            case "facebook_analytics":
                return isClassPresent("com.facebook.appevents.AppEventsLogger");
            case "adjust":
                return isClassPresent("com.adjust.sdk.Adjust");
            case "game_analytics":
                return isClassPresent("com.gameanalytics.sdk.GameAnalytics");
            default:
                return false;
        }
    }

    /**
     * Class.forName also initializes the class. Only ClassNotFoundException becomes false; other
     * errors from loading propagate to the caller.
     */
    private static boolean isClassPresent(final String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * 获取adjust上报的userid
     *
     * @return adjust的adid，无adjust sdk时为空字符串
     */
    public static String getAdjustAdId() {
        // The flag is false until initSDK has run, so calls made before then return "".
        if (mHasAjAnalySdk) {
            return AdjustPla.getUserId();
        }
        return "";
    }

    public static void initGaAnalySwitch(boolean pSwitch) {
        // This has effect only after initSDK has set hasGameAnalyticsSdk. It must also come before
        // onCreate, since GameAnalyticsPla.initSDK reads analySwitch when it is called.
        if (hasGameAnalyticsSdk) {
            GameAnalyticsPla.analySwitch = pSwitch;
        }
    }

    /**
     * 初始化渠道sdk
     */
    public static void initSDK() {
        // The Adjust flag is stored so that getAdjustAdId and the Adjust start below can reuse it
        // without another class lookup.
        mHasAjAnalySdk = isAnalySdkEnabled("adjust");

        hasUmengSdk = isAnalySdkEnabled("umeng");
        hasUmengGameSdk = isAnalySdkEnabled("umeng_game");
        hasGameAnalyticsSdk = isAnalySdkEnabled("game_analytics");
        // This overwrites the default true. The value gates both Umeng variants in onCreate,
        // onPause, onResume and onExit.
        umengSwitch = SystemUtils.getMetaDataBoolean("UMENG_SWITCH");
        if (umengSwitch && hasUmengSdk) {
            UmengPla.applicationOnCreate();
        }

        //facebook
        if (isAnalySdkEnabled("facebook_analytics")) {
            FacebookPla.applicationOnCreate();
        }
        //adjust
        if (PlatformManager.mHasAjAnalySdk) {
            AdjustPla.applicationOnCreate();
        }
    }

    public static void onCreate(Context context) {
        onCreateUmengGame(context);
        if (hasGameAnalyticsSdk) {
            // Any Context that is not an Activity falls back to BaseAgent.currentActivity. If that
            // is null, GameAnalyticsPla.initSDK logs and returns.
            if (context instanceof Activity) {
                GameAnalyticsPla.initSDK((Activity) context);
            } else {
                GameAnalyticsPla.initSDK(BaseAgent.currentActivity);
            }
        }
    }

    public static void onExit(Context context) {
        if (umengSwitch) {
            // The game variant takes precedence. When both Umeng SDKs are present, only
            // UmengGamePla gets the event; the same rule holds in onPause and onResume.
            if (hasUmengGameSdk) {
                UmengGamePla.onExit(context);
            } else if (hasUmengSdk) {
                UmengPla.onExit(context);
            }
        }
    }

    public static void onPause(Context context) {
        if (umengSwitch) {
            if (hasUmengGameSdk) {
                UmengGamePla.onPause(context);
            } else if (hasUmengSdk) {
                UmengPla.onPause(context);
            }
        }
    }

    public static void onResume(Context context) {
        if (umengSwitch) {
            if (hasUmengGameSdk) {
                UmengGamePla.onResume(context);
            } else if (hasUmengSdk) {
                UmengPla.onResume(context);
            }
        }
    }

}
