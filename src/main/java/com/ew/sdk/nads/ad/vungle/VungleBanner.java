/*
 * Adapts Vungle banner ads to the BannerAdAdapter contract. loadAd checks that the SDK is
 * initialized, picks a size from AdConfigService.banner_style and requests a banner. loadCallback
 * then gets the banner view, with playCallback attached, and reports success, no fill or error to
 * adsListener. The loading and ready flags and the single vungleBanner instance are shared by
 * loadAd and both callbacks. The load error, play error and single-argument onAdEnd callbacks
 * destroy the banner and clear both flags.
 */
package com.ew.sdk.nads.ad.vungle;

import android.text.TextUtils;
import android.view.View;

import com.ew.sdk.ads.model.AdBase;
import com.ew.sdk.nads.ad.BannerAdAdapter;
import com.ew.sdk.nads.service.AdConfigService;
import com.fineboost.utils.d_2;
import com.vungle.warren.AdConfig;
import com.vungle.warren.Banners;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

public class VungleBanner extends BannerAdAdapter {
    /**
     * Created anew on each load; onAdLoad reads its size, so it must be assigned before
     * Banners.loadBanner is called.
     */
    AdConfig adConfig;
    /**
     * View returned by getBannerView: null until a load succeeds, and null again after an end or
     * error destroys it.
     */
    com.vungle.warren.VungleBanner vungleBanner;
    /**
     * onAdLoad uses this field, not the callback's own id argument, when it gets the banner.
     */
    String placementId = "";

    @Override
    public View getBannerView() {
        // May be null, either before a successful load or after the banner was destroyed.
        return vungleBanner;
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    /**
     * 请求广告资源
     */
    @Override
    public void loadAd() {
        // With no adData there is nothing to report to the listener, so only the loading flag is
        // cleared.
        if (adData == null) {
            loading = false;
            return;
        }
        try {
            // When the SDK is not initialized, this reports an error, starts initialization and
            // returns without loading, so loadAd has to be called again later.
            if (!Vungle.isInitialized()) {
                if (d_2.h()) {
                    d_2.c("VungleBanner", "load ad", "vungle", "banner", null, "not init...");
                }
                loading = false;
                adsListener.onAdError(adData, "VungleBanner_isInitialized is false...", null);
                VungleSDK.initAd();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            loading = false;
            d_2.d("VungleBanner_Initialized error : " + e);
        }

        // An empty or null result from VungleSDK.a takes the error branch below.
        placementId = VungleSDK.a(((AdBase) adData).adId);
        if (d_2.h()) {
            d_2.a("VungleBanner_loadAd_placementId: " + placementId);
        }
        try {
            if (!TextUtils.isEmpty(placementId)) {
                loading = true;
                adsListener.onAdStartLoad(adData);
                adConfig = new AdConfig();
                // A banner_style of 0 selects BANNER; any other value, such as 1, selects
                // BANNER_LEADERBOARD.
                if (AdConfigService.banner_style == 0) {
                    adConfig.setAdSize(AdConfig.AdSize.BANNER);
                } else {
                    adConfig.setAdSize(AdConfig.AdSize.BANNER_LEADERBOARD);
                }
                // The outcome arrives asynchronously in loadCallback.
                Banners.loadBanner(placementId, adConfig.getAdSize(), loadCallback);
            } else {
                loading = false;
                adsListener.onAdError(adData, "VungleBanner_AdStartLoad error, placementId is null", null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            loading = false;
            d_2.d("VungleBanner_loadAd error : " + e);
        }
    }

    private LoadAdCallback loadCallback = new LoadAdCallback() {
        @Override
        public void onAdLoad(String s) {
            d_2.a("VungleBanner onAdLoad_placementId: " + s);
            // A successful load is not enough: canPlayAd must also confirm the placement for the
            // same size before the banner is created.
            boolean canPlayAd = Banners.canPlayAd(s, adConfig.getAdSize());
            d_2.a("VungleBanner onAdLoad_Banners.canPlayAd is : " + canPlayAd);
            if (canPlayAd) {
                loading = false;
                ready = true;
                // Destroys any earlier banner before replacing it, so only one instance is held at
                // a time.
                if (vungleBanner != null) {
                    vungleBanner.destroyAd();
                    vungleBanner = null;
                }
                // Attaching playCallback lets display events reset the flags and forward clicks.
                vungleBanner = Banners.getBanner(placementId, adConfig.getAdSize(), playCallback);
                adsListener.onAdLoadSucceeded(adData);
            } else {
                loading = false;
                ready = false;
                // An ad that loaded but cannot play is reported as no fill, and no banner is
                // created.
                adsListener.onAdNoFound(adData);
            }
        }

        @Override
        public void onError(String placementId, VungleException exception) {
            // Code 9: the SDK is not initialized, so start initialization again
            if (exception != null && exception.getExceptionCode() == 9) {
                VungleSDK.initAd();
            }
            loading = false;
            ready = false;
            adsListener.onAdError(adData, exception.getLocalizedMessage(), null);
            d_2.a("VungleBanner LoadAdCallback_onError_placementId: " + placementId + " exception: " + exception.getLocalizedMessage());
            // Dropping the old banner means getBannerView returns null after a failed load.
            if (vungleBanner != null) {
                vungleBanner.destroyAd();
                vungleBanner = null;
            }
        }
    };

    PlayAdCallback playCallback = new PlayAdCallback() {

        @Override
        public void onAdStart(String id) {
            d_2.a("VungleBanner onAdStart_placementId: " + id);
        }

        @Override
        public void onAdEnd(String id) {
            // Once the banner is released, loadAd must run again before a banner can be shown.
            loading = false;
            ready = false;
            if (vungleBanner != null) {
                vungleBanner.destroyAd();
                vungleBanner = null;
            }
            d_2.a("VungleBanner_onAdEnd");
        }

        @Override
        public void onAdEnd(String id, boolean completed, boolean isCTAClicked) {
            // This three-argument variant only logs and leaves the flags and the banner untouched.
            d_2.a("VungleBanner_onAdEnd: " + completed);
        }

        @Override
        public void onError(String id, VungleException exception) {
            loading = false;
            ready = false;
            adsListener.onAdError(adData, exception.getLocalizedMessage(), null);
            d_2.a("VungleBanner LoadAdCallback_onError_placementId: " + id + " exception: " + exception.getLocalizedMessage());
            if (vungleBanner != null) {
                vungleBanner.destroyAd();
                vungleBanner = null;
            }
        }

        @Override
        public void onAdClick(String id) {
            // Clicks are the only display event forwarded to the listener; start, leave and reward
            // are only logged.
            adsListener.onAdClicked(adData);
            d_2.a("VungleBanner_onAdClick");
        }

        @Override
        public void onAdLeftApplication(String id) {
            d_2.a("VungleBanner_onAdLeftApplication");
        }

        @Override
        public void onAdRewarded(String id) {
            d_2.a("VungleBanner_onAdRewarded");
        }
    };

    @Override public String getName() {
        return "vungle";
    }
}
