/*
 * Provides a Handler bound by default to the main looper, with one shared instance created when
 * the class loads and a helper that posts Runnables to it. Every message, including posted
 * Runnables, passes through dispatchMessage, which drops it whenever dispatchBlocked is true.
 */
package app.config

import android.os.Handler
import android.os.Looper
import android.os.Message

class MainHandler(looper: Looper, callback: Handler.Callback?) : Handler(looper, callback) {

    constructor() : this(Looper.getMainLooper(), null)

    // Messages are dropped instead of dispatched while this is set
    private var dispatchBlocked = false

    override fun dispatchMessage(msg: Message) {
        if (!dispatchBlocked) {
            super.dispatchMessage(msg)
        }
    }

    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
    }

    companion object {
        private val mainInstance = MainHandler()
        fun getInstance(): MainHandler {
            return mainInstance
        }

        fun postToMain(runnable: Runnable) {
            getInstance().post(runnable)
        }
    }
}
