/*
 * Drives IronSource demand-only rewarded video for one configured ad, the same way
 * IronSourceInterstitial does. loadAd makes sure the shared SDK is initialized and requests the
 * instance parsed from the ad id, and show displays it. Load results, display, reward and close
 * all arrive through the rewarded-video listener in IronSourceSDK. That listener finds this
 * adapter by instance id and sets its flags.
 */
package com.ew.sdk.nads.ad.ironsource;

import android.text.TextUtils;

import com.ew.sdk.ads.model.AdBase;
import com.ew.sdk.nads.ad.VideoAdAdapter;
import com.ew.sdk.utils.DLog;
import com.ironsource.mediationsdk.IronSource;

public class IronSourceVideo extends VideoAdAdapter {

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
                IronSourceSDK.initAd();
            }

            // Reported before the load request, so if anything below throws, the start-load event
            // is followed by onAdError.
            adsListener.onAdStartLoad(adData);

            // "key_3_video" gives "3"; a null or empty result uses instance "0" instead.
            String instanceId = IronSourceSDK.getInstanceId(((AdBase) adData).adId);
            if (!TextUtils.isEmpty(instanceId)) {
                IronSource.loadISDemandOnlyRewardedVideo(instanceId);
            } else {
                // instanceId为空时使用默认instance id:0
                if (DLog.isDebug()) {
                    DLog.e("IronSource video loadAd: instanceId is null, will use default instanceId 0");
                }
                IronSource.loadISDemandOnlyRewardedVideo("0");
            }
        } catch (Exception e) {
            // Exceptions are logged and reported through onAdError.
            loading = false;
            DLog.e("IronSource video loadAd error", e);
            adsListener.onAdError(adData, "load ad error!", e);
        }
    }


    @Override
    public void show(String page) {
        try {
            ((AdBase) adData).page = page;
            String instanceId = IronSourceSDK.getInstanceId(((AdBase) adData).adId);
            if (DLog.isDebug()) {
                DLog.d("NGAds_Ironsrc_video_show_instanceId: " + instanceId);
            }
            // ready is not checked here; a failed display comes back through
            // onRewardedVideoAdShowFailed, which clears both flags.
            if (!TextUtils.isEmpty(instanceId)) {
                IronSource.showISDemandOnlyRewardedVideo(instanceId);
            } else {
                // instanceId为空时使用默认instance id:0
                IronSource.showISDemandOnlyRewardedVideo("0");
                if (DLog.isDebug()) {
                    DLog.d("NGAds_Ironsrc_video_show: instanceId is null, will use default instanceId 0");
                }
            }
        } catch (Exception e) {
            // Only a thrown exception clears ready in this class; other failures are handled by
            // the shared listener.
            ready = false;
            DLog.e("Ironsrc video show error", e);
            adsListener.onAdError(adData, "show ad error!", e);
        }
    }

}
