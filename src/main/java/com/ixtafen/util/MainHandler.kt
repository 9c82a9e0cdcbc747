/*
 * Runs work on the main thread through one handler bound to the main looper, created once and
 * shared by every companion helper. runOnMainThread calls the callback inline when the caller is
 * already on the main thread and otherwise posts it to run later; all posted work passes through
 * the dispatch override.
 */
package com.ixtafen.util

import android.os.Handler
import android.os.Looper
import android.os.Message
import functions.Action0

class MainHandler: Handler {

    // Never set here; while true, incoming messages are dropped
    private var dispatchBlocked = false

    constructor(): super(Looper.getMainLooper(), null)
    constructor(looper: Looper, callback: Callback?): super(looper, callback)

    override fun dispatchMessage(msg: Message) {
        if (!dispatchBlocked) {
            super.dispatchMessage(msg)
        }
    }

    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
    }

    companion object{
        private val instance = MainHandler()
        fun getHandler(): MainHandler {
            return instance
        }
        fun runOnMainThread(callback: Action0) {
            // Equal loopers mean the caller is already on the main thread.
            if (Looper.getMainLooper() == Looper.myLooper()) {
                callback()
            } else {
                getHandler().post {
                    invokeCallback(callback)
                }
            }
        }

        private fun invokeCallback(callback: Action0) {
            callback()
        }

        fun postRunnable(runnable: Runnable){
            getHandler().post(runnable)
        }
        fun postRunnableDelayed(runnable: Runnable, l: Long){
            // l is the delay in milliseconds before the runnable runs.
            getHandler().postDelayed(runnable, l)
        }
    }
}
