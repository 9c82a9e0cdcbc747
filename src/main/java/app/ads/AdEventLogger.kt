/*
 * Sends two fixed-shape analytics events through EwEventSDK.firebasePlatform: "ad_impression" with
 * platform, unit, format, source, value and currency, and "revenue" with type, currency, amount
 * and source. Each call first pings DebugReporter and then logs one event; nothing is stored or
 * deduplicated.
 */
package app.ads

import android.content.Context
import com.ixtafen.event.EwEventSDK
import com.ixtafen.proxy.util.DebugReporter

object AdEventLogger {

    fun logAdImpression(
        context: Context,
        revenue: Double,
        currency: String,
        networkName: String,
        adFormat: String,
        adUnit: String,
        platform: String,
    ) {
        DebugReporter.instance.reportAro()
        // The revenue argument is sent under "value" here, but under "amount" in logAdRevenue.
        EwEventSDK.firebasePlatform.logEvent(
            context,
            "ad_impression",
            mapOf(
                "ad_platform" to platform,
                "ad_unit_name" to adUnit,
                "ad_format" to adFormat,
                "ad_source" to networkName,
                "value" to revenue,
                "currency" to currency,
            )
        )
    }

    fun logAdRevenue(
        context: Context,
        revenue: Double,
        currency: String,
        networkName: String,
        adType: String,
    ) {
        DebugReporter.instance.reportLro()
        EwEventSDK.firebasePlatform.logEvent(
            context,
            "revenue",
            mapOf(
                "type" to adType,
                "currency" to currency,
                "amount" to revenue,
                "source" to networkName,
            )
        )
    }
}
