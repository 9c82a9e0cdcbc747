/*
 * Shows and hides the Ads banner through static calls, and keeps in a companion flag whether a
 * banner is up.
 */
package com.ixtafen.ad.sdkx

import android.app.Activity
import android.view.ViewGroup
import com.ixtafen.ad.base.AdBanner
import com.ixtafen.sdkx.Ads
import logging.AppLogConfig

class SdkXBannerImp(activity: Activity) : AdBanner(activity) {
    companion object {
        /**
         * Shared by every instance; set before showing and cleared only after hiding.
         */
        private var showing = false
        fun isShowing() = showing
    }

    override fun load() {
    }

    override fun loadBanner(group: ViewGroup?, gravity: Int) {
        AppLogConfig.logger?.info("展示banner")
        showing = true
        Ads.showBanner(gravity)
    }

    /**
     * Hides rather than attaches; group is ignored, as in loadBanner.
     */
    override fun attachBanner(group: ViewGroup?) {
        AppLogConfig.logger?.info("隐藏banner")
        Ads.hideBanner()
        showing = false
    }
}
