package com.ixtafen.notifier

import java.util.concurrent.CopyOnWriteArraySet

/**
 * Provides simple observer functionality that calls listeners when [notifyListeners] is called.
 */
open class ChangeNotifier<T> {

    /**
     * Copy-on-write iteration works on a snapshot, so listeners can add or remove themselves
     * during notifyListeners. Adding a listener twice has no effect.
     */
    val listeners = CopyOnWriteArraySet<T>()

    open fun addListener(listener: T) {
        listeners.add(listener)
    }

    /**
     * Calls call for each listener in listeners if at least one is present.
     */
    fun notifyListeners(dispatch: Boolean = true, call: T.() -> Unit) {
        // With no listeners, nothing is posted to the main thread.
        if (listeners.isEmpty()) return
        MainThreadDispatcher.dispatch(dispatch) {
            for (listener in listeners) {
                listener.call()
            }
        }
    }

    open fun removeListener(listener: T) {
        listeners.remove(listener)
    }
}
