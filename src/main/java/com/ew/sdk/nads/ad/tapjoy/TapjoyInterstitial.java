/*
 * Wraps a Tapjoy placement as an interstitial ad. loadAd requires a Tapjoy connection; without one
 * it reports an error and starts TapjoySDK.initAd so that a later load can succeed. The placement
 * name comes from the second "||"-separated part of adData.adId. A TJPlacement is created once,
 * reused, and asked for content on every load. Its listener merges Tapjoy's two-stage result
 * (request success, then content ready) into a single load outcome and maintains the ready flag
 * that isReady checks.
 */
package com.ew.sdk.nads.ad.tapjoy;

import android.text.TextUtils;

import com.PinkiePie;
import com.ew.sdk.nads.ad.InterstitialAdAdapter;
import com.ew.sdk.plugin.BaseAgent;
import com.ew.sdk.utils.DLog;
import com.tapjoy.TJActionRequest;
import com.tapjoy.TJError;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.TJPlacementVideoListener;
import com.tapjoy.Tapjoy;

/**
 * Tapjoy 插屏广告
 */
public class TapjoyInterstitial extends InterstitialAdAdapter {

    /**
     * Empty until an adId with at least two parts is seen; otherwise it keeps its last value.
     */
    private String placementName = "";

    /**
     * Created on the first load that gets past creation and never cleared, so its name is fixed by
     * the adId of that load.
     */
    private TJPlacement placement;

    @Override
    public String getName() {
        return TapjoySDK.TAPJOY_NAME;
    }

    @Override
    public boolean isReady() {

        // True only after onContentReady found content ready, and only until a dismissal or a
        // failed request clears ready.
        return (placement != null && ready);
    }

    //加载广告
    @Override
    public void loadAd() {

        // This load is not retried after init starts; the caller must call loadAd again once
        // Tapjoy is connected.
        if (!Tapjoy.isConnected()) {
            adsListener.onAdError(adData, "TapjoySDK not init", null);
            TapjoySDK.initAd();
            loading = false;
            return;
        }
        adId = adData.adId;
        if (!TextUtils.isEmpty(adId)) {
            // Splits on the literal "||". For example, "key||InterPlacement" yields the
            // placementName "InterPlacement". An adId without "||" yields one part and leaves
            // placementName unchanged.
            String[] idArray = adId.split("\\|\\|");
            if (idArray.length >= 2) {
                placementName = idArray[1];
            }
            requestPlacement();
        } else {
            loading = false;
            adsListener.onAdError(adData, "TapjoyInterstitial adData.adId is empty", null);
        }
    }


    private void requestPlacement() {

        try {

            // The current activity is handed to Tapjoy before every request, including those on a
            // reused placement.
            Tapjoy.setActivity(BaseAgent.currentActivity);
            // The placement and both of its listeners are created only on the first request; later
            // loads skip this block.
            if (placement == null) {
                if (DLog.isDebug()) {
                    DLog.d("TapjoyInterstitial getPlacement --" + placementName);
                }
                try {
                    placement = Tapjoy.getPlacement(placementName, new TJPlacementListener() {

                        @Override
                        public void onRequestSuccess(TJPlacement tjPlacement) {
                            // A successful request is not yet a load. With content available, the
                            // outcome waits for onContentReady; with no content, the load ends as
                            // no-fill.
                            if (tjPlacement.isContentAvailable()) {
                                if (DLog.isDebug()) {
                                    DLog.d("TapjoyInterstitial has ad but not download finished!");
                                }
                            } else {
                                if (DLog.isDebug()) {
                                    DLog.d("TapjoyInterstitial has no ad!");
                                }
                                loading = false;
                                adsListener.onAdNoFound(adData);
                            }

                        }

                        @Override
                        public void onRequestFailure(TJPlacement tjPlacement, TJError tjError) {
                            if (DLog.isDebug()) {
                                DLog.d("TapjoyInterstitial onRequestFailure!");
                            }
                            loading = false;
                            ready = false;
                            if (tjError != null) {
                                adsListener.onAdError(adData, "error code =" + tjError.code + ",msg=" + tjError.message, null);
                            } else {
                                adsListener.onAdError(adData, "error", null);
                            }

                        }

                        @Override
                        public void onContentReady(TJPlacement tjPlacement) {
                            loading = false;
                            // loading ends here either way, but ready and success are reported
                            // only when the content is actually ready; otherwise adsListener gets
                            // no callback that ends the load.
                            if (tjPlacement.isContentReady()) {
                                ready = true;
                                if (DLog.isDebug()) {
                                    DLog.d("TapjoyInterstitial ad download finished!!");
                                }
                                adsListener.onAdLoadSucceeded(adData);

                            } else {
                                if (DLog.isDebug()) {
                                    DLog.d("TapjoyInterstitial ad not download finished!!");
                                }
                            }
                        }

                        @Override
                        public void onContentShow(TJPlacement tjPlacement) {
                            adsListener.onAdShow(adData);
                        }

                        @Override
                        public void onContentDismiss(TJPlacement tjPlacement) {
                            // Clearing ready keeps isReady false until a later load reaches
                            // onContentReady again.
                            ready = false;
                            adsListener.onAdClosed(adData);
                        }

                        @Override
                        public void onPurchaseRequest(TJPlacement tjPlacement, TJActionRequest actionRequest, String s) {
                            DLog.d("TapjoyInterstitial_onPurchaseRequest");
                        }

                        @Override
                        public void onRewardRequest(TJPlacement tjPlacement, TJActionRequest actionRequest, String s, int i) {
                            DLog.d("TapjoyInterstitial_onRewardRequest");
                        }

                    });
                } catch (Exception e) {
                    // If creation throws, placement stays null, so the next load tries to create
                    // it again.
                    loading = false;
                    ready = false;
                    adsListener.onAdError(adData, "TapjoyInterstitial create Placement error!", e);
                    return;
                }
                // The video listener is attached once, together with the newly created placement.
                placement.setVideoListener(createVideoListener());
            }


            // onAdStartLoad is reported only after requestContent returns normally, so an
            // exception here yields an error with no preceding start event.
            placement.requestContent();
            adsListener.onAdStartLoad(adData);

        } catch (Exception e) {
            loading = false;
            ready = false;
            adsListener.onAdError(adData, "TapjoyInterstitial load ad Error!", e);
        }
    }

    //调用播放广告
    @Override
    public void show(String page) {
        try {
            // Without a placement, show does nothing and reports nothing, and the page is not
            // recorded.
            if (placement != null) {
                adData.page = page;
                PinkiePie.DianePie();
                if (DLog.isDebug()) {
                    DLog.d("TapjoyInterstitial show");
                }
            }
        } catch (Exception e) {
            adsListener.onAdError(adData, "show error!", e);
        }
    }

    private TJPlacementVideoListener createVideoListener() {
        return new TJPlacementVideoListener() {
            @Override
            public void onVideoStart(TJPlacement tjPlacement) {

            }

            @Override
            public void onVideoError(TJPlacement tjPlacement, String message) {
                // Video errors reach adsListener but leave the loading and ready flags unchanged.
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
            // Forwards activity stop to Tapjoy; any exception is only logged.
            Tapjoy.onActivityStop(BaseAgent.currentActivity);
        } catch (Exception e) {
            DLog.e(e);
        }
    }
}
