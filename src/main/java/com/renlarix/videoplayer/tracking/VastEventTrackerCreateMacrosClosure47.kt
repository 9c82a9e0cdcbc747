/*
 * Returns getIso8601Timestamp's result, URI-component encoded and fetched anew on every call, so
 * nothing is cached; the error is unused.
 */
package com.renlarix.videoplayer.tracking

import com.renlarix.videoplayer.model.VastError
import com.renlarix.videoplayer.model.utils.encodeUriComponent
import com.renlarix.videoplayer.model.utils.getIso8601Timestamp

internal object VastEventTrackerCreateMacrosClosure47 : (VastError?) -> String {
    override fun invoke(error: VastError?): String =
        encodeUriComponent(getIso8601Timestamp())
}
