/*
 * Wraps a Tapjoy placement as an offer wall. It uses the same connection check, "||"
 * placement-name parsing and create-once placement as the interstitial. Readiness, however, comes
 * from the placement's own isContentReady rather than from a flag set in callbacks. loadOfferWall
 * sets the activity, reports the start of loading, creates the placement and its listeners if
 * needed, then requests content, and the placement listener reports the outcome. show runs the
 * base class show before its own display step.
 */
package com.ew.sdk.nads.ad.tapjoy;

import android.text.TextUtils;

import com.PinkiePie;
import com.ew.sdk.nads.ad.OfferWallAdapter;
import com.ew.sdk.plugin.BaseAgent;
import com.ew.sdk.utils.DLog;
import com.tapjoy.TJActionRequest;
import com.tapjoy.TJError;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.TJPlacementVideoListener;
import com.tapjoy.Tapjoy;

/**
 * Tapjoy 积分墙广告
 */
public class TapjoyOfferWall extends OfferWallAdapter {

    @Override
    public String getName() {
        return TapjoySDK.TAPJOY_NAME;
    }

    /**
     * Filled from the second "||" part of adId; keeps its previous value when the id has fewer
     * than two parts.
     */
    private String placementName = "";

    /**
     * Created once on the first load that gets past creation and then reused, so the first parsed
     * name sticks.
     */
    private TJPlacement placement;


    @Override
    public boolean isReady() {

        // Queries the placement directly; the inherited ready field plays no part here.
        return (placement != null && placement.isContentReady());
    }

    //加载广告
    @Override
    public void loadAd() {

        // Not connected: the load fails with an error and init is started, but this load is not
        // retried.
        if (!Tapjoy.isConnected()) {
            adsListener.onAdError(adData, "TapjoySDK not init", null);
            TapjoySDK.initAd();
            loading = false;
        } else {
            adId = adData.adId;
            if (!TextUtils.isEmpty(adId)) {
                // For example, "key||WallPlacement" gives the placementName "WallPlacement".
                String[] idArray = adId.split("\\|\\|");
                if (idArray.length >= 2) {
                    placementName = idArray[1];
                }
                loadOfferWall();
            } else {
                loading = false;
                adsListener.onAdError(adData, "TapjoyOfferWall adData.adId is empty", null);
            }
        }
    }

    private void loadOfferWall() {
        if (DLog.isDebug()) {
            DLog.d("TapjoyOfferWall loadOfferWall - Tapjoy.getPlacement --" + placementName);
        }
        try {
            // If setting the activity throws, the load ends before onAdStartLoad is sent.
            Tapjoy.setActivity(BaseAgent.currentActivity);
        } catch (Exception e) {
            loading = false;
            adsListener.onAdError(adData, "TapjoyOfferWall load ad Error!", e);
            return;
        }
        // Unlike the interstitial, the start is reported before the placement is created or
        // content is requested, so later failures in this method follow an onAdStartLoad.
        adsListener.onAdStartLoad(adData);

        // The placement and its listeners are built only once and reused by later loads.
        if (placement == null) {
            try {
                placement = Tapjoy.getPlacement(placementName, createPlacementListener());
                placement.setVideoListener(createVideoListener());
            } catch (Exception e) {
                // A creation failure leaves placement null, so the next load attempts creation
                // again.
                loading = false;
                adsListener.onAdError(adData, "TapjoyOfferWall create Placement error!", e);
                return;
            }
        }

        try {
            placement.requestContent();
        } catch (Exception e) {
            loading = false;
            adsListener.onAdError(adData, "TapjoyOfferWall create Placement error!", e);
        }
    }

    private TJPlacementListener createPlacementListener() {

        return new TJPlacementListener() {
            @Override
            public void onRequestSuccess(TJPlacement tjPlacement) {
                // With no content available this is reported as an error rather than as no-fill,
                // unlike the interstitial.
                if (tjPlacement.isContentAvailable()) {
                    if (DLog.isDebug()) {
                        DLog.d("TapjoyOfferWall has ad but not download finished!");
                    }
                } else {
                    if (DLog.isDebug()) {
                        DLog.d("TapjoyOfferWall has no ad!");
                    }
                    loading = false;
                    adsListener.onAdError(adData, "TapjoyOfferWall has no ad!", null);
                }
            }

            @Override
            public void onRequestFailure(TJPlacement tjPlacement, TJError tjError) {
                if (DLog.isDebug()) {
                    DLog.d("TapjoyOfferWall onRequestFailure!");
                }
                // Only loading is cleared; isReady reads the placement itself, so no flag needs
                // resetting.
                loading = false;
                if (tjError != null) {
                    adsListener.onAdError(adData, "error code =" + tjError.code + ",msg=" + tjError.message, null);
                } else {
                    adsListener.onAdError(adData, "error", null);
                }

            }

            @Override
            public void onContentReady(TJPlacement tjPlacement) {

                // Success is reported only when content is ready. No ready flag is set, since
                // isReady reads the placement.
                loading = false;
                if (tjPlacement.isContentReady()) {
                    if (DLog.isDebug()) {
                        DLog.d("TapjoyOfferWall ad download finished!!");
                    }
                    adsListener.onAdLoadSucceeded(adData);
                } else {
                    if (DLog.isDebug()) {
                        DLog.d("TapjoyOfferWall ad not download finished!!");
                    }
                }
            }

            @Override
            public void onContentShow(TJPlacement tjPlacement) {

                adsListener.onAdShow(adData);
            }

            @Override
            public void onContentDismiss(TJPlacement tjPlacement) {
                ready = false;
                adsListener.onAdClosed(adData);
            }

            // Purchase and reward requests raised by the offer wall are not handled here.
            @Override
            public void onPurchaseRequest(TJPlacement tjPlacement, TJActionRequest actionRequest, String s) {

            }

            @Override
            public void onRewardRequest(TJPlacement tjPlacement, TJActionRequest actionRequest, String s, int i) {

            }
        };
    }

    //调用播放广告
    @Override
    public void show(String page) {
        // Without a placement, show logs an error and returns with no callback.
        if (placement == null) {
            DLog.e("TapjoyOfferWall show error! page = "+page);
            return;
        }
        // The base class show runs with the page before the display step below.
        super.show(page);
        try {
            PinkiePie.DianePie();
        } catch (Exception e) {
            // An exception from the display step is reported as an error.
            adsListener.onAdError(adData, "show error!", e);
        }
        if (DLog.isDebug()) {
            DLog.d("TapjoyOfferWall show");
        }
    }

    private TJPlacementVideoListener createVideoListener() {
        return new TJPlacementVideoListener() {
            @Override
            public void onVideoStart(TJPlacement tjPlacement) {

            }

            @Override
            public void onVideoError(TJPlacement tjPlacement, String message) {
                // Video errors reach adsListener without changing any flags.
                adsListener.onAdError(adData, message, null);
            }

            @Override
            public void onVideoComplete(TJPlacement tjPlacement) {

                // Video completion is reported as onAdViewEnd.
                adsListener.onAdViewEnd(adData);

            }
        };
    }

    @Override
    public void onResume() {
        try {
            // Forwards activity start to Tapjoy; any exception is only logged.
            Tapjoy.onActivityStart(BaseAgent.currentActivity);
        } catch (Exception e) {
            DLog.e(e);
        }
    }

    @Override
    public void onPause() {
        try {
            Tapjoy.onActivityStop(BaseAgent.currentActivity);
        } catch (Exception e) {
            DLog.e(e);
        }
    }
}
