/*
 * Wraps an AppLovin banner view as a banner adapter. Each loadAd call makes sure the AppLovin SDK
 * is initialized, builds a fresh banner-sized AppLovinAdView, attaches the four listeners held in
 * fields, and asks for the next ad. The listeners turn AppLovin callbacks into the ready and
 * loading flags and into adsListener events. A received ad sets ready. A load failure, a display
 * failure or the ad being hidden clears it. Callers read the result through isReady and
 * getBannerView.
 */
package com.ew.sdk.nads.ad.applovin;

import android.view.View;

import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinAdViewDisplayErrorCode;
import com.applovin.adview.AppLovinAdViewEventListener;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.ew.sdk.nads.ad.BannerAdAdapter;
import com.fineboost.core.plugin.PluginContext;
import com.fineboost.utils.LogUtils;

public class AppLovinBanner extends BannerAdAdapter {
    /**
     * Replaced on every loadAd call, so it is null until the first load, and getBannerView returns
     * whichever view was built last.
     */
    private AppLovinAdView adView;
    AppLovinAd loadedAd;
    /**
     * On success the adapter is marked ready and onAdLoadSucceeded is reported. On failure both
     * flags are cleared and AppLovin's integer error code is passed on as a string.
     */
    private AppLovinAdLoadListener adLoadListener = new AppLovinAdLoadListener() {

        @Override
        public void adReceived(AppLovinAd ad) {
            loadedAd = ad;
            ready = true;
            loading = false;
            adsListener.onAdLoadSucceeded(adData);
        }

        @Override
        public void failedToReceiveAd(int e) {
            ready = false;
            loading = false;
            adsListener.onAdError(adData, String.valueOf(e),null);
        }
    };
    /**
     * Only adHidden changes state here, clearing ready so a hidden banner is no longer reported as
     * available. adDisplayed just logs.
     */
    private AppLovinAdDisplayListener adDisplayListener = new AppLovinAdDisplayListener() {
        @Override
        public void adDisplayed(AppLovinAd ad) {
            if (LogUtils.isDebug()) {
                LogUtils.debug("AppLovinBanner_AppLovinAdDisplayListener_adDisplayed!");
            }
        }

        @Override
        public void adHidden(AppLovinAd appLovinAd) {
            ready = false;
            loading = false;
            if (LogUtils.isDebug()) {
                LogUtils.debug("AppLovinBanner_AppLovinAdDisplayListener_adHidden!");
            }
        }
    };
    private AppLovinAdClickListener adClickListener = new AppLovinAdClickListener() {
        @Override
        public void adClicked(AppLovinAd ad) {
            adsListener.onAdClicked(adData);
        }
    };
    /**
     * Apart from logging, only adFailedToDisplay acts: it clears both flags and reports the string
     * form of the display error code as an ad error.
     */
    private AppLovinAdViewEventListener adViewEventListener = new AppLovinAdViewEventListener() {
        @Override
        public void adClosedFullscreen(AppLovinAd appLovinAd, AppLovinAdView appLovinAdView) {
            if (LogUtils.isDebug()) {
                LogUtils.debug("AppLovinBanner_AppLovinAdViewEventListener_adClosedFullscreen!");
            }
        }

        @Override
        public void adFailedToDisplay(AppLovinAd ad, AppLovinAdView adView, AppLovinAdViewDisplayErrorCode errorCode) {
            ready = false;
            loading = false;
            adsListener.onAdError(adData, errorCode.toString(),null);
            if (LogUtils.isDebug()) {
                LogUtils.debug("AppLovinBanner_AppLovinAdViewEventListener_adFailedToDisplay!");
            }
        }

        @Override
        public void adLeftApplication(AppLovinAd appLovinAd, AppLovinAdView appLovinAdView) {
            if (LogUtils.isDebug()) {
                LogUtils.debug("AppLovinBanner_AppLovinAdViewEventListener_adLeftApplication!");
            }
        }

        @Override
        public void adOpenedFullscreen(AppLovinAd ad, AppLovinAdView adView) {
            if (LogUtils.isDebug()) {
                LogUtils.debug("AppLovinBanner_AppLovinAdViewEventListener_adOpenedFullscreen!");
            }
        }
    };

    @Override
    public View getBannerView() {
        return adView;
    }

    /**
     * Returns the flag kept by the listeners rather than querying the view.
     */
    @Override
    public boolean isReady() {
        return ready;
    }

    /**
     * SDK initialization starts here when the static ApplovinSDK flag is still false. The
     * listeners are attached before loadNextAd so the load callbacks reach them, and onAdStartLoad
     * is reported just before the request.
     */
    @Override
    public void loadAd() {
        super.loadAd();
        try {
            if (!ApplovinSDK.ApplovinSDKInitialized) {
                ApplovinSDK.initAd();
            }
            adView = new AppLovinAdView(AppLovinAdSize.BANNER, PluginContext.context);
            adView.setAdLoadListener(adLoadListener);
            adView.setAdDisplayListener(adDisplayListener);
            adView.setAdClickListener(adClickListener);
            adView.setAdViewEventListener(adViewEventListener);

            adsListener.onAdStartLoad(adData);
            adView.loadNextAd();
        } catch (Exception e) {
            // An exception from init or view creation is only logged. adsListener gets no error
            // event, and this method leaves the flags unchanged.
            e.printStackTrace();
            LogUtils.error("AppLovinBannerException loadAd is error: "+e.getMessage());
        }
    }

    @Override
    public String getName() {
        return "applovin";
    }
}
