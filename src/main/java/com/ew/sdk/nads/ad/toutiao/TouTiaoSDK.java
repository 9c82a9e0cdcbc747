/*
 * Holds the process-wide Toutiao SDK setup shared by the banner, interstitial and video adapters.
 * initAd runs once, guarded by isInitTT. It derives the child-protection and consent flags from
 * PrivacyConfig and passes them, with the configured app id, to TTAdSdk.init. parseCodeId turns an
 * adId into the SDK code id.
 */
package com.ew.sdk.nads.ad.toutiao;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.ew.sdk.nads.service.AdConfigService;
import com.fineboost.core.plugin.ContextHolder;
import com.fineboost.core.plugin.PrivacyConfig;
import com.fineboost.utils.LogUtils;

public class TouTiaoSDK {
    private static int coppa = 0;
    private static int gdpr = 1;
    public static boolean isInitTT = false;

    /**
     * Returns the second underscore-separated part: "tt_9001" gives "9001" and "a_b_c" gives "b".
     * Empty, null or underscore-free input gives null.
     */
    protected static String parseCodeId(String codeId) {
        if (TextUtils.isEmpty(codeId)) {
            return null;
        }
        String[] codeIdArray = codeId.split("_");
        if (codeIdArray.length >= 2) {
            return codeIdArray[1];
        }
        return null;
    }

    public static void initAd() {
        if (isInitTT) {
            return;
        }
        // A userAge of 15 sets coppa to 1, while 16 and above keeps the default of 0.
        if (PrivacyConfig.userAge < 16) {
            coppa = 1;
        }
        // gdpr stays 1 unless consent was both checked and granted.
        if (PrivacyConfig.consentChecked && PrivacyConfig.consentGranted) {
            gdpr = 0;
        }
        String appName = getAppPackageName(ContextHolder.appContext);
        String appID = AdConfigService.getInstance().touTiaoAppId;
        TTAdSdk.init(ContextHolder.appContext, new TTAdConfig.Builder()
                .appId(appID) // appID
                .appName(appName) // 应用名称
                .allowShowPageWhenScreenLock(true)
                .supportMultiProcess(false)
                .coppa(coppa)
                .setGDPR(gdpr)
                .build());
        // Set only after init returns, so an exception thrown by TTAdSdk.init leaves it false and
        // the next loadAd tries again.
        isInitTT = true;
    }

    private static String getAppPackageName(Context context) {
        try {
            // Looks up the package name through PackageManager; on failure null is passed as the
            // app name.
            return context.getPackageManager().getApplicationInfo(context.getPackageName(), 0).packageName;
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.error("TouTiaoSDK_getAppName is Exception!");
            return null;
        }
    }
}
