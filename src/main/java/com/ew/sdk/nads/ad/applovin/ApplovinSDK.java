/*
 * Sets AppLovin's age-restriction privacy flag from the stored age value, then starts the AppLovin
 * SDK only when the app manifest carries an SDK key. Any exception along the way goes to the
 * shared ad listener as an error.
 */
package com.ew.sdk.nads.ad.applovin;

import android.text.TextUtils;

import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.ew.sdk.ads.model.AdBase;
import com.ew.sdk.nads.AdManager;
import com.ew.sdk.plugin.AppStart;
import com.ew.sdk.plugin.Constant;
import com.ew.sdk.utils.DLog;
import com.ew.sdk.utils.SystemUtils;

public class ApplovinSDK {
    public static void initAd(){
        try {
            // Ages below 16 mark the user as age restricted, and 16 or more clears the flag, so an
            // age of exactly 16 passes false.
            if (Constant.agreeChildren < 16){
                // 如果用户未满16岁，标记为年龄受限用户
                AppLovinPrivacySettings.setIsAgeRestrictedUser(true, AppStart.mApp.getApplicationContext());
            } else {
                AppLovinPrivacySettings.setIsAgeRestrictedUser(false, AppStart.mApp.getApplicationContext());
            }
            String sdkKey = SystemUtils.getMetaDataInApp("applovin.sdk.key");
            if (DLog.isDebug()) {
                DLog.d("AppLovinSDK", "initAd", "applovin", null, null, "sdk_key = " + sdkKey);
            }
            // An absent or empty key skips initialization without reporting any error.
            if (!TextUtils.isEmpty(sdkKey)){
                if (DLog.isDebug()){
                    DLog.d("AppLovinSDK", "initAd", "applovin", null, null, "init ad");
                }
                AppLovinSdk.initializeSdk(AppStart.mApp);
            }
        } catch (Exception e){
            // Any exception from the privacy calls, the metadata lookup or initialization lands
            // here. It is reported against a placeholder AdBase tagged with the network name and
            // "sdk_key".
            AdManager.getInstance().adsListener.onAdError(new AdBase("applovin", "sdk_key"),
                    "applovin sdk not found,if not use applovin, please ignore!",e);
        }
    }
}
