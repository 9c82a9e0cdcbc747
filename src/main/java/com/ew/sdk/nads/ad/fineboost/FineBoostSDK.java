/*
 * Starts FineSdk initialization with the plugin context and records the outcome in a static flag
 * shared by the FineBoost adapters.
 */
package com.ew.sdk.nads.ad.fineboost;

import com.fineboost.ads.AdError;
import com.fineboost.ads.AdInitResultListener;
import com.fineboost.ads.FineSdk;
import com.fineboost.core.plugin.PluginContext;
import com.fineboost.utils.LogUtils;

public class FineBoostSDK {
    /**
     * Set true only by a successful init and reset to false on failure, so after a failed init the
     * next adapter load calls initAd again.
     */
    public static boolean initLoading = false;
    public static void initAd() {
        if(initLoading) return;
        FineSdk.getInstance().init(PluginContext.context, null, new AdInitResultListener() {
            @Override
            public void onFailure(AdError adError) {
                LogUtils.debug("FineBoostSDK is init onFailure: "+ adError.errCode + " " + adError.errMsg);
                initLoading = false;
            }

            @Override
            public void onSuccess() {
                initLoading = true;
                // This load passes a null listener, so no adapter hears its result.
                FineSdk.getInstance().loadAd(null);
            }
        });
    }
}
