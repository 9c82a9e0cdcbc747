// Stand-in for MaxRewardedAdListener of the AppLovin MAX SDK (com.applovin:applovin-sdk). The stand-in
// rewarded ad calls onUserRewarded between onAdDisplayed and onAdHidden; the video started/completed
// callbacks exist for overriding but are never called.
package com.applovin.mediation;

public interface MaxRewardedAdListener extends MaxAdListener {
    void onUserRewarded(MaxAd ad, MaxReward reward);

    void onRewardedVideoStarted(MaxAd ad);

    void onRewardedVideoCompleted(MaxAd ad);
}
