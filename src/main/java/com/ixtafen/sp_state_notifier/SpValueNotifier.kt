package com.ixtafen.sp_state_notifier

import com.ixtafen.notifier.ChangeNotifier
import com.ixtafen.pool.StateEntry
import com.ixtafen.shared_preferences.SpValue
import listener.StateListener

class SpValueNotifier(prefix: String?, key: String, defaultValue: Any?, debugName: String?, fallback: (() -> Any?)?): ChangeNotifier() {
    constructor(key: String, defaultValue: Any?, debugName: String? = null):
            this(null, key, defaultValue, debugName, null)

    private val spValue = SpValue(prefix, key, defaultValue, debugName, fallback)

    init {
        spValue.resolveState().addListener(object : StateListener {
            override fun onValueChanged(target: StateEntry, value: Any, old: Any?) {
                value ?: return
                notifyListeners { onChanged(value, this@SpValueNotifier) }
            }
        })
    }

    fun getValue() = spValue.load()

    fun setValue(value: Any?) = spValue.save(value)
}
