/*
 * Adapts the shared FineSdk singleton to the rewarded video adapter contract, following the same
 * load and show path as the FineBoost interstitial. loadAd triggers initialization when needed,
 * reports the start, and requests an ad through a listener that sets the ready and loading flags.
 * It then installs a new reward listener. show calls showVideo.
 */
package com.ew.sdk.nads.ad.fineboost;

import com.ew.sdk.nads.ad.VideoAdAdapter;
import com.fineboost.ads.AdError;
import com.fineboost.ads.AdLoadListener;
import com.fineboost.ads.FineSdk;
import com.fineboost.ads.RewardVideoAdListener;
import com.fineboost.utils.LogUtils;

public class FineBoostVideo extends VideoAdAdapter {
    private AdLoadListener loadListener = new AdLoadListener() {
        @Override
        public void loadError(AdError adError) {
            loading = false;
            ready = false;
            adsListener.onAdError(adData, adError.errMsg,null);
        }

        @Override
        public void loadSuccess() {
            loading = false;
            ready = true;
            adsListener.onAdLoadSucceeded(adData);
        }
    };

    /**
     * Ignores the ready flag and asks the singleton, the same instance the interstitial adapter
     * loads through.
     */
    @Override
    public boolean isReady() {
        return FineSdk.getInstance().hasAd();
    }

    @Override
    public void loadAd() {
        if (!FineBoostSDK.initLoading) {
            FineBoostSDK.initAd();
        }
        adsListener.onAdStartLoad(adData);
        FineSdk.getInstance().loadAd(loadListener);
        // Set after the load request, and replaced by a new listener on each load.
        FineSdk.getInstance().setRewardVideoAdListener(createRewardListener());
    }

    @Override
    public void show(String location) {
        super.show(location);
        FineSdk.getInstance().showVideo();
    }

    private RewardVideoAdListener createRewardListener() {

        return new RewardVideoAdListener() {
            // A show failure clears both flags and passes the SDK's error message on as an ad
            // error.
            @Override
            public void onAdShowFailed(AdError adError) {
                loading = false;
                ready = false;
                adsListener.onAdError(adData, adError.errMsg,null);
            }

            @Override
            public void onAdShowSuccess() {
                adsListener.onAdShow(adData);
            }

            @Override
            public void onAdShowEnd() {
                adsListener.onAdViewEnd(adData);
            }

            @Override
            public void onAdClicked() {
                adsListener.onAdClicked(adData);
            }

            // Closing clears both flags before onAdClosed is reported.
            @Override
            public void onAdColsed() {
                loading = false;
                ready = false;
                adsListener.onAdClosed(adData);
            }

            // onRewarded is sent only on a successful award. A failed award clears the flags and
            // logs the error code and message without notifying adsListener.
            @Override
            public void onAdAwardSuccess() {
                adsListener.onRewarded(adData);
            }

            @Override
            public void onAdAwardFailed(AdError adError) {
                loading = false;
                ready = false;
                LogUtils.debug("FineBoostVideo  is onRewarded adError: "+adError.errCode+" "+adError.errMsg);
            }
        };
    }

    @Override
    public String getName() {
        return "fineboost";
    }
}
