// Stand-in for MaxAdRevenueListener of the AppLovin MAX SDK (com.applovin:applovin-sdk). The stand-in
// never pays revenue, so nothing ever calls onAdRevenuePaid.
package com.applovin.mediation;

public interface MaxAdRevenueListener {
    void onAdRevenuePaid(MaxAd ad);
}
