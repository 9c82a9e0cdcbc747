// Stand-in for internals of the AppLovin MAX SDK (com.applovin:applovin-sdk). Not SDK API: shared
// helpers of the stand-in classes, which never contact an ad network. Callbacks go to the main looper;
// ad objects carry the ad unit id, the format and the network name "stand-in", and never any revenue.
package com.applovin.impl;

import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdWaterfallInfo;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAd;

public final class StandIn {
    /** Error code of a load that got no ad. */
    public static final int NO_FILL = 204;
    /** Error code of a show while no ad is ready. */
    public static final int NOT_READY = -24;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private StandIn() {
    }

    /** Runs the task later on the main looper. */
    public static void post(Runnable task) {
        MAIN.post(task);
    }

    public static MaxAd ad(final String adUnitId, final MaxAdFormat format) {
        return new MaxAd() {
            @Override
            public String getAdUnitId() {
                return adUnitId;
            }

            @Override
            public MaxAdFormat getFormat() {
                return format;
            }

            @Override
            public String getNetworkName() {
                return "stand-in";
            }

            @Override
            public double getRevenue() {
                return 0.0;
            }

            @Override
            public String getCreativeId() {
                return null;
            }

            @Override
            public String getPlacement() {
                return null;
            }

            @Override
            public MaxAdWaterfallInfo getWaterfall() {
                return null;
            }

            @Override
            public MaxNativeAd getNativeAd() {
                return null;
            }
        };
    }

    public static MaxError error(final int code, final String message) {
        return new MaxError() {
            @Override
            public int getCode() {
                return code;
            }

            @Override
            public String getMessage() {
                return message;
            }
        };
    }
}
