/*
 * Static helpers shared by the Vungle interstitial, native and video adapters. They map an
 * instance id to a placement id, map a placement id back to its ad config, and start Vungle SDK
 * initialisation. initAd blocks a second start with the initializing flag, which the init callback
 * clears on success, error or auto-cache. After a successful init, cacheAvailableAds scans the
 * configured ads and asks AdManager to cache each ad type that has a created Vungle adapter.
 */
package com.ew.sdk.nads.ad.vungle;

import android.text.TextUtils;

import com.ew.sdk.ads.model.AdBase;
import com.ew.sdk.nads.AdManager;
import com.ew.sdk.nads.model.AdsData;
import com.ew.sdk.nads.service.AdConfigService;
import com.ew.sdk.plugin.AppStart;
import com.ew.sdk.plugin.Constant;
import com.ew.sdk.utils.DLog;
import com.vungle.warren.InitCallback;
import com.vungle.warren.Vungle;

import java.util.ArrayList;

public class VungleSDK {

    /**
     * True from just after Vungle.init is called until one of the init callbacks runs. It is reset
     * if init throws.
     */
    private static boolean initializing;

    /**
     * The key is the hashCode of "vungle" + placementId + suffix; for placement "P1" and suffix
     * "video" that is "vungleP1video".hashCode(). The suffix keeps each format's config for the
     * same placement apart. An empty or null placementId returns null without a lookup.
     */
    protected static AdBase findAdBase(String suffix, String placementId) {
        if (!TextUtils.isEmpty(placementId)) {
            return AdConfigService.getInstance().adDatas_AdIds.get(("vungle" + placementId + suffix).hashCode());
        }
        return null;
    }

    protected static String extractPlacementId(String instanceId) {
        if (TextUtils.isEmpty(instanceId)) {
            return null;
        }
        // Only the text after the first underscore counts, and an underscore at index 0 is
        // rejected: "a_P1" gives "P1", "a_b_c" gives "b_c", "_P1" and "P1" give null, and "a_"
        // gives an empty string that callers treat as missing.
        int index = instanceId.indexOf("_");
        String placementId = null;
        if (index > 0) {
            try {
                placementId = instanceId.substring(index + 1);
            } catch (Exception e) {
                DLog.e(e);
            }
        }

        return placementId;
    }

    private static InitCallback createInitCallback() {
        return new InitCallback() {

            @Override
            public void onSuccess() {
                initializing = false;
                if (DLog.isDebug()) {
                    DLog.d("NGAds_VungleSDK", "onSuccess", "vungle", null, null, "init success !");
                }
                try {
                    cacheAvailableAds();
                } catch (Exception e) {
                    DLog.e(e);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                initializing = false;
                if (DLog.isDebug()) {
                    DLog.d("NGAds_VungleSDK", "onError", "vungle", null, null, throwable.getLocalizedMessage());
                }
            }

            @Override
            public void onAutoCacheAdAvailable(String placementId) {
                initializing = false;
                if (DLog.isDebug()) {
                    DLog.d("NGAds_VungleSDK", "onAutoCacheAdAvailable", "vungle", null, null, "auto-cached ad cache success! placement id = " + placementId);
                }
            }
        };
    }

    /**
     * The inner break stops at the first matching Vungle entry in each list, so AdManager.cache is
     * called at most once per list, not once per entry.
     */
    private static void cacheAvailableAds() {
        if (AdConfigService.getInstance().allAdDatas != null) {
            int countKey = AdConfigService.getInstance().allAdDatas.size();
            if (countKey > 0) {
                for (int i = 0; i < countKey; ++i) {
                    ArrayList<AdsData> asd = AdConfigService.getInstance().allAdDatas.valueAt(i);
                    if (asd != null) {
                        int length = asd.size();
                        if (length > 0) {
                            for (int t = 0; t < length; t++) {
                                AdBase adData = asd.get(t);
                                if ("vungle".equals(adData.name)) {
                                    if (AdManager.getInstance().getCreatedAdAdapter(adData) != null) {
                                        AdManager.getInstance().cache(adData.type, "vungle");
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
        // If the SDK is already initialising or initialised, this call does nothing, so the code-9
        // error paths in the adapters can call it repeatedly.
        if (initializing) {
            if (DLog.isDebug()) {
                DLog.d("NGAds_VungleSDK in initing...");
            }
            return;
        }
        if (Vungle.isInitialized()) {
            return;
        }
        try {
            String VUNGLE_APP_ID = AdConfigService.getInstance().vungleAppId;
            if (TextUtils.isEmpty(VUNGLE_APP_ID)) {
                if (DLog.isDebug()) {
                    DLog.d("NGAds_VungleSDK vungleAppId is null!");
                }
                return;
            }
            // GDPR consent
            if (Constant.agreePolicy) {
                // Consent follows Constant.agreePolicy and is passed to Vungle before init is
                // called.
                Vungle.updateConsentStatus(Vungle.Consent.OPTED_IN, "1.0.0");
            } else {
                Vungle.updateConsentStatus(Vungle.Consent.OPTED_OUT, "1.0.0");
            }
            Vungle.init(VUNGLE_APP_ID, AppStart.mApp, createInitCallback());
            // The flag is set only after init has been called without throwing; the catch below
            // resets it.
            initializing = true;
            if (DLog.isDebug()) {
                DLog.d("NGAds_VungleSDK start init");
            }
        } catch (Exception e) {
            initializing = false;
            DLog.e(e);
        }
    }


}
