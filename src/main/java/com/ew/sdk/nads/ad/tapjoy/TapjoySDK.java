/*
 * Connects the Tapjoy SDK and, once the connection succeeds, asks AdManager to cache Tapjoy ads.
 * initAd applies the GDPR settings from Constant, reads the app key from AdConfigService, and uses
 * initInProgress to block overlapping or repeated connect attempts. The Tapjoy adapters call
 * initAd when a load finds Tapjoy unconnected.
 */
package com.ew.sdk.nads.ad.tapjoy;

import android.text.TextUtils;

import com.ew.sdk.nads.AdManager;
import com.ew.sdk.nads.model.AdsData;
import com.ew.sdk.nads.service.AdConfigService;
import com.ew.sdk.plugin.BaseAgent;
import com.ew.sdk.plugin.Constant;
import com.ew.sdk.utils.DLog;
import com.tapjoy.TJConnectListener;
import com.tapjoy.Tapjoy;

import java.util.ArrayList;
import java.util.Hashtable;

public class TapjoySDK {

    /**
     * Matched against AdsData.name when choosing ads to cache, and returned as the adapter name.
     */
    static final String TAPJOY_NAME = "tapjoy";

    /**
     * Set on entry. It is cleared only when the app key is missing, the connection fails or an
     * exception is thrown. After a successful or existing connection it stays true, so every later
     * initAd returns immediately.
     */
    protected static boolean initInProgress;

    /**
     * Walks every list in allAdDatas. In each list, the first tapjoy entry whose adapter AdManager
     * has already created triggers a cache call for that entry's type, and the break ends that
     * list, so each list causes at most one cache call. Tapjoy entries without a created adapter
     * are skipped.
     */
    private static void cacheTapjoyAds() {
        if (AdConfigService.getInstance().allAdDatas != null) {
            int count = AdConfigService.getInstance().allAdDatas.size();
            if (count > 0) {
                for (int i = 0; i < count; i++) {
                    ArrayList<AdsData> adDatas = AdConfigService.getInstance().allAdDatas.valueAt(i);
                    if (adDatas != null) {
                        int size = adDatas.size();
                        if (size > 0) {
                            for (int j = 0; j < size; j++) {
                                AdsData adData = adDatas.get(j);
                                if (TAPJOY_NAME.equals(adData.name)) {
                                    if (AdManager.getInstance().getCreatedAdAdapter(adData) != null) {
                                        AdManager.getInstance().cache(adData.type, TAPJOY_NAME);
                                        break;
                                    }
                                }
                            }

                        }
                    }
                }
            }
        }
    }


    public static void initAd() {

        if (initInProgress) {
            return;
        }
        initInProgress = true;
        try {
            String gdpr_subject = "0";
            boolean gdpr_consent = false;

            // Consent "1" and GDPR subject true only when both agreePolicy and confirm_gdpr are
            // set; otherwise "0" and false. These values are applied before the key check, so they
            // are set even when no connect follows.
            if (Constant.agreePolicy && Constant.confirm_gdpr) {
                gdpr_subject = "1";
                gdpr_consent = true;
            }
            Tapjoy.setUserConsent(gdpr_subject);
            Tapjoy.subjectToGDPR(gdpr_consent);

            // With no app key there is nothing to connect with; the flag is cleared so that a
            // later call can try again.
            if (TextUtils.isEmpty(AdConfigService.getInstance().tapjoyAppKey)) {
                if (DLog.isDebug()) {
                    DLog.d("NGAds_TapjoySDK tapjoyAppKey is null!");
                }
                initInProgress = false;
                return;
            }

            // Already connected: the method returns and leaves initInProgress true.
            if (Tapjoy.isConnected()) {
                return;
            }
            Hashtable<String, Object> connectFlags = new Hashtable<String, Object>();
            // Tapjoy's own logging follows DLog's debug mode.
            if (DLog.isDebug()) {
                connectFlags.put("TJC_OPTION_ENABLE_LOGGING", "true");
            } else {
                connectFlags.put("TJC_OPTION_ENABLE_LOGGING", "false");
            }
            Tapjoy.connect(BaseAgent.currentActivity, AdConfigService.getInstance().tapjoyAppKey, connectFlags, new TJConnectListener() {
                @Override
                public void onConnectSuccess() {
                    if (DLog.isDebug()) {
                        DLog.d("NGAds_TapjoySDK onConnectSuccess --");
                    }
                    // Caching starts only after the connection succeeds, because the Tapjoy
                    // adapters' loadAd fails while Tapjoy is not connected.
                    cacheTapjoyAds();
                }

                @Override
                public void onConnectFailure() {
                    if (DLog.isDebug()) {
                        DLog.d("NGAds_TapjoySDK onConnectFailure --");
                    }
                    // A failed connection clears the flag, so the next adapter load that finds
                    // Tapjoy unconnected can start init again.
                    initInProgress = false;
                }
            });
            if (DLog.isDebug()) {
                DLog.d("NGAds_TapjoySDK start init");
            }

        } catch (Exception e) {
            DLog.e(e);
            // An exception also clears the flag so that initialization can be retried.
            initInProgress = false;
        }
    }
}
