/*
 * Binds one preference key to a shared pool entry and reads or writes it typed by the default
 * value's runtime type. resolveState works out the pool key from the prefix and key, attaches a
 * preference-backed handler the first time, and caches the entry. load and save both go through
 * that entry, so the first of them decides the key for good. When a debugName is given, the
 * instance is added to the debugger at construction.
 */
package com.ixtafen.shared_preferences

import prefs.PreferenceStore
import app.state.PreferenceState
import com.ixtafen.debugger.SpValueDebugItem
import com.ixtafen.pool.StateEntry
import com.ixtafen.pool.StatePool

/**
 * SharedPreference值
 * [prefix] 自定义前缀，为空时使用PreferenceStore的前缀。
 * [key] SharedPreference键
 * [debugName] 如果不为空，会被显示在调试器上进行监控
 * [defaultValue] 默认值
 * [fallback] 保底处理。其结果为空时使用默认值
 */
open class SpValue(
    private val prefix: String?,
    val key: String,
    val defaultValue: Any?,
    val debugName: String?,
    private val fallback: (() -> Any?)?
) {
    constructor(key: String, defaultValue: Any?, debugName: String? = null, fallback: (() -> Any?)? = null):
            this(null, key, defaultValue, debugName, fallback)

    /**
     * Null until the first resolveState call, then reused without another pool lookup.
     */
    private var state: StateEntry? = null

    init {
        if (debugName != null) SpValueDebugItem.addDebugItem(SpValueDebugItem(this))
    }

    fun resolveState(): StateEntry {
        var curState = state
        if (curState != null) return curState

        val prefix = if (prefix == null) PreferenceStore.defaultSpfName() else prefix
        // With prefix "a" and key "b" the pool key is "a-b"; with the default prefix it is just
        // "b".
        val trueKey = if (prefix == PreferenceStore.defaultSpfName()) key else "${prefix}-${key}"
        curState = StatePool.getValue(trueKey, false)
        // The handler is attached only while the entry lacks flag 1, so an entry already in the
        // pool keeps the handler it has.
        if (curState.lacksFlag(1)) {
            // The handler's fallback gives the fallback result, or defaultValue when there is no
            // fallback or it returns null.
            val instance = PreferenceState.create(key, prefix) { fallback?.invoke() ?: defaultValue as Any }
            curState.setHandler(instance)
        }
        state = curState
        return curState
    }

    fun load(): Any? {
        resolveState().reload(true)
        // The branch is chosen by the default's type: a default of 0 reads intValue, and a null
        // read returns 0. A default of any other type, null included, is returned as is, and no
        // typed value is read.
        return when (defaultValue) {
            is Int -> resolveState().intValue ?: defaultValue
            is Boolean -> resolveState().booleanValue ?: defaultValue
            is Float -> resolveState().floatValue ?: defaultValue
            is Long -> resolveState().longValue ?: defaultValue
            is String -> resolveState().stringValue ?: defaultValue
            else -> defaultValue
        }
    }

    fun save(value: Any?) = resolveState().setValue(value)
}
