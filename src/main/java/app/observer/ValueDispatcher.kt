/*
 * Chains a value through each registered StateValue in order under the list lock, and returns the
 * final result.
 */
package app.observer

import com.ixtafen.pool.StateEntry

/**
 * @Title: ValueDispatcher
 * @Description: 返回一个值
 */
class ValueDispatcher: ObserverBase<StateValue>() {
    fun fetchValue(target: StateEntry, value: Any?, event: Int, data: Any?): Any? {
        var it = value
        synchronized(mObservers) {
            for (i in mObservers) {
                val result = i.invoke(it, target, event, data)
                // A null result keeps the current value, so results of null then 5 turn an input
                // of 3 into 5.
                if (result != null) it = result
            }
        }
        return it
    }

    fun fetchIndexedValue(target: StateEntry, value: Any?, event: Int): Any? {
        var it = value
        synchronized(mObservers) {
            for (i in mObservers) {
                // Works the same way as fetchValue, but calls each observer without the data
                // argument.
                val result: Any? = i.invoke(it, target, event)
                if (result != null) it = result
            }
        }
        return it
    }
}
