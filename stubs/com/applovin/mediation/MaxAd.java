// Stand-in for MaxAd of the AppLovin MAX SDK (com.applovin:applovin-sdk). The stand-in's ads carry the
// ad unit id, the format and the network name "stand-in"; revenue is 0.0 and there is no waterfall,
// creative id, placement or native ad (null).
package com.applovin.mediation;

import com.applovin.mediation.nativeAds.MaxNativeAd;

public interface MaxAd {
    String getAdUnitId();

    MaxAdFormat getFormat();

    String getNetworkName();

    double getRevenue();

    String getCreativeId();

    String getPlacement();

    MaxAdWaterfallInfo getWaterfall();

    MaxNativeAd getNativeAd();
}
