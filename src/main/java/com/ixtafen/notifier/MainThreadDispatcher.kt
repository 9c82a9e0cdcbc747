/*
 * Runs a callback on the main thread, posting it through a main-looper Handler from other threads;
 * when useMain is false it runs inline.
 */
package com.ixtafen.notifier

import android.os.Handler
import android.os.Looper

/**
 * @suppress
 */
internal object MainThreadDispatcher {

    private val mainHandler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun dispatch(useMain: Boolean, call: () -> Unit) {
        if (useMain && Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(call)
        } else {
            call()
        }
    }
}
