/*
 * Shows an AdMob medium-rectangle AdView (300x250) in the native ad slot. loadAd builds the view
 * at that fixed size on AppStart.mApp with a listener, sets the unit id and reports the load
 * start. The listener then sets ready and loading and reports either success or the error code.
 * bindView clears adLayout, reports a show, uses up ready and gives the view centred wrap-content
 * layout params. onPause and onResume pass the lifecycle on to the view and turn any exception
 * into an ad error.
 */
package com.ew.sdk.nads.ad.admob;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.PinkiePie;
import com.ew.sdk.ads.model.AdBase;
import com.ew.sdk.nads.ad.NativeAdAdapter;
import com.ew.sdk.plugin.AppStart;
import com.ew.sdk.utils.DLog;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class AdMobNative extends NativeAdAdapter {

    private AdView adView;

    @Override
    public String getName() {
        return "admob";
    }

    @Override
    public boolean isReady() {
        return this.ready;
    }

    @Override
    public void loadAd() {
        try {

            adsListener.onAdInit(adData);
            adView = new AdView(AppStart.mApp);
            adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
            adView.setAdListener(createAdListener());
        } catch (Exception e) {
            DLog.e("initAd error", e);
        }

        try {
            adView.setAdUnitId(((AdBase) adData).adId);

            AdRequestHelper.getAdRequest();

            AdView v = adView;
            PinkiePie.DianePie();

            adsListener.onAdStartLoad(adData);
        } catch (Exception e) {
            DLog.e("loadAd error", e);
        }
    }

    @Override
    public void bindView(String pageName) {

        // Both the slot layout and a created view are needed. If either is missing, nothing is
        // cleared, no show is reported and ready keeps its value.
        if (adLayout == null || adView == null) {
            return;
        }

        adLayout.removeAllViews();

        RelativeLayout layout = adLayout;
        AdView v = adView;
        // Blocking descendant focus stops the slot's children from taking keyboard or D-pad focus.
        adLayout.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        adsListener.onAdShow(adData);
        // Clearing ready means this load is bound once; another successful load is needed before
        // isReady is true again.
        ready = false;

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // CENTER_IN_PARENT takes effect only when the view's parent is a RelativeLayout.
        params.addRule(RelativeLayout.CENTER_IN_PARENT);

        adView.setLayoutParams(params);
    }

    private AdListener createAdListener() {
        return new AdListener() {

            @Override
            public void onAdLoaded() {
                ready = true;
                loading = false;
                adsListener.onAdLoadSucceeded(adData);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                ready = false;
                loading = false;
                adsListener.onAdError(adData, String.valueOf(i), null);
            }

            @Override
            public void onAdOpened() {
                ready = false;
            }

            @Override
            public void onAdLeftApplication() {
                adsListener.onAdClicked(adData);
            }
        };
    }

    @Override
    public void onPause() {
        try {
            if (adView != null) adView.pause();
        } catch (Exception e) {
            adsListener.onAdError(adData, "pause", e);
        }

    }

    @Override
    public void onResume() {
        try {
            if (adView != null) adView.resume();
        } catch (Exception e) {
            adsListener.onAdError(adData, "resume", e);
        }
    }
}
