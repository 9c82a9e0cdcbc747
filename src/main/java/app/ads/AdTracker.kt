/*
 * Routes ad revenue and impression data to analytics. Single impressions go to AdEventLogger, and
 * fixed-threshold totals go to RevenueReporter. Running totals kept in the "ew_proxy" preferences
 * drive trackAdjustEvent calls. logAdData unwraps MaxAd, Helium and SdkX Ad values before handing
 * them to MaxAdTracker or HeliumAdTracker.
 */
package app.ads

import android.content.Context
import androidx.core.content.edit
import prefs.PreferenceStore
import com.applovin.mediation.MaxAd
import com.chartboost.heliumsdk.HeliumImpressionData
import com.ixtafen.event.EwEventSDK
import com.ixtafen.notifier.ArgsCallback
import com.ixtafen.policy.EwPolicySDK
import com.ixtafen.sdkx.Ad
import com.ixtafen.sdkx.SdkX
import com.ixtafen.sp_state_notifier.SpFlags

object AdTracker {

    private var stateNotifier = SpFlags("state")

    @JvmStatic
    fun trackRevenueThresholds(
        revenue: Double,
        thresholds: FloatArray,
        events: Array<String>,
        window: Long,
    ) {
        // Non-positive revenue never counts, and tracking stops once server time is more than
        // window milliseconds past the stored "first_enter_Time".
        if (revenue <= 0.0) return
        if (EwPolicySDK.getServerTime() - PreferenceStore.getLong("first_enter_Time") > window)
            return
        val prefs = PreferenceStore.getPreferences("ew_proxy") ?: return
        // Putting the window in the key keeps a separate total for each window.
        val key = "adjust_ad_revenue_track_$window"
        val previous = prefs.getFloat(key, 0f)
        // The Float total and the Double revenue are added as Double, then narrowed back to Float
        // for storage.
        val total = (previous + revenue).toFloat()
        prefs.edit { putFloat(key, total) }
        val count = minOf(thresholds.size, events.size)
        for (i in 0 until count) {
            val threshold = thresholds[i]
            // A threshold fires only when this call's increase crosses it: previous 0.8 plus
            // revenue 0.3 gives 1.1, so of thresholds 0.5, 1.0 and 2.0 only 1.0 is tracked.
            if (threshold > previous && threshold <= total)
                EwEventSDK.trackAdjustEvent(events[i])
        }
    }

    @JvmStatic
    fun accumulateAdjustRevenue(adjustEvent: String, revenue: Double, targetThreshold: Float) {
        if (revenue <= 0.0) return
        val prefs = PreferenceStore.getPreferences("ew_proxy") ?: return
        // The stored value is the unsent remainder: 0.7 stored plus 0.4 gives 1.1, which reaches a
        // target of 1.0, so 1.1 is sent and the remainder resets to 0.
        val total = (revenue + prefs.getFloat(adjustEvent, 0f)).toFloat()
        val carry = if (total >= targetThreshold) {
            EwEventSDK.trackAdjustEventWithValue(adjustEvent, total.toDouble())
            0f
        } else {
            total
        }
        prefs.edit { putFloat(adjustEvent, carry) }
    }

    fun trackAdjustRevenue(adjustEvent: String, revenue: Double, targetThreshold: Float, window: Long) {
        // Unlike accumulateAdjustRevenue, this entry point applies the first-entry time window
        // first.
        if (EwPolicySDK.getServerTime() - PreferenceStore.getLong("first_enter_Time") > window)
            return
        accumulateAdjustRevenue(adjustEvent, revenue, targetThreshold)
    }

    @JvmStatic
    fun createTargetCounter(fd: String?, targetCounts: IntArray, tokens: Array<String>): ArgsCallback<Int> {
        return object : ArgsCallback<Int> {
            override fun dispatch(value: Int, tag: Any, vararg extras: Any?) {
                if (fd != null) EwEventSDK.trackAdjustEvent(fd)
                logTargetEvent(value, targetCounts, tokens)
            }
        }
    }

    @JvmStatic
    fun logTargetEvent(count: Int, targetCounts: IntArray, tokens: Array<String>) {
        // indexOf takes the first match, so with targetCounts 1, 3, 5 and two tokens, a count of 5
        // gives index 2 and tracks nothing, as does an unlisted count.
        val index = targetCounts.indexOf(count)
        when {
            index < 0 || index >= tokens.size -> Unit
            else -> EwEventSDK.trackAdjustEvent(tokens[index])
        }
    }

    @JvmStatic
    fun logMaxAd(ad: MaxAd) {
        MaxAdTracker.logAd(ad)
    }

    @JvmStatic
    fun logHeliumAd(data: HeliumImpressionData) {
        HeliumAdTracker.logAd(data)
    }

    @JvmStatic
    fun logAdData(value: Any?) {
        // Ad values are unwrapped through rawInfo; a value of any other type falls through and is
        // not logged.
        when (value) {
            null -> return
            is MaxAd -> logMaxAd(value)
            is Ad -> when (val raw = value.rawInfo) {
                is MaxAd -> logMaxAd(raw)
                is HeliumImpressionData -> logHeliumAd(raw)
            }
            is HeliumImpressionData -> logHeliumAd(value)
        }
    }

    @JvmStatic
    fun reportAdImpression(
        context: Context,
        revenue: Double,
        currency: String,
        networkName: String,
        adFormat: String,
        adUnit: String,
        platform: String,
    ) {
        AdEventLogger.logAdImpression(
            context,
            revenue,
            currency,
            networkName,
            adFormat,
            adUnit,
            platform,
        )
    }

    @JvmStatic
    fun reportAdRevenue(
        context: Context,
        revenue: Double,
        currency: String,
        networkName: String,
        adType: String,
    ) {
        AdEventLogger.logAdRevenue(
            context,
            revenue,
            currency,
            networkName,
            adType,
        )
    }

    @JvmStatic
    fun setStateFlag(pause: Boolean) {
        stateNotifier.removeFlags(if (pause) 4L else 0L)
    }

    @JvmStatic
    fun showFeedback() {
        stateNotifier.addFlags(8L)
        SdkX.showFeedback()
    }

    @JvmStatic
    fun checkRevenue001(context: Context, revenue: Double): Boolean =
        RevenueReporter.reportRevenue001(context, revenue)

    @JvmStatic
    fun checkRevenue003(context: Context, revenue: Double): Boolean =
        RevenueReporter.reportRevenue003(context, revenue)

    @JvmStatic
    fun checkRevenue005(context: Context, revenue: Double): Boolean =
        RevenueReporter.reportRevenue005(context, revenue)

    @JvmStatic
    fun checkRevenue01(context: Context, revenue: Double): Boolean =
        RevenueReporter.reportRevenue01(context, revenue)
}
