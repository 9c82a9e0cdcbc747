/*
 * Always returns the constant "2", independent of the error passed in.
 */
package com.renlarix.videoplayer.tracking

import com.renlarix.videoplayer.model.VastError

internal object VastEventTrackerCreateMacrosClosure43 : (VastError?) -> String {
    override fun invoke(error: VastError?): String =
        "2"
}
