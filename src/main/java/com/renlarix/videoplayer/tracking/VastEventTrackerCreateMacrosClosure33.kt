/*
 * Reports the limit-tracking flag as "1" when enabled and "0" otherwise; the error argument is
 * ignored, and each call rereads the setting.
 */
package com.renlarix.videoplayer.tracking

import com.renlarix.videoplayer.VideoPlayerSettings
import com.renlarix.videoplayer.model.VastError

internal object VastEventTrackerCreateMacrosClosure33 : (VastError?) -> String {
    override fun invoke(error: VastError?): String =
        when {
            VideoPlayerSettings.isLimitTrackingEnabled -> "1"
            else -> "0"
        }
}
