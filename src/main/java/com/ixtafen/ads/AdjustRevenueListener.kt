/*
 * Adds Adjust ad revenue tracking to a listener. After the base WrapAdListener handler runs, it
 * reports the amount in USD with the MAX network, ad unit and placement.
 */
package com.ixtafen.ads

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAdRevenue
import com.applovin.mediation.MaxAd
import com.ixtafen.sdkx.Ad
import com.ixtafen.sdkx.AdListener
import com.ixtafen.sdkx.WrapAdListener

class AdjustRevenueListener(adListener: AdListener) : WrapAdListener(adListener) {
  override fun onAdRevenue(ad: Ad) {
    super.onAdRevenue(ad)
    // The cast comes before the null check, so a rawInfo that is not a MaxAd throws even when
    // there is no revenue.
    val maxAd = ad.rawInfo as MaxAd
    val revenue = ad.revenue ?: return
    AdjustAdRevenue("applovin_max_sdk").apply {
      setRevenue(revenue.value, "USD")
      setAdRevenueNetwork(maxAd.networkName)
      setAdRevenueUnit(maxAd.adUnitId)
      setAdRevenuePlacement(maxAd.placement)
      Adjust.trackAdRevenue(this)
    }
  }
}
