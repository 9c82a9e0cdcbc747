/*
 * Passes the configured advertising ID through unencoded, substituting "-1" when none is set; the
 * error is ignored.
 */
package com.renlarix.videoplayer.tracking

import com.renlarix.videoplayer.VideoPlayerSettings
import com.renlarix.videoplayer.model.VastError

internal object VastEventTrackerCreateMacrosClosure29 : (VastError?) -> String {
    override fun invoke(error: VastError?): String =
        VideoPlayerSettings.advertisingId ?: "-1"
}
