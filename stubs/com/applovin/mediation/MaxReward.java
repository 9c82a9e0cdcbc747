// Stand-in for MaxReward of the AppLovin MAX SDK (com.applovin:applovin-sdk). Only the type that the
// stand-in rewarded ad hands to onUserRewarded; it carries nothing.
package com.applovin.mediation;

public interface MaxReward {
}
