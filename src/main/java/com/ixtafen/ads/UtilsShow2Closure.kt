package com.ixtafen.ads

import android.os.SystemClock
import android.app.Activity
import android.text.style.URLSpan
import android.view.View

internal object UtilsShow2Closure : (URLSpan) -> URLSpan {

    override fun invoke(it: URLSpan): URLSpan {
        val span = it
        return object : URLSpan(span.url) {
            private var lastClickTime = 0L

            override fun onClick(widget: View) {
                if (SystemClock.elapsedRealtime() - lastClickTime > 500) {
                    if (widget.context is Activity) {
                        val activity = widget.context as Activity
                        if (span.url.contains("private")) {
                            SdkX.showPrivatePolicy(activity)
                        } else {
                            SdkX.showTerms(activity)
                        }
                    } else {
                        widget.context.openLink(span.url.contains("private"))
                    }
                    lastClickTime = SystemClock.elapsedRealtime()
                }
            }
        }
    }
}
