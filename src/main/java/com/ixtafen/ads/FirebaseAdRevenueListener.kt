/*
 * Wraps another AdListener and, on each revenue callback, logs a Firebase Analytics ad_impression
 * event built from the AppLovin MAX ad behind it.
 */
package com.ixtafen.ads

import android.os.Bundle
import com.applovin.mediation.MaxAd
import com.ixtafen.sdkx.Ad
import com.ixtafen.sdkx.AdListener
import com.ixtafen.sdkx.WrapAdListener
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * 用于将广告收益上报到 Firebase 的包装类。
 */
class FirebaseAdRevenueListener (
    adListener: AdListener,
    private val firebaseTracker: FirebaseAnalytics
) : WrapAdListener(adListener) {

    override fun onAdRevenue(ad: Ad) {
        // The base handling runs first, so it still happens if the reporting below throws.
        super.onAdRevenue(ad)

        // Precondition: rawInfo must be a MaxAd, or this cast throws ClassCastException.
        val maxAd = ad.rawInfo as MaxAd

        val params = Bundle()
        params.putString("ad_platform", "appLovin")
        params.putString("ad_source", maxAd.networkName)
        params.putString("ad_format", maxAd.format.displayName)
        params.putString("ad_unit_name", maxAd.adUnitId)

        // Revenue must be non-null here, or the !! throws; the currency below is fixed rather than
        // read from the ad.
        params.putDouble("value", ad.revenue!!.value)
        params.putString("currency", "USD")

        logInfo("aro value:" + ad.revenue!!.value)

        firebaseTracker.logEvent("ad_impression", params)
    }
}
