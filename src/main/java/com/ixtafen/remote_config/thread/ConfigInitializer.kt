package com.ixtafen.remote_config.thread

import android.os.Handler
import android.os.HandlerThread

/**
 * 在线参数库的后台线程
 */
object ConfigInitializer {
    private val handler: Handler by lazy {
        val thread = HandlerThread("ew_config")
        thread.start()
        Handler(thread.looper)
    }

    fun post(runnable: () -> Unit) {
        handler.post(runnable)
    }

    fun postDelayed(runnable: () -> Unit, delayMillis: Long) {
        handler.postDelayed(runnable, delayMillis)
    }
}
