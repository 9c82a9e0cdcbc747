/*
 * Holds fixed string keys naming a count and an on/off switch for each ad format (banner,
 * interstitial, splash, native, video), plus an interstitial time-limit key, all read through
 * getters on the singleton INSTANCE. Values are assigned once in the static initializer, and
 * nothing in the class writes them afterwards.
 */
package com.ixtafen.ad.base;

public final class AdConfigKeys {
    /**
     * The only instance, created in the static block; the getters read static fields, so every
     * access sees the same values.
     */
    public static final AdConfigKeys INSTANCE;

    private static String bannerCountKey;
    private static String interstitialCountKey;
    private static String splashCountKey;
    private static String nativeCountKey;
    private static String videoCountKey;
    private static String bannerSwitchKey;
    private static String interstitialSwitchKey;
    private static String videoSwitchKey;
    private static String splashSwitchKey;
    private static String nativeSwitchKey;
    private static String extraKey;
    private static String interstitialTimeLimitedKey;

    private AdConfigKeys() {}

    static {
        // The instance is created before the key fields are assigned, but the getters read only
        // the static fields, so this order does not change what they return.
        AdConfigKeys instance = new AdConfigKeys();
        INSTANCE = instance;
        bannerCountKey = "banner_count";
        interstitialCountKey = "interstitial_count";
        splashCountKey = "splash_count";
        nativeCountKey = "native_count";
        videoCountKey = "video_count";
        // Switch and time-limit keys carry an "ew_" prefix, while count keys have none.
        bannerSwitchKey = "ew_banner_switch";
        interstitialSwitchKey = "ew_interstitial_switch";
        videoSwitchKey = "ew_video_switch";
        splashSwitchKey = "ew_splash_switch";
        nativeSwitchKey = "ew_native_switch";
        interstitialTimeLimitedKey = "ew_interstitial_time_limited";
    }

    public final String getBannerCountKey() {
        return bannerCountKey;
    }

    public final String getBannerSwitchKey() {
        return bannerSwitchKey;
    }

    public final String getInterstitialCountKey() {
        return interstitialCountKey;
    }

    public final String getInterstitialSwitchKey() {
        return interstitialSwitchKey;
    }

    public final String getInterstitialTimeLimitedKey() {
        return interstitialTimeLimitedKey;
    }

    public final String getNativeCountKey() {
        return nativeCountKey;
    }

    public final String getNativeSwitchKey() {
        return nativeSwitchKey;
    }

    public final String getExtraKey() {
        return extraKey;
    }

    public final String getSplashCountKey() {
        return splashCountKey;
    }

    public final String getSplashSwitchKey() {
        return splashSwitchKey;
    }

    public final String getVideoCountKey() {
        return videoCountKey;
    }

    public final String getVideoSwitchKey() {
        return videoSwitchKey;
    }
}
