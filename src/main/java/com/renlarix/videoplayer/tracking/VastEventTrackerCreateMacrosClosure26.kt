/*
 * Gives the error's code as text, or "-1" when the error or its code is null.
 */
package com.renlarix.videoplayer.tracking

import com.renlarix.videoplayer.model.VastError

internal object VastEventTrackerCreateMacrosClosure26 : (VastError?) -> String {
    override fun invoke(error: VastError?): String =
        error?.errorCode?.toString() ?: "-1"
}
