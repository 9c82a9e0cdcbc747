/*
 * Holds the shared Smaato setup used by both bidding adapters: a static flag telling whether the
 * SDK was started, a parser that takes the slot part out of a configured unit id, and init. init
 * reads the publisher id from the app manifest, writes IAB consent keys to the default shared
 * preferences, and starts SmaatoSdk.
 */
package com.ew.sdk.nads.ad.smaato;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.ew.sdk.nads.AdManager;
import com.fineboost.core.plugin.AppHolder;
import com.fineboost.utils.LogUtils;
import com.smaato.sdk.core.Config;
import com.smaato.sdk.core.SmaatoSdk;

/*
 * Smaato 广告的原生sdk API 代理
 */


public class SmaatoSDK {

    /**
     * Set true only after SmaatoSdk.init returns. A missing publisher id or an exception leaves it
     * false, so the next call tries again.
     */
    public static boolean isInitSmatto = false;

    /**
     * Splits on underscores and returns the second piece: "app_slot" gives "slot" and "a_b_c"
     * gives "b". Null or empty input, or a string with no underscore, gives null.
     */
    protected static String parseSlotId(String slotId) {
        if (TextUtils.isEmpty(slotId)) {
            return null;
        }
        String[] AppId_SlotID = slotId.split("_");
        if (AppId_SlotID.length >= 2) {
            return AppId_SlotID[1];
        }
        return null;
    }

    // ---------------------------- 初始化 ----------------------------------

    public static void init() {
        if (isInitSmatto) {
            if (LogUtils.isDebug()) {
                LogUtils.debug("NGAds_SmattoSDK Has been initialized...");
            }
            return;
        }
        try {
            // Read from application meta-data under the SDK's publisher key; a null or empty value
            // stops init without setting the flag.
            String publisherId = AdManager.getInstance().getAppMetaData(AppHolder.application, "com.smaato.sdk.android.PUBLISHER_ID");
            if (publisherId == null || publisherId.equals("")) {
                if (LogUtils.isDebug()) {
                    if (LogUtils.isDebug()) {
                        LogUtils.debug("NGAds_SmattoSDK publisherId is null...");
                    }
                }

                return;
            }

            // About GDPR
            // To access PreferenceManager.
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(AppHolder.application);

            // "gdprSubject" can have three values:
            // "0" - GDPR does not apply.
            // "1" - GDPR applies.
            // "-1" - Undefined (default value).
            SharedPreferences.Editor edit = prefs.edit();
            edit.putString("IABConsent_SubjectToGDPR", "0");
            // "gdprConsent" is the GDPR strings, Vendor Consent String.
            edit.putString("IABConsent_ConsentString", "0");
            // commit writes synchronously, so both keys are stored before SmaatoSdk.init runs.
            edit.commit();

            Config config = Config.builder().setHttpsOnly(false).build();
            SmaatoSdk.init(AppHolder.application, config, publisherId);

            isInitSmatto = true;

        } catch (Exception e) {
            LogUtils.logException(e);
        }

    }
}
