/*
 * Holds one value bound to a StateEntry and moves new values through two steps. updateValue stores
 * a pending value and marks the entry changed when its generation is not below the entry's depth.
 * refresh then commits it, runs the entry's valueFilter, persists through save and notifies
 * observers. Subclasses override getRawValue, load, save and bind to change where values come from
 * and how they persist. bind must run before refresh or updateValue.
 */
package app.state

import com.ixtafen.pool.StateEntry

open class BaseState {

    private lateinit var _stateValue: StateEntry
    private var pendingValue: Any? = null
    private var value: Any? = null

    val stateValue: StateEntry
        get() = _stateValue

    open fun asBoolean(): Boolean? {
        val current = getRawValue()
        return if (current is Boolean) current else null
    }

    /**
     * The typed readers do no conversion, so a stored Int makes asLong return null.
     */
    open fun asInteger(): Int? {
        val current = getRawValue()
        return if (current is Int) current else null
    }

    open fun asDouble(): Double? {
        val current = getRawValue()
        return if (current is Double) current else null
    }

    open fun asFloat(): Float? {
        val current = getRawValue()
        return if (current is Float) current else null
    }

    open fun asLong(): Long? {
        val current = getRawValue()
        return if (current is Long) current else null
    }

    open fun asString(): String? {
        val current = getRawValue()
        return if (current is String) current else null
    }

    /**
     * Copies only the value and the pending value; the bound entry is left as it is.
     */
    open fun copyFrom(vh: BaseState) {
        value = vh.value
        pendingValue = vh.pendingValue
    }

    open fun getRawValue(): Any? {
        return value
    }

    /**
     * Returns the stored value even when a subclass overrides getRawValue.
     */
    protected fun peekValue(): Any? {
        return value
    }

    open fun refresh(): Boolean {
        // Returns true both when nothing is pending and when a change was committed. It returns
        // false only when the pending value equals the current one.
        if (!stateValue.changed) {
            return true
        }
        val nextValue = pendingValue
        val generation = stateValue.depth
        val previousValue = value
        // A null pending value clears the value and saves it without notifying observers.
        if (nextValue == null) {
            stateValue.generation = generation
            value = null
            save()
            stateValue.changed = false
            return true
        }
        // 当前值优先级较低时按首次赋值处理
        if (stateValue.generation <= 100 && generation < 200) {
            val interceptor = stateValue.valueFilter
            val resolvedValue = if (interceptor != null) interceptor.fetchIndexedValue(
                stateValue,
                nextValue,
                generation
            ) else nextValue
            stateValue.generation = generation
            value = resolvedValue
            pendingValue = resolvedValue
            save()
            stateValue.observers?.notifyAdded(stateValue, resolvedValue)
            stateValue.generation = 200
            stateValue.depth = 200
            stateValue.changed = false
            return true
        }
        if (previousValue != nextValue) {
            val interceptor = stateValue.valueFilter
            val resolvedValue = if (interceptor != null) interceptor.fetchValue(
                stateValue,
                nextValue,
                generation,
                previousValue
            ) else nextValue
            stateValue.generation = generation
            value = resolvedValue
            pendingValue = resolvedValue
            save()
            stateValue.observers?.notifyUpdated(stateValue, resolvedValue, previousValue)
            stateValue.changed = false
            return true
        }
        stateValue.generation = generation
        stateValue.changed = false
        return false
    }

    open fun load() {
    }

    open fun save() {
    }

    open fun bind(stateValue: StateEntry) {
        this._stateValue = stateValue
    }

    open fun updateValue(newValue: Any?, updateGeneration: Int) {
        // Older updates are ignored: once the depth is 400, an update at 200 returns here without
        // marking the entry changed.
        if (updateGeneration < stateValue.depth) {
            return
        }
        stateValue.depth = updateGeneration
        pendingValue = newValue
        stateValue.changed = true
    }
}
