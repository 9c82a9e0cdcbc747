/*
 * Builds a "latitude,longitude" string from the last known location, or "-1" when no location is
 * available.
 */
package com.renlarix.videoplayer.tracking

import com.renlarix.sdk.device.getLastKnownLocationData
import com.renlarix.videoplayer.VideoPlayerSettings
import com.renlarix.videoplayer.model.VastError

internal object VastEventTrackerCreateMacrosClosure32 : (VastError?) -> String {
    override fun invoke(error: VastError?): String =
        when {
            // Checked first, so with limited tracking the result is "-2" and location is never
            // read.
            VideoPlayerSettings.isLimitTrackingEnabled -> "-2"
            else -> getLastKnownLocationData()?.run { "$latitude,$longitude" } ?: "-1"
        }
}
