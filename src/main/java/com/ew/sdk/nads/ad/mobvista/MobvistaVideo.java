/*
 * Adapts a Mintegral reward-video handler to the shared video adapter contract. loadAd derives the
 * unit id from the ad id, ensures SDK init, registers a connectivity receiver once, then creates a
 * new handler and loads. The createListener callbacks update the inherited ready and loading flags
 * and forward events, sending a reward when a fully watched video closes. Readiness is the ready
 * flag alone, which show clears before asking the SDK to display anything.
 */
package com.ew.sdk.nads.ad.mobvista;

import android.content.IntentFilter;
import android.text.TextUtils;

import com.ew.sdk.ads.common.Constant;
import com.ew.sdk.ads.model.AdBase;
import com.ew.sdk.nads.ad.VideoAdAdapter;
import com.ew.sdk.plugin.AppStart;
import com.ew.sdk.plugin.BaseAgent;
import com.ew.sdk.utils.DLog;
import com.mintegral.msdk.MIntegralConstans;
import com.mintegral.msdk.out.MTGRewardVideoHandler;
import com.mintegral.msdk.out.RewardVideoListener;
import com.mintegral.msdk.videocommon.download.NetStateOnReceive;

public class MobvistaVideo extends VideoAdAdapter {
    /**
     * Third underscore-separated segment of adId; stays null when adId is empty.
     */
    private String unitId;
    private MTGRewardVideoHandler rewardVideoHandler;
    /**
     * Registered once on the application context and kept for the adapter's lifetime; the null
     * check stops repeated loads from registering it again.
     */
    private NetStateOnReceive netStateReceiver;

    @Override
    public String getName() {
        return "mobvista";
    }

    @Override
    public boolean isReady() {
        // Based only on the flag set by the listener and by show, not on the handler.
        return ready;
    }

    @Override
    public void loadAd() {
        adId = ((AdBase)adData).adId;
        if (!TextUtils.isEmpty(adId)) {
            String[] splits = adId.split("_");
            // the third part of the ad id is the unit id
            if (splits.length != 3) {
                // A malformed ad id is only logged here: no error event reaches adsListener and
                // the loading flag is left as it was.
                DLog.e("adId is  error " + adId);
                return;
            }

            unitId = splits[2];
        }
        adsListener.onAdInit(adData);

        // initAd catches its own exceptions; a failed init leaves the flag false and the load
        // below still proceeds.
        if (!MobvistaSDK.ironMobvistaInitialized) {
            MobvistaSDK.initAd();
        }

        try {
            // Sets a global SDK flag on every load, before the handler is created.
            MIntegralConstans.IS_DOWANLOAD_FINSH_PLAY = true;
            if (netStateReceiver == null) {
                netStateReceiver = new NetStateOnReceive();
                IntentFilter filter = new IntentFilter();
                filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                AppStart.mApp.registerReceiver(netStateReceiver, filter);
            }

            // A new handler is made on each load, and the listener is attached before load() so
            // the load callbacks arrive here.
            rewardVideoHandler = new MTGRewardVideoHandler(BaseAgent.currentActivity, unitId);
            rewardVideoHandler.setRewardVideoListener(createListener());
            rewardVideoHandler.load();
            adsListener.onAdStartLoad(adData);
        } catch(Exception e) {
            DLog.e("loadAd error", e);
            loading = false;
            ready = false;
            adsListener.onAdError(adData, "loadAd error", null);
        }
    }

    @Override
    public void show(String page) {
        if (rewardVideoHandler != null) {
            ((AdBase)adData).page = page;
            // ready is cleared before the SDK call, so isReady turns false at once even while the
            // video is on screen.
            ready = false;
            // Without a configured reward id the fixed strings "Virtual Item" and "1" are passed;
            // otherwise the configured id is passed alone.
            if (TextUtils.isEmpty(Constant.mobvistaRewardID)) {
                rewardVideoHandler.show("Virtual Item", "1");
            } else {
                rewardVideoHandler.show(Constant.mobvistaRewardID);
            }
        }
    }

    private RewardVideoListener createListener()
    {
        return new RewardVideoListener() {
            @Override
            public void onLoadSuccess(String placementId) {
                if (DLog.isDebug()) {
                    DLog.d("MobvistaVideo_onLoadSuccess");
                }
            }

            @Override
            public void onVideoLoadSuccess(String placementId) {
                ready = true;
                loading = false;
                adsListener.onAdLoadSucceeded(adData);
            }

            @Override
            public void onVideoLoadFail(String s) {
                ready = false;
                loading = false;
                adsListener.onAdNoFound(adData);
            }

            @Override
            public void onVideoAdClicked(String placementId) {
                adsListener.onAdClicked(adData);
            }

            @Override
            public void onVideoComplete(String placementId) {
                if (DLog.isDebug()) {
                    DLog.d("MobvistaVideo_onVideoComplete");
                }
            }

            @Override
            public void onEndcardShow(String s) {
                if (DLog.isDebug()) {
                    DLog.d("MobvistaVideo_onEndcardShow");
                }
            }

            @Override
            public void onAdShow() {
                adsListener.onAdShow(adData);
            }

            @Override
            public void onAdClose(boolean isCompleteView, String rewardName, float rewardAmout) {
                // The reward is sent only when the inherited needRewarded is set and the SDK
                // reports a complete view, and it goes out before onAdClosed so listeners see the
                // reward first.
                if (needRewarded && isCompleteView) {
                    adsListener.onRewarded(adData);
                }

                adsListener.onAdClosed(adData);
                loading = false;
                ready = false;
            }

            @Override
            public void onShowFail(String message) {
                // A show failure clears both flags and forwards the SDK message as the error text.
                loading = false;
                ready = false;
                adsListener.onAdError(adData, message, null);
            }
        };
    }

}
