// Stand-in for MaxAdView of the AppLovin MAX SDK (com.applovin:applovin-sdk). A plain FrameLayout that
// draws nothing; loadAd() reports onAdLoaded on the main looper. There is no refresh, no revenue, and
// extra parameters are ignored.
package com.applovin.mediation.ads;

import android.content.Context;
import android.widget.FrameLayout;

import com.applovin.impl.StandIn;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRequestListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;

public class MaxAdView extends FrameLayout {
    private final String adUnitId;
    private volatile MaxAdViewAdListener listener;
    private volatile MaxAdRequestListener requestListener;
    private volatile boolean destroyed;

    public MaxAdView(String adUnitId, Context context) {
        super(context);
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    /** Accepted and ignored: no revenue is ever paid. */
    public void setRevenueListener(MaxAdRevenueListener listener) {
    }

    public void setRequestListener(MaxAdRequestListener listener) {
        this.requestListener = listener;
    }

    /** Accepted and ignored: there is no ad network to pass it to. */
    public void setExtraParameter(String key, String value) {
    }

    /** Accepted and ignored: there is no ad network to pass it to. */
    public void setLocalExtraParameter(String key, Object value) {
    }

    public void loadAd() {
        StandIn.post(() -> {
            if (destroyed) {
                return;
            }
            MaxAdRequestListener request = requestListener;
            if (request != null) {
                request.onAdRequestStarted(adUnitId);
            }
            MaxAdViewAdListener l = listener;
            if (l != null) {
                l.onAdLoaded(StandIn.ad(adUnitId, MaxAdFormat.BANNER));
            }
        });
    }

    /** Does nothing: the stand-in never refreshes. */
    public void startAutoRefresh() {
    }

    /** Does nothing: the stand-in never refreshes. */
    public void stopAutoRefresh() {
    }

    /** Drops the listeners; later loads report nothing. */
    public void destroy() {
        destroyed = true;
        listener = null;
        requestListener = null;
    }
}
