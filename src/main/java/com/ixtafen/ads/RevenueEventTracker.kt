/*
 * Forwards ad callbacks to the wrapped listener and adds each revenue amount to a running total
 * kept in shared preferences under prefKey, so the total survives restarts. When the total exceeds
 * threshold, a Firebase Analytics event named eventKey is logged with value and currency, and the
 * total is reset to zero.
 */
package com.ixtafen.ads

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import com.ixtafen.sdkx.Ad
import com.ixtafen.sdkx.AdListener
import com.ixtafen.sdkx.AdRevenue
import com.ixtafen.sdkx.WrapAdListener
import com.google.firebase.analytics.FirebaseAnalytics

class RevenueEventTracker(
  adListener: AdListener,
  context: Context,
  private val firebaseTracker: FirebaseAnalytics,
  private val prefKey: String,
  private val eventKey: String,
  private val threshold: Float,
) : WrapAdListener(adListener) {

  private val prefs = context.getSharedPreferences(".taichi", Context.MODE_PRIVATE)
  private val editor = prefs?.edit()
  private var accumulatedRevenue = prefs?.getFloat(prefKey, 0f)?:0f

  private fun trackRevenue(revenue: AdRevenue) {
    val analytics = firebaseTracker

    accumulatedRevenue += revenue.value.toFloat()
    // Example: with a threshold of 0.1 and payments of 0.06 then 0.05, the second payment brings
    // the total to 0.11, which is logged, and 0 is stored.
    if (accumulatedRevenue > threshold) {
      logInfo("taichi event:$eventKey value:$accumulatedRevenue")
      val parameterBundle = Bundle()
      parameterBundle.putDouble("value", accumulatedRevenue.toDouble())
      parameterBundle.putString("currency", revenue.currencyCode)
      analytics.logEvent(eventKey, parameterBundle)
      accumulatedRevenue = 0f
    }
    editor?.putFloat(prefKey, accumulatedRevenue)
    editor?.apply()
  }

  override fun onAdRevenue(ad: Ad) {
    super.onAdRevenue(ad)
    ad.revenue?.let { trackRevenue(it) }
  }
}
