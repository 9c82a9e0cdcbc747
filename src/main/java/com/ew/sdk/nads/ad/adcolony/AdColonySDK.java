/*
 * Configures the AdColony SDK from the ad config at most once, unless an attempt fails. The result
 * is kept in Constant.adColonyInited, which each adapter checks before calling here. If the ids
 * are missing or configure fails, the flag goes back to false, so a later adapter load tries
 * again.
 */
package com.ew.sdk.nads.ad.adcolony;

import android.text.TextUtils;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAppOptions;
import com.ew.sdk.ads.common.Constant;
import com.ew.sdk.ads.model.AdData;
import com.ew.sdk.nads.AdManager;
import com.ew.sdk.nads.service.AdConfigService;
import com.ew.sdk.plugin.BaseAgent;
import com.ew.sdk.utils.DLog;

public class AdColonySDK {

    public static void initAd() {
        if (Constant.adColonyInited) return;
        // The flag is set before configuring so repeat calls return at once; it is then
        // overwritten with the real result.
        Constant.adColonyInited = true;

        // The consent string is "1" and GDPR is marked required only when the policy was agreed
        // and GDPR confirmed. Otherwise it is "0" and not required.
        boolean isGdpr = com.ew.sdk.plugin.Constant.agreePolicy && com.ew.sdk.plugin.Constant.confirm_gdpr;
        String consent = "0";
        if (isGdpr) consent = "1";

        String adcolonyAppId, adcolonyZoneId;
        adcolonyAppId = AdConfigService.getInstance().adcolonyAppId;
        adcolonyZoneId = AdConfigService.getInstance().adcolonyZoneId;
        if (DLog.isDebug())
            DLog.d("AdColonySDK", "initAd", "adcolony", null, null, "adcolonyAppId = " + adcolonyAppId + ", adcolonyZoneId = " + adcolonyZoneId);

        if (!TextUtils.isEmpty(adcolonyAppId) && !TextUtils.isEmpty(adcolonyZoneId)) {
            // The zone config is comma-separated, so "z1,z2" registers two zones.
            String[] adcolonyZoneIdArr = adcolonyZoneId.split(",");
            try {
                AdColonyAppOptions appOptions = new AdColonyAppOptions()
                        .setGDPRConsentString(consent)
                        .setGDPRRequired(isGdpr);
                // Configures against BaseAgent's current activity. Any exception resets the flag
                // and is reported through the manager's listener.
                Constant.adColonyInited = AdColony.configure(BaseAgent.currentActivity, appOptions, adcolonyAppId, adcolonyZoneIdArr);
            } catch (Exception e) {
                Constant.adColonyInited = false;
                AdManager.getInstance().adsListener.onAdError(new AdData("adcolony", "app_id"), "adcolony sdk not found,if not use adcolony, please ignore!", e);
            }
        } else {
            Constant.adColonyInited = false;
        }
    }
}
