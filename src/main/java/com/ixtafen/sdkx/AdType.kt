package com.ixtafen.sdkx

enum class AdType {
    BANNER,
    INTERSTITIAL,
    VIDEO,
    SPLASH,
    NATIVE,
    OTHER
}
