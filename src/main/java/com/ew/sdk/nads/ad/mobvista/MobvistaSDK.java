/*
 * Initialises the Mintegral SDK once per process with the app id and key from AdConfigService,
 * after passing the user's privacy-policy consent to it. ironMobvistaInitialized is the shared
 * guard that both Mobvista adapters check before calling initAd.
 */
package com.ew.sdk.nads.ad.mobvista;

import android.text.TextUtils;

import com.ew.sdk.ads.model.AdBase;
import com.ew.sdk.nads.AdManager;
import com.ew.sdk.nads.service.AdConfigService;
import com.ew.sdk.plugin.AppStart;
import com.ew.sdk.plugin.Constant;
import com.ew.sdk.utils.DLog;
import com.mintegral.msdk.MIntegralSDK;
import com.mintegral.msdk.out.MIntegralSDKFactory;

import java.util.Map;

public class MobvistaSDK {
    /**
     * Set true just before sdk.init runs, and reset to false if anything in initAd throws.
     */
    public static boolean ironMobvistaInitialized;

    public static void initAd() {
        if (ironMobvistaInitialized) {
            return;
        }

        try {
            MIntegralSDK sdk = MIntegralSDKFactory.getMIntegralSDK();

            // Consent maps to 1 when Constant.agreePolicy is true and 0 otherwise, and is set
            // before init.
            if (Constant.agreePolicy) {
                sdk.setUserPrivateInfoType(AppStart.mApp, "authority_all_info", 1);
            } else {
                sdk.setUserPrivateInfoType(AppStart.mApp, "authority_all_info", 0);
            }

            String mobvistaAppId = AdConfigService.getInstance().mobvistaAppId;
            String mobvistaAppKey = AdConfigService.getInstance().mobvistaAppKey;
            if (DLog.isDebug()) {
                DLog.d("MobvistaSDK", "initAd", "mobvista", null, null, "mobvistaAppId =  " + mobvistaAppId + " mobvistaAppKey = " + mobvistaAppKey);
            }

            // With a missing id or key initAd returns without setting the flag, so the next load
            // tries again.
            if (TextUtils.isEmpty(mobvistaAppId) || TextUtils.isEmpty(mobvistaAppKey)) {
                return;
            }

            Map<String, String> sdkMap = sdk.getMTGConfigurationMap(mobvistaAppId, mobvistaAppKey);
            ironMobvistaInitialized = true;
            sdk.init(sdkMap, AppStart.mApp);
            if (DLog.isDebug()) {
                DLog.d("MobVistaSDK", "onAdInit", "mobvista", null, null, "init ad");
            }
        } catch (Exception e) {
            // There is no adapter adData here, so the error goes to AdManager's global listener
            // with a newly built AdBase for "mobvista".
            AdManager.getInstance().adsListener.onAdError(new AdBase("mobvista", "app_id"), "mobvista sdk not found,if not use mobvista, please ignore!", e);
            ironMobvistaInitialized = false;
        }
    }
}
