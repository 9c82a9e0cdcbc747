/*
 * Adapts an InMobi interstitial to the SDK's InterstitialAdAdapter. loadAd needs a current
 * activity: it initialises the InMobi wrapper if needed, parses the placement id from the ad id,
 * and creates a new InMobiInterstitial with its own listener. The listener callbacks set the
 * inherited ready and loading flags and forward load, no-fill, show, click and close events to
 * adsListener. show acts only when ready and an interstitial exist; it records the page on adData
 * and clears ready, so each loaded ad is shown at most once.
 */
package com.ew.sdk.nads.ad.inmobi;

import com.PinkiePie;
import com.ew.sdk.ads.model.AdBase;
import com.ew.sdk.nads.ad.InterstitialAdAdapter;
import com.ew.sdk.plugin.BaseAgent;
import com.ew.sdk.utils.DLog;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.listeners.InterstitialAdEventListener;

import java.util.Map;

public class InMoBiAdInterstitial extends InterstitialAdAdapter {
    //  常量字符串
    private final String tag = "InMoBiAdInterstitial";

    /**
     * Replaced on every loadAd that finds a current activity. Otherwise it keeps the instance from
     * an earlier load.
     */
    private InMobiInterstitial interstitial;
    private String placementId;

    //  平台广告，创建成功可用广告网络提供的监听接口
    private InterstitialAdEventListener createEventListener() {
        // A new listener is built for each interstitial. It reaches the adapter's fields through
        // InMoBiAdInterstitial.this, so all instances share the same flags.
        InterstitialAdEventListener listener = new InterstitialAdEventListener() {      //  创建平台广告的 Listener
            @Override
            public void onAdLoadSucceeded(InMobiInterstitial inMobiInterstitial) {
                if (DLog.isDebug()) {
                    DLog.d(tag + " onAdLoadSucceeded");
                }
                // ready is set before notifying, so isReady already returns true inside the
                // onAdLoadSucceeded callback.
                InMoBiAdInterstitial.this.ready = true;
                InMoBiAdInterstitial.this.loading = false;
                InMoBiAdInterstitial.this.adsListener.onAdLoadSucceeded(InMoBiAdInterstitial.this.adData);
            }

            @Override
            public void onAdLoadFailed(InMobiInterstitial inMobiInterstitial, InMobiAdRequestStatus inMobiAdRequestStatus) {
                // The error text only goes to the log; adsListener receives onAdNoFound without
                // it.
                String errorCode = InMoBiAdSdk.getErrorMsg(inMobiAdRequestStatus);
                InMoBiAdInterstitial.this.ready = false;
                InMoBiAdInterstitial.this.loading = false;
                InMoBiAdInterstitial.this.adsListener.onAdNoFound(InMoBiAdInterstitial.this.adData);
                DLog.d("InMoBiAdInterstitial onAdLoadFailed,error:" + errorCode);
            }

            @Override
            public void onAdDisplayed(InMobiInterstitial inMobiInterstitial) {
                if (DLog.isDebug()) {
                    DLog.d(tag + " onAdDisplayed");
                }
                // ready is not reset here, because show already cleared it before displaying.
                InMoBiAdInterstitial.this.adsListener.onAdShow(InMoBiAdInterstitial.this.adData);
            }

            @Override
            public void onAdDisplayFailed(InMobiInterstitial inMobiInterstitial) {
                if (DLog.isDebug()) {
                    DLog.d(tag + ",error: "  + " on Ad  Show Failed!");
                }
                // Both flags are cleared without telling adsListener, so the upper layer gets
                // neither a close nor an error for this case.
                InMoBiAdInterstitial.this.loading = false;
                InMoBiAdInterstitial.this.ready = false;
            }

            @Override
            public void onAdDismissed(InMobiInterstitial inMobiInterstitial) {
                if (DLog.isDebug()) {
                    DLog.d(tag + " onAdDismissed");
                }
                // Clearing ready before onAdClosed means any isReady check made in the close
                // handler returns false until a new load succeeds.
                InMoBiAdInterstitial.this.loading = false;
                InMoBiAdInterstitial.this.ready = false;
                InMoBiAdInterstitial.this.adsListener.onAdClosed(InMoBiAdInterstitial.this.adData);
            }

            @Override
            public void onAdClicked(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
                InMoBiAdInterstitial.this.adsListener.onAdClicked(InMoBiAdInterstitial.this.adData);
            }

            @Override
            public void onUserLeftApplication(InMobiInterstitial inMobiInterstitial) {
                if (DLog.isDebug()) {
                    DLog.d(tag + " onUserLeftApplication");
                }
                InMoBiAdInterstitial.this.loading = false;
                InMoBiAdInterstitial.this.ready = false;
            }

            @Override
            public void onRewardsUnlocked(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
                if (DLog.isDebug()) {
                    DLog.d(tag + " onRewardsUnlocked");
                }
            }

            // This and the remaining callbacks only log, and leave the flags and adsListener
            // untouched.
            @Override
            public void onAdWillDisplay(InMobiInterstitial inMobiInterstitial) {
                if (DLog.isDebug()) {
                    DLog.d(tag + " onAdWillDisplay");
                }
            }

            @Override
            public void onAdReceived(InMobiInterstitial inMobiInterstitial) {
                if (DLog.isDebug()) {
                    DLog.d(tag + " onAdReceived");
                }
            }

            @Override
            public void onRequestPayloadCreated(byte[] bytes) {
                if (DLog.isDebug()) {
                    DLog.d(tag + " onRequestPayloadCreated");
                }
            }

            @Override
            public void onRequestPayloadCreationFailed(InMobiAdRequestStatus inMobiAdRequestStatus) {
                if (DLog.isDebug()) {
                    DLog.d(tag + " onRequestPayloadCreationFailed");
                }
            }
        };
        return listener;
    }

    @Override
    public String getName() {
        return "inmobi";
    }

    @Override
    public boolean isReady() {
        if (ready) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void loadAd() {
        try {
            // Without a current activity, nothing is created. An interstitial from an earlier load
            // still passes the check below, and the start-load step then runs on that old
            // instance.
            if (BaseAgent.currentActivity != null) {
                if (!InMoBiAdSdk.init) {
                    InMoBiAdSdk.initAd();
                }
                // Example: "abc_987" gives placementId "987". An adId with no underscore keeps the
                // previous placementId, and if there is none, parseLong(null) throws.
                String adid = ((AdBase) this.adData).adId;      //  操作区分 _
                String[] strs = adid.split("_");
                if (strs.length > 1) {
                    this.placementId = strs[1];
                }
                long pid = Long.parseLong(placementId);
                this.interstitial = new InMobiInterstitial(BaseAgent.currentActivity, pid, createEventListener());     //  传入 Activity 上下文、广告位 Id 和 Listener
            }
            // loading is raised and onAdStartLoad sent whenever an interstitial object exists,
            // whether new or kept.
            if (this.interstitial != null) {
                loading = true;
                PinkiePie.DianePie();
                adsListener.onAdStartLoad(adData);
            }
        } catch (Exception e) {
            e.printStackTrace();
            adsListener.onAdError(adData, tag + " start load error", e);
        }
    }

    @Override
    public void show(String page) {
        try {
            // ready is cleared before the display step, so a repeated show call does nothing even
            // if that display later fails.
            if (ready && this.interstitial != null) {
                ((AdBase) this.adData).page = page;
                ready = false;
                PinkiePie.DianePie();
            }
        } catch (Exception e) {
            e.printStackTrace();
            adsListener.onAdError(adData, tag + " error", e);
        }
    }
}
