// Stand-in for MaxAdViewAdListener of the AppLovin MAX SDK (com.applovin:applovin-sdk). The stand-in
// ad view never expands or collapses, so the two extra callbacks are never called.
package com.applovin.mediation;

public interface MaxAdViewAdListener extends MaxAdListener {
    void onAdExpanded(MaxAd ad);

    void onAdCollapsed(MaxAd ad);
}
