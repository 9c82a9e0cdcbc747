// Stand-in for MaxAdFormat of the AppLovin MAX SDK (com.applovin:applovin-sdk). The formats as fixed
// constants with a display name and a size in dp; there is no adaptive sizing, so the adaptive size is
// the fixed size (full-screen and native formats have size 0 x 0).
package com.applovin.mediation;

import android.content.Context;

import com.applovin.sdk.AppLovinSdkUtils;

public final class MaxAdFormat {
    public static final MaxAdFormat BANNER = new MaxAdFormat("Banner", 320, 50);
    public static final MaxAdFormat LEADER = new MaxAdFormat("Leader", 728, 90);
    public static final MaxAdFormat INTERSTITIAL = new MaxAdFormat("Interstitial", 0, 0);
    public static final MaxAdFormat APP_OPEN = new MaxAdFormat("App Open", 0, 0);
    public static final MaxAdFormat REWARDED = new MaxAdFormat("Rewarded", 0, 0);
    public static final MaxAdFormat REWARDED_INTERSTITIAL = new MaxAdFormat("Rewarded Interstitial", 0, 0);
    public static final MaxAdFormat NATIVE = new MaxAdFormat("Native", 0, 0);

    private final String displayName;
    private final AppLovinSdkUtils.Size size;

    private MaxAdFormat(String displayName, int width, int height) {
        this.displayName = displayName;
        this.size = new AppLovinSdkUtils.Size(width, height);
    }

    public String getDisplayName() {
        return displayName;
    }

    public AppLovinSdkUtils.Size getSize() {
        return size;
    }

    public AppLovinSdkUtils.Size getAdaptiveSize(Context context) {
        return size;
    }
}
