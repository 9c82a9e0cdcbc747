package com.ixtafen.shared_preferences

import store.PreferenceStore
import app.state.PreferenceState
import com.ixtafen.debugger.SpValueItem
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

    private var state: StateEntry? = null

    init {
        if (debugName != null) SpValueItem.add(SpValueItem(this))
    }

    fun resolveState(): StateEntry {
        var curState = state
        if (curState != null) return curState

        val prefix = if (prefix == null) PreferenceStore.getPrefix() else prefix
        val trueKey = if (prefix == PreferenceStore.getPrefix()) key else "${prefix}-${key}"
        curState = StatePool.getState(trueKey, false)
        if (curState.needsSource(1)) {
            val instance = PreferenceState.FACTORY.create(key, prefix) { fallback?.invoke() ?: defaultValue as Any }
            curState.setSource(instance)
        }
        state = curState
        return curState
    }

    fun load(): Any? {
        resolveState().setActive(true)
        return when (defaultValue) {
            is Int -> resolveState().getInt() ?: defaultValue
            is Boolean -> resolveState().getBoolean() ?: defaultValue
            is Float -> resolveState().getFloat() ?: defaultValue
            is Long -> resolveState().getLong() ?: defaultValue
            is String -> resolveState().getString() ?: defaultValue
            else -> defaultValue
        }
    }

    fun save(value: Any?) = resolveState().setValue(value)
}
