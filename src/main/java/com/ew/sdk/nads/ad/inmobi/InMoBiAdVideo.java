/*
 * Adapts an InMobi interstitial object to the VideoAdAdapter contract for rewarded video. loadAd
 * builds the interstitial from the numeric middle part of the configured ad id. The anonymous
 * listener turns each InMobi callback into updates of the inherited ready and loading flags and
 * calls on adsListener. show acts only while ready is true and clears it at once, so each display
 * needs a fresh successful load. rewardsUnlocked carries state from the unlock callback to
 * dismissal, where the reward is reported.
 */
package com.ew.sdk.nads.ad.inmobi;

import com.PinkiePie;
import com.ew.sdk.ads.model.AdBase;
import com.ew.sdk.nads.ad.VideoAdAdapter;
import com.ew.sdk.plugin.BaseAgent;
import com.ew.sdk.utils.DLog;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.listeners.InterstitialAdEventListener;

import java.util.Map;

public class InMoBiAdVideo extends VideoAdAdapter {

    /**
     * Replaced on each loadAd call that finds a current activity; it stays null until the first
     * such call, and the null checks in loadAd and show skip all work until then.
     */
    private InMobiInterstitial interstitialAd;
    private final String logTag = InMoBiAdVideo.class.getSimpleName();
    private String placementId;
    /**
     * Reset by show and set by onRewardsUnlocked; it is read only when the ad is dismissed.
     */
    private boolean rewardsUnlocked;

    @Override
    public String getName() {
        return "inmobi";
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public void loadAd() {
        try {
            if (null != BaseAgent.currentActivity) {
                //eg: inmobi_<placementId>_video
                String[] placement = ((AdBase) adData).adId.split("_");
                if (placement.length >= 1) {
                    placementId = placement[1];
                }
                // For "inmobi_123_video" the split gives three parts, so placementId is "123" and
                // parses to 123L. A non-numeric middle part makes parseLong throw, and the catch
                // reports that through onAdError.
                long placementIdLong = Long.parseLong(placementId);

                // interstitialListener is a field initializer, so it is already assigned by the
                // time this constructor call runs.
                interstitialAd = new InMobiInterstitial(BaseAgent.currentActivity, placementIdLong, interstitialListener);
            }
            // Called even when there is no current activity; in that case no new interstitial is
            // built and any one from an earlier call is used.
            adsListener.onAdStartLoad(adData);

            if (null != interstitialAd) {
                // Marks the request as in flight; only the listener callbacks clear it again.
                loading = true;
                PinkiePie.DianePie();
            }
        } catch (Exception e) {
            e.printStackTrace();
            adsListener.onAdError(adData, logTag + " start load,error", e);
        }
    }

    @Override
    public void show(String page) {
        try {
            if (ready && interstitialAd != null) {
                ((AdBase) adData).page = page;
                // Cleared before the call so a second show cannot repeat the display.
                // rewardsUnlocked is reset too, so an unlock from an earlier display is not
                // counted again.
                ready = false;
                rewardsUnlocked = false;
                PinkiePie.DianePie();
            }
        } catch (Exception e) {
            e.printStackTrace();
            adsListener.onAdError(adData, logTag + " show video error", e);
        }
    }

    //listener
    private InterstitialAdEventListener interstitialListener = new InterstitialAdEventListener() {
        @Override
        public void onAdLoadSucceeded(InMobiInterstitial inMobiInterstitial) {
            if (DLog.isDebug()) {
                DLog.d(logTag + " onAdLoadSucceeded");
            }
            // Within this class this is the only place ready becomes true, and it is what show
            // checks.
            ready = true;
            loading = false;
            adsListener.onAdLoadSucceeded(adData);
        }

        @Override
        public void onAdLoadFailed(InMobiInterstitial inMobiInterstitial, InMobiAdRequestStatus inMobiAdRequestStatus) {
            ready = false;
            loading = false;
            // errorMessage feeds only the debug log; callers hear of the failure through
            // onAdNoFound, not onAdError.
            String errorMessage = InMoBiAdSdk.getErrorMsg(inMobiAdRequestStatus);
            adsListener.onAdNoFound(adData);
            if (DLog.isDebug()) {
                DLog.d(logTag + " onAdLoadFailed,error:" + errorMessage);
            }
        }

        @Override
        public void onAdDisplayed(InMobiInterstitial inMobiInterstitial) {
            //出现视频广告
            if (DLog.isDebug()) {
                DLog.d(logTag + " onAdDisplayed");
            }
            adsListener.onAdShow(adData);
        }

        @Override
        public void onAdDisplayFailed(InMobiInterstitial inMobiInterstitial) {
            if (DLog.isDebug()) {
                DLog.d(logTag + " onAdDisplayFailed");
            }
            // A failed display ends this load's cycle: both flags clear and the failure goes to
            // onAdError with no exception attached.
            loading = false;
            ready = false;
            adsListener.onAdError(adData, logTag + ",error:  on Ad  Show Failed!", null);
        }

        @Override
        public void onAdWillDisplay(InMobiInterstitial inMobiInterstitial) {
            //准备显示及验证请求
            if (DLog.isDebug()) {
                DLog.d(logTag + " onAdWillDisplay");
            }
        }

        @Override
        public void onAdDismissed(InMobiInterstitial inMobiInterstitial) {//广告解除，关闭广告
            if (DLog.isDebug()) {
                DLog.d(logTag + " onAdDismissed");
            }
            loading = false;
            ready = false;

            // The reward is granted on dismissal, not in onRewardsUnlocked, and only when
            // needRewarded is set and rewards were unlocked. onRewarded always comes before onAdClosed.
            if (needRewarded && rewardsUnlocked) {
                adsListener.onRewarded(adData);
            }
            adsListener.onAdClosed(adData);
        }

        @Override
        public void onAdClicked(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
            adsListener.onAdClicked(adData);
        }

        @Override
        public void onRewardsUnlocked(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
            if (DLog.isDebug()) {
                DLog.d(logTag + " onRewardsUnlocked");
            }
            // Only records the unlock; onAdDismissed decides whether onRewarded is reported.
            rewardsUnlocked = true;
        }

        @Override
        public void onUserLeftApplication(InMobiInterstitial inMobiInterstitial) {
            //离开应用
            if (DLog.isDebug()) {
                DLog.d(logTag + " onUserLeftApplication");
            }
            // Both flags are cleared without any call to adsListener.
            loading = false;
            ready = false;
        }

        @Override
        public void onAdReceived(InMobiInterstitial inMobiInterstitial) {
            if (DLog.isDebug()) {
                DLog.d(logTag + " onAdReceived");
            }
        }

        @Override
        public void onRequestPayloadCreated(byte[] bytes) {
            if (DLog.isDebug()) {
                DLog.d(logTag + " onRequestPayloadCreated");
            }
        }

        @Override
        public void onRequestPayloadCreationFailed(InMobiAdRequestStatus inMobiAdRequestStatus) {
            if (DLog.isDebug()) {
                DLog.d(logTag + " onRequestPayloadCreationFailed");
            }
        }
    };
}
