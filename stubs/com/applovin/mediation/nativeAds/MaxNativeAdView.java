// Stand-in for MaxNativeAdView of the AppLovin MAX SDK (com.applovin:applovin-sdk). A FrameLayout that
// holds the binder's layout, inflated; nothing is ever filled into it.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

public class MaxNativeAdView extends FrameLayout {
    public MaxNativeAdView(MaxNativeAdViewBinder binder, Context context) {
        super(context);
        LayoutInflater.from(context).inflate(binder.layoutResourceId, this, true);
    }
}
