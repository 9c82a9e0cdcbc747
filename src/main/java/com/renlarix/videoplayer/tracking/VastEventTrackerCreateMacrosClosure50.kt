/*
 * Renders the supported VAST versions setting via enumCollectionToString and returns it unchanged,
 * with no "-1" fallback; the error argument is ignored.
 */
package com.renlarix.videoplayer.tracking

import com.renlarix.videoplayer.VideoPlayerSettings
import com.renlarix.videoplayer.model.VastError
import com.renlarix.videoplayer.model.utils.enumCollectionToString

internal object VastEventTrackerCreateMacrosClosure50 : (VastError?) -> String {
    override fun invoke(error: VastError?): String =
        VideoPlayerSettings.supportedVastVersions.enumCollectionToString()
}
