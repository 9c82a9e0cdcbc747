/*
 * Drives IronSource demand-only interstitials for one configured ad. loadAd initializes the shared
 * SDK if needed and requests the instance parsed from the ad id, and show displays that same
 * instance. Neither method sets ready on success. The interstitial listener in IronSourceSDK finds
 * this adapter by instance id and sets ready, loading and the adsListener calls.
 */
package com.ew.sdk.nads.ad.ironsource;

import android.text.TextUtils;

import com.ew.sdk.ads.model.AdBase;
import com.ew.sdk.nads.ad.InterstitialAdAdapter;
import com.ew.sdk.utils.DLog;
import com.ironsource.mediationsdk.IronSource;

public class IronSourceInterstitial extends InterstitialAdAdapter {

    @Override
    public String getName() {
        return "ironsrc";
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public void loadAd() {
        try {
            //SDK初始化
            if (!IronSourceSDK.ironSourceInitialized) {
                // initAd returns without initializing when no app key is configured; the load
                // below still runs in that case.
                IronSourceSDK.initAd();
            }
            // For ad id "key_4_interstitial" this gives "4". An id with no underscore gives null,
            // so the "0" instance is used.
            String id = IronSourceSDK.getInstanceId(((AdBase) adData).adId);
            if (DLog.isDebug()) {
                DLog.d("NGAds_Ironsrc_interstitial_loadAd_instanceId: " + id);
            }
            if (!TextUtils.isEmpty(id)) {
                IronSource.loadISDemandOnlyInterstitial(id);
            } else {
                // instanceId为空时使用默认instance id:0
                if (DLog.isDebug()) {
                    DLog.e("IronSource Interstitial loadAd: instanceId is null, will use default instanceId 0");
                }
                IronSource.loadISDemandOnlyInterstitial("0");
            }
            // Reported after the load request, whereas IronSourceVideo reports start-load before
            // it.
            adsListener.onAdStartLoad(adData);
        } catch (Exception e) {
            // Errors are logged and reported through onAdError.
            loading = false;
            DLog.e("IronSource interstitial loadAd error", e);
            adsListener.onAdError(adData, "load ad error!", e);
        }
    }

    @Override
    public void show(String page) {
        try {
            ((AdBase) adData).page = page;
            // page is stored on the ad data first, so it is already set when the shared callbacks
            // report show and close.
            String id = IronSourceSDK.getInstanceId(((AdBase) adData).adId);
            if (DLog.isDebug()) {
                DLog.d("NGAds_Ironsrc_interstitial_show_instanceId: " + id);
            }
            // ready is not checked here; a failed display comes back through
            // onInterstitialAdShowFailed.
            if (!TextUtils.isEmpty(id)) {
                IronSource.showISDemandOnlyInterstitial(id);
            } else {
                // instanceId为空时使用默认instance id:0
                IronSource.showISDemandOnlyInterstitial("0");
                if (DLog.isDebug()) {
                    DLog.e("NGAds_Ironsrc_interstitial show: instanceId is null, will use default instanceId 0");
                }
            }
        } catch (Exception e) {
            // Only a thrown exception clears ready in this class; other failures arrive through
            // the shared listener.
            ready = false;
            DLog.e("Ironsrc interstitial show error", e);
            adsListener.onAdError(adData, "show ad error!", e);
        }
    }

}
