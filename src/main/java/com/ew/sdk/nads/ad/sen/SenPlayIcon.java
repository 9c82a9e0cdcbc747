/*
 * Adapts SEN play-icon ads to the shared PlayIconAdapter lifecycle. loadAd first checks that
 * SenSDK has finished initializing. It then registers a newly built callback object with SEN and
 * asks it to prepare the placement mapped from adData.adId. Those callbacks turn SEN events into
 * adsListener calls and keep the inherited loading and ready flags in step. show and
 * hidePlayIconAd work through the FrameLayout held by PlayIconManager, so that layout must exist
 * before either call has any visible effect.
 */
package com.ew.sdk.nads.ad.sen;

import android.app.Activity;
import android.widget.FrameLayout;

import com.ew.sdk.nads.ad.PlayIconAdapter;
import com.ew.sdk.nads.manager.PlayIconManager;
import com.ew.sdk.utils.DLog;
import com.sen.sdk.listener.PlayIconAdListener;
import com.sen.sdk.model.SENError;
import com.sen.sdk.sen.SEN;

/**
 * SEN 播放图标广告
 */
public class SenPlayIcon extends PlayIconAdapter {

    /**
     * A new listener is built on every loadAd. Each callback reports against this adapter's adData
     * field as it stands when the event arrives.
     */
    private PlayIconAdListener createPlayIconAdListener() {
        return new PlayIconAdListener() {
            @Override
            public void onPlayIconAdDisplayed(String s) {
                loading = false;
                ready = false;
                adsListener.onAdShow(adData);
            }

            @Override
            public void onPlayIconAdClicked(String s, String offerId) {
                // A click clears loading but leaves ready untouched; only display, display failure
                // and availability changes reset ready.
                loading = false;
                adsListener.onAdClicked(adData);
            }


            @Override
            public void onPlayIconAdDisplayFailed(String s, SENError senError) {
                loading = false;
                ready = false;
                adsListener.onAdError(adData, "senError: " + senError, null);
            }

            @Override
            public void onPlayIconAdHided(String s) {
                // Closing only forwards the event, because the flags were already cleared when the
                // icon was displayed.
                adsListener.onAdClosed(adData);
            }

            @Override
            public void onPlayIconAdAvailabilityChanged(String placementId, boolean isAvailable, SENError senError) {
                // Availability settles the load. true sets ready and reports success. false clears
                // ready and reports no-fill for code 509, or an error for any other code. When SEN
                // passes no error object, nothing reaches adsListener and the attempt ends
                // silently with loading false.
                loading = false;
                if (isAvailable) {
                    ready = true;
                    adsListener.onAdLoadSucceeded(adData);
                } else {
                    ready = false;
                    if (senError != null) {
                        // 509: no ad found
                        if (senError.getErrorCode() == 509) {
                            adsListener.onAdNoFound(adData);
                        } else {
                            DLog.d("SenVideo_available: -> false!ad: " + senError);
                            adsListener.onAdError(adData, "senError: " + senError, null);
                        }
                    } else {
                        DLog.d("SenVideo_available: -> false!ad: " + senError);
                    }
                }
            }
        };
    }

    @Override
    public String getName() {
        return "sen";
    }

    //调用播放广告
    @Override
    public void show(Activity activity, final int gravityType, final int leftPaddingDp, final int topPaddingDp, final int widthDp, final int heightDp, final int delay,
                     final int canClose, final String from) {

        // A null placement id makes show a no-op with no callback, so callers see neither a show
        // nor an error.
        String senPlacementId = SenSDK.getSenPlacementId(adData.adId);
        if (senPlacementId == null) return;

        try {
            FrameLayout mFrameLayout = PlayIconManager.getInstance().mFrameLayout;
            // The icon is placed in the layout owned by the PlayIconManager singleton; without
            // that layout the request is only logged.
            if (mFrameLayout != null) {
                SEN.showPlayIconAd(activity, senPlacementId, mFrameLayout, gravityType, leftPaddingDp, topPaddingDp, widthDp, heightDp, delay, canClose);
            } else {
                DLog.d("SenPlayIcon_showAd mFrameLayout is null !!");
            }
        } catch (Exception e) {
            DLog.e(e);
        }
    }

    @Override
    public void hidePlayIconAd(Activity activity) {
        String senPlacementId = SenSDK.getSenPlacementId(adData.adId);
        if (senPlacementId == null) return;

        try {
            FrameLayout mFrameLayout = PlayIconManager.getInstance().mFrameLayout;
            if (mFrameLayout != null) {
                SEN.hidePlayIconAd(senPlacementId, activity, mFrameLayout);
            }else {
                DLog.d("SenPlayIcon_hidePlayIconAd mFrameLayout is null !!");
            }
        } catch (Exception e) {
            DLog.e(e);
        }
    }

    @Override
    public boolean isReady() {

        // Availability comes from SEN, not from the ready field. Any exception from SEN yields
        // false.
        String placementId = SenSDK.getSenPlacementId(adData.adId);
        try {
            if (!SEN.isPlayIconAdAvailable(placementId)) {
                DLog.d("SenPlayIcon_isPlayIconAdAvailable -> false!");
                return false;
            }
        } catch (Exception e) {
            DLog.e(e);
            return false;
        }
        return true;
    }

    @Override
    public void loadAd() {

        // Without SEN initialization the attempt fails at once with cleared flags and an error
        // callback; loadAd does not start initialization itself.
        if (!SenSDK.isInitAd) {
            loading = false;
            ready = false;
            adsListener.onAdError(adData, "senError: SenSdk is Uninitialized completion return!!!", null);
            return;
        }
        String senPlacementId = SenSDK.getSenPlacementId(adData.adId);
        try {
            adsListener.onAdStartLoad(adData);
            // The listener is registered before preparePlayIconAd so that availability callbacks
            // produced by that request reach this adapter.
            SEN.setPlayIconOfferListener(createPlayIconAdListener());
            SEN.preparePlayIconAd(senPlacementId);
        } catch (Exception e) {
            // onAdStartLoad may already have been sent, so the listener can see a start followed
            // by this error; ready is left as it was.
            loading = false;
            DLog.e(e);
            adsListener.onAdError(adData, "senError: " + e, null);
        }
    }
}
