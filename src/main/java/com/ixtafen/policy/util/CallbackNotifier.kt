/*
 * Fans one callback out to every registered listener; the copy-on-write set drops duplicates and
 * lets listeners be added while a notification loop runs.
 */
package com.ixtafen.policy.util

import java.util.concurrent.CopyOnWriteArraySet

open class CallbackNotifier {

    private val listeners = CopyOnWriteArraySet<Any>()

    open fun addListener(listener: Any) {
        listeners.add(listener)
    }

    fun notifyListeners(shouldBreak: Boolean = true, call: (Any) -> Unit) {
        if (listeners.isEmpty()) {
            return
        }
        for (listener in listeners) {
            call(listener)
        }
    }
}
