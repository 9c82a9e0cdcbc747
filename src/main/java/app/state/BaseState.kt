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

    open fun copyFrom(vh: BaseState) {
        value = vh.value
        pendingValue = vh.pendingValue
    }

    open fun getRawValue(): Any? {
        return value
    }

    protected fun peekValue(): Any? {
        return value
    }

    open fun refresh(): Boolean {
        if (!stateValue.isChanged()) {
            return true
        }
        val nextValue = pendingValue
        val generation = stateValue.pendingGeneration()
        val previousValue = value
        if (nextValue == null) {
            stateValue.setValueGeneration(generation)
            value = null
            save()
            stateValue.setChanged(false)
            return true
        }
        // 当前值优先级较低时按首次赋值处理
        if (stateValue.valueGeneration() <= 100 && generation < 200) {
            val interceptor = stateValue.interceptor()
            val resolvedValue = if (interceptor != null) interceptor.fetchIndexedValue(
                stateValue,
                nextValue,
                generation
            ) else nextValue
            stateValue.setValueGeneration(generation)
            value = resolvedValue
            pendingValue = resolvedValue
            save()
            stateValue.listener()?.notifyAdded(stateValue, resolvedValue)
            stateValue.setValueGeneration(200)
            stateValue.setPendingGeneration(200)
            stateValue.setChanged(false)
            return true
        }
        if (previousValue != nextValue) {
            val interceptor = stateValue.interceptor()
            val resolvedValue = if (interceptor != null) interceptor.fetchValue(
                stateValue,
                nextValue,
                generation,
                previousValue
            ) else nextValue
            stateValue.setValueGeneration(generation)
            value = resolvedValue
            pendingValue = resolvedValue
            save()
            stateValue.listener()?.notifyUpdated(stateValue, resolvedValue, previousValue)
            stateValue.setChanged(false)
            return true
        }
        stateValue.setValueGeneration(generation)
        stateValue.setChanged(false)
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
        if (updateGeneration < stateValue.pendingGeneration()) {
            return
        }
        stateValue.setPendingGeneration(updateGeneration)
        pendingValue = newValue
        stateValue.setChanged(true)
    }
}
