/*
 * Ad operations with do-nothing defaults, so implementations override only what they support.
 * Without overrides, hasAd is false and banner height is 0.
 */
package com.ixtafen.sdkx

import android.app.Activity

interface AdsComponent {
    /**
     * The default ignores gravity and shows a banner through showAd.
     */
    fun showBanner(gravity: Int) {
        showAd(AdType.BANNER)
    }

    fun hideBanner() {}

    fun getBannerHeight(): Int = 0

    fun showNative(params: NativeAdParams) {}

    fun hideNative() {}

    fun setAdListener(adListener: AdListener) {}

    fun hasAd(type: AdType): Boolean = false

    fun showDebugger(activity: Activity) {}

    fun showAd(type: AdType, callback: ((AdResult) -> Unit)? = null) {}

    fun disableAd(type: AdType?) {}
}
