/*
 * Wraps policy URL spans so a tap opens the SDK's privacy or terms screen inside an activity, or
 * otherwise a browser page read from config; taps within 500 ms of the last handled one are
 * ignored.
 */
package com.ixtafen.ads

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import android.app.Activity
import android.text.style.URLSpan
import android.view.View

internal object PolicyLinkSpanWrapper : (URLSpan) -> URLSpan {

    override fun invoke(span: URLSpan): URLSpan {
        return object : URLSpan(span.url) {
            private var lastClickTime = 0L

            override fun onClick(widget: View) {
                // Each wrapped span keeps its own debounce time, so a tap at 1200 ms after one
                // handled at 1000 ms is dropped.
                if (SystemClock.elapsedRealtime() - lastClickTime > 500) {
                    if (widget.context is Activity) {
                        val activity = widget.context as Activity
                        // Any URL containing "private" selects the privacy policy, and every other
                        // URL selects the terms.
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

/**
 * Opens the configured policy or terms page in a browser, for links tapped outside an activity.
 */
private fun Context.openLink(isPolicy: Boolean) {
    val url = getConfig(if (isPolicy) "sdkX_policy_url" else "sdkX_terms_url")
    if (url.isValidValue) {
        // NEW_TASK is required because a non-activity context starts the browser.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
