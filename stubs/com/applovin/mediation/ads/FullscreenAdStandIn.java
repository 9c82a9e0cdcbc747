// Stand-in internals of the AppLovin MAX SDK (com.applovin:applovin-sdk), not SDK API: the shared state
// of the stand-in full-screen ads. A load always succeeds; a show plays nothing and reports
// displayed (rewarded), hidden; every callback goes to the main looper.
package com.applovin.mediation.ads;

import com.applovin.impl.StandIn;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRequestListener;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

final class FullscreenAdStandIn {
    private final String adUnitId;
    private final MaxAdFormat format;
    private volatile MaxAdListener listener;
    private volatile MaxAdRequestListener requestListener;
    private volatile boolean ready;
    private volatile boolean destroyed;

    FullscreenAdStandIn(String adUnitId, MaxAdFormat format) {
        this.adUnitId = adUnitId;
        this.format = format;
    }

    void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    void setRequestListener(MaxAdRequestListener requestListener) {
        this.requestListener = requestListener;
    }

    boolean isReady() {
        return ready;
    }

    void load() {
        StandIn.post(() -> {
            if (destroyed) {
                return;
            }
            MaxAdRequestListener request = requestListener;
            if (request != null) {
                request.onAdRequestStarted(adUnitId);
            }
            ready = true;
            MaxAdListener l = listener;
            if (l != null) {
                l.onAdLoaded(StandIn.ad(adUnitId, format));
            }
        });
    }

    void show(boolean rewarded) {
        final MaxAd ad = StandIn.ad(adUnitId, format);
        if (!ready) {
            StandIn.post(() -> {
                MaxAdListener l = listener;
                if (l != null) {
                    l.onAdDisplayFailed(ad, StandIn.error(StandIn.NOT_READY, "No ad is ready to show"));
                }
            });
            return;
        }
        ready = false;
        StandIn.post(() -> {
            MaxAdListener l = listener;
            if (l != null) {
                l.onAdDisplayed(ad);
            }
        });
        if (rewarded) {
            StandIn.post(() -> {
                MaxAdListener l = listener;
                if (l instanceof MaxRewardedAdListener) {
                    ((MaxRewardedAdListener) l).onUserRewarded(ad, new MaxReward() {
                    });
                }
            });
        }
        StandIn.post(() -> {
            MaxAdListener l = listener;
            if (l != null) {
                l.onAdHidden(ad);
            }
        });
    }

    void destroy() {
        destroyed = true;
        ready = false;
        listener = null;
        requestListener = null;
    }
}
