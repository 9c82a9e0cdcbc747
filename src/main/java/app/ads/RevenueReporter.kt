/*
 * Keeps four independent running ad-revenue totals in the "ew_proxy" preferences, for thresholds
 * 0.01, 0.03, 0.05 and 0.1, and logs a USD "Total_Ads_Revenue_" event when a total passes its
 * threshold. Each report method rejects non-positive revenue and adds to its own cache key. It
 * then either logs and resets the total to zero or stores the new total, and returns whether it
 * logged.
 */
package app.ads

import android.content.Context
import androidx.core.content.edit
import prefs.PreferenceStore
import com.ixtafen.event.EwEventSDK
import com.ixtafen.proxy.util.DebugReporter
import com.ixtafen.proxy.util.Lib

object RevenueReporter {

    init {
        // Runs once, on first access to the object, before any report method executes.
        Lib.EwEventSDK.require()
    }

    @JvmStatic
    fun reportRevenue01(context: Context, revenue: Double): Boolean {
        DebugReporter.instance.reportRevenue01()
        return when {
            revenue <= 0 -> false
            else -> {
                // Without a PreferenceStore instance, the context's private preferences of the
                // same name are used instead, so accumulation still works.
                val prefs = PreferenceStore.getPreferences("ew_proxy")
                    ?: context.getSharedPreferences("ew_proxy", Context.MODE_PRIVATE)
                // Each threshold has its own cache key, so one method logging does not reset the
                // other totals.
                val total = prefs.getFloat("revenue_cache", 0f) + revenue.toFloat()
                // The test is strict: cache 0.07 plus revenue 0.05 gives 0.12, which passes 0.1,
                // so 0.12 is logged and the cache resets to 0; a total equal to the threshold
                // waits for a later call.
                val reported = if (total > 0.1f) {
                    EwEventSDK.firebasePlatform.logEvent(
                        context,
                        "Total_Ads_Revenue_01",
                        mapOf("value" to total.toDouble(), "currency" to "USD")
                    )
                    true
                } else {
                    false
                }
                // The cache is written on both branches, so unreported revenue carries into the
                // next call.
                prefs.edit { putFloat("revenue_cache", if (reported) 0f else total) }
                reported
            }
        }
    }

    @JvmStatic
    fun reportRevenue001(context: Context, revenue: Double): Boolean {
        DebugReporter.instance.reportRevenue001()
        return when {
            revenue <= 0 -> false
            else -> {
                val prefs = PreferenceStore.getPreferences("ew_proxy")
                    ?: context.getSharedPreferences("ew_proxy", Context.MODE_PRIVATE)
                val total = prefs.getFloat("revenue_cache001", 0f) + revenue.toFloat()
                // Same flow with threshold 0.01: revenue 0.004 and then 0.007 gives 0.011, which
                // is logged on the second call.
                val reported = if (total > 0.01f) {
                    EwEventSDK.firebasePlatform.logEvent(
                        context,
                        "Total_Ads_Revenue_001",
                        mapOf("value" to total.toDouble(), "currency" to "USD")
                    )
                    true
                } else {
                    false
                }
                prefs.edit { putFloat("revenue_cache001", if (reported) 0f else total) }
                reported
            }
        }
    }

    @JvmStatic
    fun reportRevenue003(context: Context, revenue: Double): Boolean {
        DebugReporter.instance.reportRevenue003()
        return when {
            revenue <= 0 -> false
            else -> {
                val prefs = PreferenceStore.getPreferences("ew_proxy")
                    ?: context.getSharedPreferences("ew_proxy", Context.MODE_PRIVATE)
                val total = prefs.getFloat("revenue_cache003", 0f) + revenue.toFloat()
                val reported = if (total > 0.03f) {
                    EwEventSDK.firebasePlatform.logEvent(
                        context,
                        "Total_Ads_Revenue_003",
                        mapOf("value" to total.toDouble(), "currency" to "USD")
                    )
                    true
                } else {
                    false
                }
                prefs.edit { putFloat("revenue_cache003", if (reported) 0f else total) }
                reported
            }
        }
    }

    @JvmStatic
    fun reportRevenue005(context: Context, revenue: Double): Boolean {
        DebugReporter.instance.reportRevenue005()
        return when {
            revenue <= 0 -> false
            else -> {
                val prefs = PreferenceStore.getPreferences("ew_proxy")
                    ?: context.getSharedPreferences("ew_proxy", Context.MODE_PRIVATE)
                val total = prefs.getFloat("revenue_cache005", 0f) + revenue.toFloat()
                val reported = if (total > 0.05f) {
                    EwEventSDK.firebasePlatform.logEvent(
                        context,
                        "Total_Ads_Revenue_005",
                        mapOf("value" to total.toDouble(), "currency" to "USD")
                    )
                    true
                } else {
                    false
                }
                prefs.edit { putFloat("revenue_cache005", if (reported) 0f else total) }
                reported
            }
        }
    }

    @JvmStatic
    fun reportPurchase(context: Context, revenue: Double, currency: String) {
        DebugReporter.instance.reportPurchase()
        // Revenue and currency pass through as given; unlike the threshold methods, non-positive
        // values are not filtered.
        EwEventSDK.firebasePlatform.logEvent(
            context,
            "purchase",
            mapOf("value" to revenue, "currency" to currency)
        )
    }
}
