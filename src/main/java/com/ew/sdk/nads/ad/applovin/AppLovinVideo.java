/*
 * Rewarded-video adapter for AppLovin built around an AppLovinIncentivizedInterstitial that loadAd
 * creates for the zone id from adData. Readiness comes from that object rather than from the ready
 * flag. The listener factories map load, click, display and playback events to adsListener, with
 * the reward reported when playback ends with its fully-watched flag true; the reward listener
 * only logs in debug builds.
 */
package com.ew.sdk.nads.ad.applovin;

import com.PinkiePie;
import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;
import com.ew.sdk.ads.model.AdBase;
import com.ew.sdk.nads.ad.VideoAdAdapter;
import com.ew.sdk.plugin.AppStart;
import com.ew.sdk.utils.DLog;

import java.util.Map;

public final class AppLovinVideo extends VideoAdAdapter {
    /**
     * Recreated on every loadAd and null before the first, which isReady treats as not ready.
     */
    private AppLovinIncentivizedInterstitial incentivizedAd;
    /**
     * Set by a successful load; show needs it non-null as well as readiness.
     */
    private AppLovinAd currentAd;

    /**
     * The ready flag set here is not what isReady returns; that comes from the incentivized
     * object.
     */
    private AppLovinAdLoadListener createLoadListener() {
        return new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd appLovinAd) {
                currentAd = appLovinAd;
                loading = false;
                ready = true;
                adsListener.onAdLoadSucceeded(adData);
            }

            @Override
            public void failedToReceiveAd(int i) {
                ready = false;
                loading = false;
                adsListener.onAdError(adData, String.valueOf(i), null);
            }
        };
    }

    private AppLovinAdClickListener createClickListener() {
        return new AppLovinAdClickListener() {

            @Override
            public void adClicked(AppLovinAd appLovinAd) {
                adsListener.onAdClicked(adData);
            }
        };
    }

    /**
     * One display event reports both onAdShow and onAdView; hiding reports onAdViewEnd, then
     * onAdClosed, and clears ready.
     */
    private AppLovinAdDisplayListener createDisplayListener() {
        return new AppLovinAdDisplayListener() {


            @Override
            public void adDisplayed(AppLovinAd appLovinAd) {
                adsListener.onAdShow(adData);
                adsListener.onAdView(adData);
            }

            @Override
            public void adHidden(AppLovinAd appLovinAd) {
                ready = false;
                adsListener.onAdViewEnd(adData);
                adsListener.onAdClosed(adData);
            }
        };
    }

    private AppLovinAdVideoPlaybackListener createVideoPlaybackListener() {
        return new AppLovinAdVideoPlaybackListener() {
            @Override
            public void videoPlaybackBegan(AppLovinAd appLovinAd) {
                if (DLog.isDebug()) {
                    DLog.d("AppLovinVideo", "createVideoPlaybackListener", getName(), "video", ((AdBase) adData).page, "videoPlaybackBegan called!");
                }
            }

            // The boolean is the SDK's fully-watched flag: true leads to onRewarded, false gives
            // no reward, and the debug log is written in both cases.
            @Override
            public void videoPlaybackEnded(AppLovinAd appLovinAd, double v, boolean b) {
                if (b) {
                    adsListener.onRewarded(adData);
                }
                if (DLog.isDebug()) {
                    DLog.d("AppLovinVideo", "createVideoPlaybackListener", getName(), "video", ((AdBase) adData).page, "videoPlaybackEnded called!");
                }
            }
        };
    }

    /**
     * Every callback here only logs in debug builds, tagged with the page that show stored.
     */
    private AppLovinAdRewardListener createRewardListener() {
        return new AppLovinAdRewardListener() {
            @Override
            public void userDeclinedToViewAd(AppLovinAd appLovinAd) {
                if (DLog.isDebug()) {
                    DLog.d("AppLovinVideo", "createRewardListener", getName(), "video", ((AdBase) adData).page, "userDeclinedToViewAd called!");
                }
            }

            @Override
            public void userRewardVerified(AppLovinAd appLovinAd, Map map) {
                if (DLog.isDebug()) {
                    DLog.d("AppLovinVideo", "createRewardListener", getName(), "video", ((AdBase) adData).page, "userRewardVerified called!");
                }
            }

            @Override
            public void userOverQuota(AppLovinAd appLovinAd, Map map) {
                if (DLog.isDebug()) {
                    DLog.d("AppLovinVideo", "createRewardListener", getName(), "video", ((AdBase) adData).page, "userOverQuota called!");
                }
            }

            @Override
            public void userRewardRejected(AppLovinAd appLovinAd, Map map) {
                if (DLog.isDebug()) {
                    DLog.d("AppLovinVideo", "createRewardListener", getName(), "video", ((AdBase) adData).page, "userRewardRejected called!");
                }
            }

            @Override
            public void validationRequestFailed(AppLovinAd appLovinAd, int i) {
                if (DLog.isDebug()) {
                    DLog.d("AppLovinVideo", "createRewardListener", getName(), "video", ((AdBase) adData).page, "validationRequestFailed called!");
                }
            }
        };
    }

    @Override
    public String getName() {
        return "applovin";
    }

    /**
     * The null check covers the time before the first loadAd; otherwise the SDK object decides.
     */
    @Override
    public boolean isReady() {
        return incentivizedAd != null && incentivizedAd.isAdReadyToDisplay();
    }

    /**
     * The incentivized object is created before onAdStartLoad; an exception is logged and that
     * callback is skipped.
     */
    @Override
    public void loadAd() {
        try {
            this.adId = ((AdBase) adData).adId;
            incentivizedAd = AppLovinIncentivizedInterstitial.create(adId, AppLovinSdk.getInstance(AppStart.mApp.getApplicationContext()));
            createLoadListener();
            PinkiePie.DianePie();

            adsListener.onAdStartLoad(adData);
        } catch (Exception e) {
            DLog.e("loadAd error", e);
        }
    }

    /**
     * Returns with no callback when not ready; the page is stored only after this check passes.
     */
    @Override
    public void show(String page) {
        if (!isReady()) {
            return;
        }

        try {
            ((AdBase) adData).page = page;
            // With readiness reported but no currentAd from the load listener, this only logs.
            if (currentAd != null) {
                createRewardListener();
                createVideoPlaybackListener();
                createDisplayListener();
                createClickListener();
                PinkiePie.DianePie();
            } else {
                DLog.d("applovin", "video", page, "show error currentAd is null !!!");
            }
        } catch (Exception e) {
            DLog.e("show error", e);
        }
    }

}
