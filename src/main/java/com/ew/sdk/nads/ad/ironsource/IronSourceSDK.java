/*
 * Holds the IronSource demand-only setup shared by IronSourceVideo and IronSourceInterstitial.
 * initAd registers one rewarded-video listener and one interstitial listener and initializes both
 * ad units once, guarded by the static ironSourceInitialized flag that the adapters and lifecycle
 * hooks read. The SDK reports events only by instance id. Each callback therefore rebuilds a key
 * from "ironsrc", that id and the ad type, looks up the configured AdBase, asks AdManager for the
 * adapter already created for it, and updates that adapter's flags and adsListener. getInstanceId
 * is the reverse step, taking the instance id out of an ad id.
 */
package com.ew.sdk.nads.ad.ironsource;

import android.app.Activity;
import android.text.TextUtils;

import com.ew.sdk.ads.model.AdBase;
import com.ew.sdk.nads.AdManager;
import com.ew.sdk.nads.ad.AdAdapter;
import com.ew.sdk.nads.ad.VideoAdAdapter;
import com.ew.sdk.nads.service.AdConfigService;
import com.ew.sdk.plugin.BaseAgent;
import com.ew.sdk.utils.DLog;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyInterstitialListener;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyRewardedVideoListener;

public class IronSourceSDK {
    /**
     * Set before initialization starts and reset only if it throws. It is public so the adapters
     * can check it before calling initAd.
     */
    public static boolean ironSourceInitialized = false;


    /**
     * Returns null for an empty instance id; otherwise it returns the map lookup, which is null
     * when no ad data is registered under the key.
     */
    protected static AdBase getAdData(String type, String instanceId) {
        if (DLog.isDebug()) {
            DLog.d("NGAds_IronsrcSdk_getAdData_instanceId: " + instanceId);
        }
        if (!TextUtils.isEmpty(instanceId)) {
            // For instance id "5" and type "video" the key is "ironsrc5video".hashCode(). The same
            // instance id therefore maps to different ad data for video and for interstitial.
            int id = ("ironsrc" + instanceId + type).hashCode();
            return AdConfigService.getInstance().adDatas_AdIds.get(id);
        }
        return null;
    }


    /**
     * @param adId
     * @return null: adId有误，无法获取instanceId
     */
    protected static String getInstanceId(String adId) {
        String instanceId = null;

        if (TextUtils.isEmpty(adId)) {
            return instanceId;
        }

        // Takes the second underscore-separated part: "abc_7_video" and "abc_7" both give "7",
        // while "abc" gives null.
        String[] appParam = adId.split("_");
        //appKey_instanceId_type
        if (appParam.length >= 2) {
            instanceId = appParam[1];
        }

        return instanceId;
    }


    private static ISDemandOnlyRewardedVideoListener createRewardedVideoListener() {

        return new ISDemandOnlyRewardedVideoListener() {
            @Override
            public void onRewardedVideoAdClicked(String instanceId) {
                DLog.d("InronSrc-onRewardedVideoAdClicked");

                AdBase adData = IronSourceSDK.getAdData("video", instanceId);
                // An event whose ad data or adapter cannot be found is dropped, because every
                // callback notifies only a non-null adapter.
                AdAdapter adapter = AdManager.getInstance().getCreatedAdAdapter(adData);
                if (adapter != null) {
                    adapter.adsListener.onAdClicked(adData);
                }
            }

            @Override
            public void onRewardedVideoAdClosed(String instanceId) {
                DLog.d("InronSrc-onRewardedVideoAdClosed");

                AdBase adData = IronSourceSDK.getAdData("video", instanceId);
                AdAdapter adapter = AdManager.getInstance().getCreatedAdAdapter(adData);
                if (adapter != null) {
                    adapter.adsListener.onAdClosed(adData);
                }
            }

            @Override
            public void onRewardedVideoAdLoadFailed(String instanceId, IronSourceError ironsourceError) {
                AdBase adData = IronSourceSDK.getAdData("video", instanceId);
                AdAdapter adapter = AdManager.getInstance().getCreatedAdAdapter(adData);
                if (adapter != null) {
                    // Both flags clear so the adapter can be loaded again. The error text joins
                    // code and message with an underscore, so code 7 with message "m" gives "7_m".
                    adapter.loading = false;
                    adapter.ready = false;
                    if (ironsourceError != null) {
                        adapter.adsListener.onAdError(adData, ironsourceError.getErrorCode() + "_" + ironsourceError.getErrorMessage(), null);
                    } else {
                        adapter.adsListener.onAdError(adData, "ironSource load error!", null);
                    }
                }
            }

            @Override
            public void onRewardedVideoAdLoadSuccess(String instanceId) {
                AdBase adData = IronSourceSDK.getAdData("video", instanceId);
                AdAdapter adapter = AdManager.getInstance().getCreatedAdAdapter(adData);
                if (adapter != null) {
                    // For rewarded video this is the only callback that sets ready to true, and
                    // the adapter's isReady returns that flag.
                    adapter.loading = false;
                    adapter.ready = true;
                    adapter.adsListener.onAdLoadSucceeded(adData);
                }
            }

            @Override
            public void onRewardedVideoAdOpened(String instanceId) {
                DLog.d("InronSrc-onRewardedVideoAdOpened");

                AdBase adData = IronSourceSDK.getAdData("video", instanceId);
                AdAdapter adapter = AdManager.getInstance().getCreatedAdAdapter(adData);
                if (adapter != null) {
                    adapter.adsListener.onAdShow(adData);
                    // Cleared after onAdShow, so a shown video must load again before isReady
                    // returns true.
                    adapter.loading = false;
                    adapter.ready = false;
                }
            }

            @Override
            public void onRewardedVideoAdRewarded(String instanceId) {
                DLog.d("InronSrc-onRewardedVideoAdRewarded");

                AdBase adData = IronSourceSDK.getAdData("video", instanceId);
                AdAdapter adapter = AdManager.getInstance().getCreatedAdAdapter(adData);
                // The reward is passed on only when the adapter's needRewarded flag is set. It is
                // reported as soon as the SDK grants it, not on close as in InMoBiAdVideo.
                if (adapter != null && ((VideoAdAdapter) adapter).needRewarded) {
                    adapter.adsListener.onRewarded(adData);
                }
            }

            @Override
            public void onRewardedVideoAdShowFailed(String instanceId, IronSourceError ironsourceError) {
                DLog.d("InronSrc-onRewardedVideoAdShowFailed");

                AdBase adData = IronSourceSDK.getAdData("video", instanceId);
                AdAdapter adapter = AdManager.getInstance().getCreatedAdAdapter(adData);
                if (adapter != null) {
                    adapter.loading = false;
                    adapter.ready = false;
                    if (ironsourceError != null) {
                        adapter.adsListener.onAdError(adData, ironsourceError.getErrorCode() + "_" + ironsourceError.getErrorMessage(), null);
                    } else {
                        adapter.adsListener.onAdError(adData, "show ad error!", null);
                    }
                }
            }
        };
    }


    private static ISDemandOnlyInterstitialListener createInterstitialListener() {
        return new ISDemandOnlyInterstitialListener() {
            @Override
            public void onInterstitialAdClicked(String instanceId) {
                AdBase adData = IronSourceSDK.getAdData("interstitial", instanceId);
                AdAdapter adapter = AdManager.getInstance().getCreatedAdAdapter(adData);
                if (adapter != null) {
                    adapter.adsListener.onAdClicked(adData);
                }
            }

            @Override
            public void onInterstitialAdClosed(String instanceId) {
                AdBase adData = IronSourceSDK.getAdData("interstitial", instanceId);
                AdAdapter adapter = AdManager.getInstance().getCreatedAdAdapter(adData);
                if (adapter != null) {
                    adapter.adsListener.onAdClosed(adData);
                }
            }

            @Override
            public void onInterstitialAdLoadFailed(String instanceId, IronSourceError ironsourceError) {
                AdBase adData = IronSourceSDK.getAdData("interstitial", instanceId);
                AdAdapter adapter = AdManager.getInstance().getCreatedAdAdapter(adData);
                if (adapter != null) {
                    adapter.loading = false;
                    adapter.ready = false;
                    if (ironsourceError != null) {
                        adapter.adsListener.onAdError(adData, ironsourceError.getErrorCode() + "_" + ironsourceError.getErrorMessage(), null);
                    } else {
                        adapter.adsListener.onAdError(adData, "ironSource load error!", null);
                    }
                }
            }

            @Override
            public void onInterstitialAdOpened(String instanceId) {
                AdBase adData = IronSourceSDK.getAdData("interstitial", instanceId);
                AdAdapter adapter = AdManager.getInstance().getCreatedAdAdapter(adData);
                if (adapter != null) {
                    adapter.adsListener.onAdShow(adData);
                    // Unlike the video open callback, only ready is cleared here; loading keeps
                    // its value.
                    adapter.ready = false;
                }
            }

            @Override
            public void onInterstitialAdReady(String instanceId) {
                AdBase adData = IronSourceSDK.getAdData("interstitial", instanceId);
                AdAdapter adapter = AdManager.getInstance().getCreatedAdAdapter(adData);
                if (adapter != null) {
                    adapter.loading = false;
                    // This is how IronSourceInterstitial becomes ready, since its own loadAd never
                    // sets the flag.
                    adapter.ready = true;
                    adapter.adsListener.onAdLoadSucceeded(adData);
                }
            }

            @Override
            public void onInterstitialAdShowFailed(String instanceId, IronSourceError ironsourceError) {
                AdBase adData = IronSourceSDK.getAdData("interstitial", instanceId);
                AdAdapter adapter = AdManager.getInstance().getCreatedAdAdapter(adData);
                if (adapter != null) {
                    adapter.loading = false;
                    adapter.ready = false;
                    if (ironsourceError != null) {
                        adapter.adsListener.onAdError(adData, ironsourceError.getErrorCode() + "_" + ironsourceError.getErrorMessage(), null);
                    } else {
                        adapter.adsListener.onAdError(adData, "ironSource interstitial show error!", null);
                    }
                }
            }

        };
    }


    public static void initAd() {
        // After the first attempt that gets past the app key check, later calls return at once.
        if (ironSourceInitialized) {
            return;
        }

        String appKey = AdConfigService.getInstance().ironsourceAppKey;
        // With no app key the flag stays false, so each later loadAd call tries initialization
        // again.
        if (TextUtils.isEmpty(appKey)) {
            return;
        }
        if (DLog.isDebug()) {
            DLog.d("NGAds_IronSourceSDK_Start init!");
        }
        // Set before the SDK calls so repeat calls return early; the catch resets it so a later
        // call can retry.
        ironSourceInitialized = true;
        try {
            // One listener per ad unit serves every instance id, routing each event through
            // getAdData.
            IronSource.setISDemandOnlyRewardedVideoListener(createRewardedVideoListener());
            IronSource.setISDemandOnlyInterstitialListener(createInterstitialListener());
            // Both ad units are initialized with the current activity and the same app key.
            IronSource.initISDemandOnly(BaseAgent.currentActivity, appKey, IronSource.AD_UNIT.REWARDED_VIDEO);
            IronSource.initISDemandOnly(BaseAgent.currentActivity, appKey, IronSource.AD_UNIT.INTERSTITIAL);

        } catch (Exception e) {
            ironSourceInitialized = false;
            DLog.e("NGAds_IronSourceSDK_init failed!");
        }
    }


    public static void onResume(Activity activity) {
        try {
            // Lifecycle events are forwarded only once initialization has started. Calls made
            // before initAd, or after a failed init, do nothing.
            if (ironSourceInitialized) {
                IronSource.onResume(activity);
            }
        } catch (Exception e) {
            DLog.e(e);
        }
    }


    public static void onPause(Activity activity) {
        try {
            if (ironSourceInitialized) {
                IronSource.onPause(activity);
            }
        } catch (Exception e) {
            DLog.e(e);
        }
    }

}
