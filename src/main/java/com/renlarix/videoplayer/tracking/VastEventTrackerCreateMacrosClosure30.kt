/*
 * Returns the value of IfaType.ANDROID_ID on every call, independent of the error argument.
 */
package com.renlarix.videoplayer.tracking

import com.renlarix.sdk.rtb.IfaType
import com.renlarix.videoplayer.model.VastError

internal object VastEventTrackerCreateMacrosClosure30 : (VastError?) -> String {
    override fun invoke(error: VastError?): String =
        IfaType.ANDROID_ID.value
}
