package com.renlarix.videoplayer.tracking

import com.renlarix.sdk.exception.Either
import com.renlarix.sdk.rx.FlowCollector

// Ignores the result of the tracking request.
internal object VastEventTrackerSendUrlRequestClosure2 : FlowCollector<Any?> {
    override fun emit(it: Either<Throwable, Any?>) {
    }
}
