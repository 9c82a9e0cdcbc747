// Stand-in for MaxAdWaterfallInfo of the AppLovin MAX SDK (com.applovin:applovin-sdk). Only the type:
// the stand-in runs no waterfall, so MaxAd.getWaterfall() is always null.
package com.applovin.mediation;

public interface MaxAdWaterfallInfo {
    long getLatencyMillis();
}
