/*
 * Thread-shared map from keys to StateEntry objects, each created on first access. A new entry's
 * handler comes from the first registered factory that returns one, else from createValueHandle,
 * which subclasses such as StatePool override. Readers may ask for a load, which refreshes and
 * flushes the entry before returning it.
 */
package com.ixtafen.pool

import app.observer.FirstResultDispatcher
import app.state.BaseState
import java.util.concurrent.ConcurrentHashMap

open class StatePoolHolder {
    private val states = ConcurrentHashMap<Any, StateEntry>()
    private var handlerFactories: FirstResultDispatcher? = null

    /**
     * 注册自定义状态处理器
     */
    fun registerHandler(key: Any, valueHandle: BaseState) {
        getValue(key).setHandler(valueHandle)
    }

    /**
     * 获取指定key的状态值，不存在则创建默认状态
     */
    fun readValue(key: Any): Any? {
        return getValue(key, true).value
    }

    /**
     * 获取或创建状态，支持初始化时指定默认值的场景
     * @param key 状态键
     * @param default 可能的初始值
     * @param load 是否需要立即加载状态值
     */
    protected fun getOrCreateState(key: Any, default: Any?, load: Boolean): StateEntry {
        // Concurrent callers may each build an entry, but putIfAbsent keeps only the first one
        // stored, so all callers share one entry per key. The default is applied with flag 100 and
        // no refresh, and only when the entry is new.
        val state = states[key] ?: run {
            val handler = handlerFactories?.queryFirst(key) ?: createValueHandle(key)
            StateEntry(key, handler).also {
                if (default != null) it.setValueWithTtl(default, 100, false)
            }.let { states.putIfAbsent(key, it) ?: it }
        }
        // flush() here uses commit false, so it only refreshes the handler and never saves or
        // notifies.
        if (load) {
            state.refresh()
            state.flush()
        }
        return state
    }

    /**
     * 获取指定key的状态，不存在则创建
     */
    fun getValue(key: Any, load: Boolean = false): StateEntry {
        return getOrCreateState(key, null, load)
    }

    /**
     * 获取/创建状态并设置默认值
     */
    protected fun getOrCreateWithValue(key: Any, default: Any?): StateEntry {
        return getOrCreateState(key, default, true)
    }

    /**
     * 创建具体状态实现，子类可重写此方法定制状态处理
     */
    protected open fun createValueHandle(key: Any): BaseState {
        return BaseState()
    }

    /**
     * 添加状态工厂拦截器，可自定义状态创建逻辑
     */
    fun addHandlerFactory(creator: (Any?) -> BaseState?) {
        val factories = handlerFactories ?: FirstResultDispatcher().also {
            handlerFactories = it
        }
        factories.add(creator)
    }

    /**
     * 通过key设置状态值
     */
    fun setValue(key: Any, value: Any?) {
        // Writes without loading first; StateEntry.setValue refreshes right after the update.
        val entry = getValue(key, false)
        entry.setValue(value)
    }
}
