/*
 * Sends entry updates, additions and removals to every registered StateListener in list order,
 * holding the observer list lock for the whole loop.
 */
package app.observer

import listener.StateListener
import com.ixtafen.pool.StateEntry

/**
 * @Title: ObserverNotifier
 * @Description: 观察者通知器
 */
class ObserverNotifier: ObserverBase<StateListener>() {

    fun notifyUpdated(target: StateEntry, value: Any?, data: Any?) {
        synchronized(mObservers) {
            for (i in mObservers) {
                // Listeners run on the caller's thread inside the lock, so a slow listener delays
                // the ones after it.
                i.onUpdated(target, value, data)
            }
        }
    }

    fun notifyAdded(target: StateEntry, data: Any?) {
        synchronized(mObservers) {
            for (i in mObservers) {
                i.onAdded(target, data)
            }
        }
    }

    fun notifyRemoved(target: StateEntry, data: Any?) {
        synchronized(mObservers) {
            for (i in mObservers) {
                i.onRemoved(target, data)
            }
        }
    }
}
