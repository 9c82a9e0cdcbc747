package app.ads

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAdRevenue
import com.applovin.mediation.MaxAd
import com.ixtafen.proxy.util.DebugReporter

/**
 * Sends the revenue of one AppLovin MAX impression to Adjust.
 */
internal object MaxAdTracker {
    fun logAd(ad: MaxAd) {
        DebugReporter.instance.reportAppLovinLtv()
        Adjust.trackAdRevenue(AdjustAdRevenue("applovin_max_sdk").apply {
            setRevenue(ad.revenue, "USD")
            setAdRevenueNetwork(ad.networkName)
            setAdRevenueUnit(ad.adUnitId)
            setAdRevenuePlacement(ad.placement)
        })
    }
}
