/*
 * Names five ad kinds; value is the string sent as the ad_type event parameter.
 */
package com.ixtafen.ad.base

enum class AdType(val value: String) {
    VIDEO("video"),
    INTERSTITIAL("interstitial"),
    BANNER("banner"),
    NATIVE("native"),
    SPLASH("splash")
}
