/*
 * Defines the string names for ad types and for the game pages where ads can appear. It also
 * precomputes the hash of several type names, so callers can compare ints instead of strings.
 */
package com.ew.sdk.ads.common;

public class AdType {

    public static final String TYPE_BANNER      = "banner";
    public static final String TYPE_INTERSTITIAL= "interstitial";
    public static final String TYPE_PLAYICON    = "playicon";
    public static final String TYPE_OFFERWALL   = "offerwall";
    public static final String TYPE_VIDEO       = "video";
    public static final String TYPE_NATIVE      = "native";
    public static final String TYPE_PUSH        = "push";
    public static final String TYPE_SELFNATIVE  = "selfnative";
    public static final String TYPE_MORE        = "more";

    /**
     * These type names are a second group that has no precomputed hash below.
     */
    public static final String TYPE_ICON        = "icon";
    public static final String TYPE_TASK        = "task";
    public static final String TYPE_GIFT        = "gift";
    public static final String TYPE_OFFER       = "offer";
    public static final String TYPE_DEFAULT     = "default";
    public static final String TYPE_AUTODOWN    = "autodown";

    /**
     * Page names form a separate set from the ad types, though "gift" appears in both.
     */
    public static final String PAGE_HOME        = "home";
    public static final String PAGE_MAIN        = "main";
    public static final String PAGE_PASS        = "pass";
    public static final String PAGE_LOADING     = "loading";
    public static final String PAGE_PAUSE       = "pause";
    public static final String PAGE_FAIL        = "failed";
    public static final String PAGE_SUCCESS     = "success";
    public static final String PAGE_SWITCHIN    = "switchin";
    public static final String PAGE_EXIT        = "exit";
    public static final String PAGE_APPOUT      = "appout";
    public static final String PAGE_GIFT        = "gift";
    public static final String PAGE_OTHER       = "other";

    /**
     * Computed once when the class loads. String.hashCode is defined by the language, so each
     * value equals hashCode() of any equal string on every run.
     */
    public static final int TYPE_BANNER_HASH        = TYPE_BANNER.hashCode();
    public static final int TYPE_INTERSTITIAL_HASH  = TYPE_INTERSTITIAL.hashCode();
    public static final int TYPE_PLAYICON_HASH      = TYPE_PLAYICON.hashCode();
    public static final int TYPE_OFFERWALL_HASH     = TYPE_OFFERWALL.hashCode();
    public static final int TYPE_VIDEO_HASH         = TYPE_VIDEO.hashCode();
    public static final int TYPE_NATIVE_HASH        = TYPE_NATIVE.hashCode();
    /**
     * TYPE_GIFT and PAGE_GIFT are both "gift", so this value also matches the page's hash.
     */
    public static final int TYPE_GIFT_HASH          = TYPE_GIFT.hashCode();
}
