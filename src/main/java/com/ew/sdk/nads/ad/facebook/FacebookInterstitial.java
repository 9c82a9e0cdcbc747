/*
 * Wraps an Audience Network interstitial in the SDK's adapter contract. loadAd applies the global
 * test-device and child-directed settings, initialises Audience Network if needed, and replaces
 * the current ad object with a new one bound to a listener that is created once and reused. The
 * listener turns SDK callbacks into adsListener events and the ready/loading flags. show records
 * the ad being displayed as shownAd, so a reload during display spares it, and the dismiss
 * callback destroys it only once a newer ad has replaced it.
 */
package com.ew.sdk.nads.ad.facebook;

import android.text.TextUtils;

import com.PinkiePie;
import com.ew.sdk.ads.common.Constant;
import com.ew.sdk.ads.model.AdBase;
import com.ew.sdk.nads.ad.InterstitialAdAdapter;
import com.ew.sdk.plugin.AppStart;
import com.ew.sdk.utils.DLog;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class FacebookInterstitial extends InterstitialAdAdapter {

    /**
     * The ad that isReady checks and show displays; loadAd swaps in a new object on every call.
     */
    private InterstitialAd interstitialAd;
    /**
     * The ad on screen, tracked apart from interstitialAd so loadAd and onInterstitialDismissed
     * know which object is still in use before destroying anything.
     */
    private InterstitialAd shownAd;
    /**
     * Created once and reused, so every InterstitialAd reports to callbacks that read the current
     * fields rather than fields from the time it was created.
     */
    private InterstitialAdListener interstitialListener;

    @Override
    public String getName() {
        return "facebook";
    }

    @Override
    public boolean isReady() {
        // Passing all three SDK checks is not enough: the ready flag, set by onAdLoaded and
        // cleared by show and onError, must also be true, so an ad that was already shown reports
        // false.
        if (interstitialAd == null) {
            DLog.d("facebook interstitial is null！ ready-> false!");
            return false;
        } else if (!interstitialAd.isAdLoaded()) {
            DLog.d("facebook interstitial isAdLoaded is false ready-> false!!");
            return false;
        } else if (interstitialAd.isAdInvalidated()) {
            DLog.d("facebook interstitial isAdInvalidated() is false ready-> false!!!");
            return false;
        } else {
            return ready;
        }
    }

    @Override
    public void loadAd() {
        try {
            if (!TextUtils.isEmpty(Constant.fbTestId)) {
                AdSettings.addTestDevice(Constant.fbTestId);
            }
            if (Constant.childDirected) {
                AdSettings.setIsChildDirected(true);
            }
            if (!AudienceNetworkAds.isInitialized(AppStart.mApp)) {
                AudienceNetworkAds.initialize(AppStart.mApp);
            }
            if (interstitialListener == null) {
                interstitialListener = createAdListener();
            }
            adsListener.onAdInit(adData);
            // The previous ad is not destroyed while it is being displayed;
            // onInterstitialDismissed destroys it later.
            if (interstitialAd != null && interstitialAd != shownAd) {
                interstitialAd.destroy();
            }
            interstitialAd = new InterstitialAd(AppStart.mApp, ((AdBase) adData).adId);
            interstitialAd.setAdListener(interstitialListener);
            adsListener.onAdStartLoad(adData);
            PinkiePie.DianePie();
        } catch (Exception e) {
            DLog.e("loadAd error", e);
        }
    }

    @Override
    public void onDestroy() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void show(String page) {
        try {
            // Cleared first, so isReady returns false even if the show call below throws.
            ready = false;
            if (interstitialAd != null) {
                shownAd = interstitialAd;
                PinkiePie.DianePieNull();
                ((AdBase) adData).page = page;
            }
        } catch (Exception e) {
            DLog.e("show error", e);
        }
    }

    private InterstitialAdListener createAdListener() {
        return new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                adsListener.onAdClosed(adData);
                // The displayed ad is destroyed only if a newer load has replaced it; if it is
                // still the current ad, the next loadAd destroys it instead.
                if (shownAd != null && shownAd != interstitialAd) {
                    shownAd.destroy();
                }
                shownAd = null;
            }

            @Override
            public void onError(Ad ad, AdError error) {
                ready = false;
                loading = false;
                adsListener.onAdError(adData, error.getErrorCode() + " " + error.getErrorMessage(), null);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                loading = false;
                // The success callback is trusted only if the current object really holds an ad;
                // otherwise ready stays false and no success is reported.
                if (interstitialAd == null || !interstitialAd.isAdLoaded()) {
                    ready = false;
                } else {
                    ready = true;
                    adsListener.onAdLoadSucceeded(adData);
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                adsListener.onAdClicked(adData);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                adsListener.onAdShow(adData);
            }
        };
    }
}
