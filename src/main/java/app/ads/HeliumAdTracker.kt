package app.ads

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAdRevenue
import com.chartboost.heliumsdk.HeliumImpressionData
import com.ixtafen.proxy.util.DebugReporter

/**
 * Sends the revenue of one Chartboost Helium impression to Adjust.
 */
internal object HeliumAdTracker {
    fun logAd(data: HeliumImpressionData) {
        DebugReporter.instance.reportChartboostLtv()
        Adjust.trackAdRevenue(AdjustAdRevenue("helium_chartboost_sdk").apply {
            setRevenue(data.revenue, "USD")
            setAdRevenuePlacement(data.placementName)
        })
    }
}
