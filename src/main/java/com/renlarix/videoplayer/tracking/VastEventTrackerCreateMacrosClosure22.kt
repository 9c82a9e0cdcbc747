/*
 * Supplies the device IP from the player settings, URI-component encoded, or "-1" when no IP is
 * set; the error argument goes unused.
 */
package com.renlarix.videoplayer.tracking

import com.renlarix.videoplayer.VideoPlayerSettings
import com.renlarix.videoplayer.model.VastError
import com.renlarix.videoplayer.model.utils.encodeUriComponent

internal object VastEventTrackerCreateMacrosClosure22 : (VastError?) -> String {
    override fun invoke(error: VastError?): String =
        VideoPlayerSettings.deviceIp?.let { encodeUriComponent(it) } ?: "-1"
}
