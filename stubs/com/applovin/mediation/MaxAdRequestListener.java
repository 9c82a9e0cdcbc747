// Stand-in for MaxAdRequestListener of the AppLovin MAX SDK (com.applovin:applovin-sdk). The stand-in
// ad classes call it on the main looper when a load starts, just before the load's result.
package com.applovin.mediation;

public interface MaxAdRequestListener {
    void onAdRequestStarted(String adUnitId);
}
