/*
 * Asks the registered callbacks in order while holding the observer list lock, and returns the
 * first non-null state.
 */
package app.observer

import app.state.BaseState

/**
 * @Title: FirstResultDispatcher
 * @Description: 只返回第一个结果
 */
class FirstResultDispatcher: ObserverBase<(Any?) -> BaseState?>() {

    fun queryFirst(data: Any?): BaseState? {
        var state: BaseState? = null
        synchronized(mObservers) {
            for (i in mObservers) {
                 // A null result moves on to the next callback; if every callback returns null,
                 // the result is null.
                 state = i.invoke(data) ?: continue
                break
            }
        }
        return state
    }
}
