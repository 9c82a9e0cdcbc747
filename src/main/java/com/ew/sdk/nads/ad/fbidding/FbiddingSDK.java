/*
 * Initializes the Audience Network SDK and the bidding kit, returning early when Audience Network
 * already reports itself initialized. It calls both initializers directly, then starts
 * initialization again through InitSettings. The InitSettings listener repeats both initializers
 * when the result is not a success, and logs the result message in debug mode. Any exception is
 * caught and logged, so callers never see a failure.
 */
package com.ew.sdk.nads.ad.fbidding;

import com.facebook.ads.AudienceNetworkAds;
import com.facebook.biddingkit.bridge.BiddingKit;
import com.fineboost.core.plugin.PluginContext;
import com.fineboost.utils.LogUtils;

public class FbiddingSDK {
    public static void initAd() {
        try {
            if (AudienceNetworkAds.isInitialized(PluginContext.context)) {
                LogUtils.log("FbiddingSDK","initAd",null,"FbiddingSDK isInitialized Has been loaded!");
                return;
            }
            AudienceNetworkAds.initialize(PluginContext.context);
            // The bidding kit receives the application context, not the plugin context itself.
            BiddingKit.init(PluginContext.context.getApplicationContext());
            // 初始化
            final AudienceNetworkAds.InitSettings initSettings =
                    AudienceNetworkAds.buildInitSettings(PluginContext.context)
                            .withInitListener(new AudienceNetworkAds.InitListener() {
                                @Override
                                public void onInitialized(AudienceNetworkAds.InitResult initResult) {
                                    if(!initResult.isSuccess()){
                                        AudienceNetworkAds.initialize(PluginContext.context);
                                        BiddingKit.init(PluginContext.context.getApplicationContext());
                                    }
                                    if (LogUtils.isDebug()) {
                                        LogUtils.debug("FacebookSDK onInitialized initResult: " +initResult.getMessage());
                                    }

                                }
                            });
            initSettings.initialize();
            // Bidding kit debug builds are switched on only when logging is in debug mode.
            if (LogUtils.isDebug()) {
                BiddingKit.setDebugBuild(true);
            }

        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.logException(e);
        }


    }
}
