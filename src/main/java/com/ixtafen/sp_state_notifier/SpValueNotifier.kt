/*
 * Turns one preference value into a ChangeNotifier. At construction it resolves the value's state
 * entry and registers an observer there. The observer forwards each reported new value to this
 * notifier's listeners. The value property reads through load and writes through save.
 */
package com.ixtafen.sp_state_notifier

import com.ixtafen.notifier.ArgsCallback
import com.ixtafen.notifier.ChangeNotifier
import com.ixtafen.pool.StateEntry
import com.ixtafen.shared_preferences.SpValue
import listener.StateListener

class SpValueNotifier<T>(prefix: String?, key: String, defaultValue: T, debugName: String?, fallback: (() -> Any?)?): ChangeNotifier<ArgsCallback<T>>() {
    constructor(key: String, defaultValue: T, debugName: String? = null):
            this(null, key, defaultValue, debugName, null)

    private val spValue = SpValue(prefix, key, defaultValue, debugName, fallback)

    init {
        // Registering here resolves the state entry at once, so the key is fixed when the object
        // is built.
        spValue.resolveState().addObserver(object : StateListener {
            override fun onValueChanged(target: StateEntry, value: Any, old: Any?) {
                value ?: return
                @Suppress("UNCHECKED_CAST")
                notifyListeners { dispatch(value as T, this@SpValueNotifier) }
            }
        })
    }

    @Suppress("UNCHECKED_CAST")
    var value: T
        get() = spValue.load() as T
        set(value) = spValue.save(value)
}
