/*
 * Represents one keyed state whose value lives in a replaceable BaseState handler; the entry binds
 * itself to each handler and forwards reads, writes, loads and refreshes to it. A bitmask of flags
 * records whether a handler was installed and which enable or disable requests are ignored.
 * Observers are created lazily and are notified only from flush with commit set.
 */
package com.ixtafen.pool

import listener.StateListener
import app.observer.ObserverNotifier
import app.observer.ValueDispatcher
import app.state.BaseState

/**
 * 状态模型：管理单个状态的处理器、标志和观察者
 */
class StateEntry(val key: Any?, private var proxyHandler: BaseState) {

    /**
     * Bit set combined from the FLAG_ constants; within this class bits are only ever added.
     */
    private var flags: Int = 0
    private var enabled = true
    var observers: ObserverNotifier? = null
        private set
    var valueFilter: ValueDispatcher? = null
        private set
    var generation: Int = 0
    var depth: Int = 0
    /**
     * Set while an update waits for the handler's refresh.
     */
    var changed = false

    init {
        proxyHandler.bind(this)
    }

    /**
     * 添加状态标志
     */
    fun addFlag(flag: Int) {
        flags = flags or flag
    }

    /**
     * 检查是否包含指定状态标志
     */
    fun hasFlag(flag: Int): Boolean {
        // True only when every bit of the mask is set; lacksFlag below requires none of them, so a
        // mask that is only partly set fails both.
        return (flags and flag) == flag
    }

    /**
     * 检查是否不包含指定状态标志
     */
    fun lacksFlag(flag: Int): Boolean {
        return (flags and flag) == 0
    }

    /**
     * 获取当前状态值
     */
    val value: Any?
        get() = proxyHandler.getRawValue()

    /**
     * 获取布尔类型状态值
     */
    val booleanValue: Boolean?
        get() = proxyHandler.asBoolean()

    /**
     * 获取整型状态值
     */
    val intValue: Int?
        get() = proxyHandler.asInteger()

    /**
     * 获取浮点型状态值
     */
    val floatValue: Float?
        get() = proxyHandler.asFloat()

    /**
     * 获取字符串类型状态值
     */
    val stringValue: String?
        get() = proxyHandler.asString()

    /**
     * 获取双精度浮点型状态值
     */
    val doubleValue: Double?
        get() = proxyHandler.asDouble()

    /**
     * 获取长整型状态值
     */
    val longValue: Long?
        get() = proxyHandler.asLong()

    /**
     * 替换当前状态代理并绑定新代理
     */
    fun setHandler(proxy: BaseState) {
        // The new handler first copies from the old one so the current value survives the swap.
        // FLAG_SYSTEM_PROXY then marks the entry so that StatePool.getState will not replace this
        // handler.
        proxy.copyFrom(proxyHandler)
        proxyHandler = proxy
        proxy.bind(this)  // 绑定新代理
        addFlag(FLAG_SYSTEM_PROXY)
    }

    /**
     * 添加状态观察者（首次添加时初始化观察者管理器）
     */
    fun addObserver(observer: StateListener) {
        // observers stays null until the first observer is added, and flush skips notification
        // until then.
        val manager = observers ?: ObserverNotifier().also {
            observers = it
        }
        manager.add(observer)
    }

    /**
     * 状态是否启用
     */
    fun isEnabled(): Boolean {
        return enabled
    }

    /**
     * 设置状态是否启用（受特定状态标志互斥）
     */
    fun setEnabled(enabled: Boolean) {
        // An enable request is ignored when FLAG_ENABLED_SELF is set, and a disable request when
        // FLAG_DISABLED_SELF is set.
        if (enabled) {
            if (hasFlag(FLAG_ENABLED_SELF)) return
        } else {
            if (hasFlag(FLAG_DISABLED_SELF)) return
        }
        this.enabled = enabled
    }

    /**
     * 刷新状态；commit 为真时保存并通知观察者
     */
    fun flush(commit: Boolean = false) {
        // refresh always runs, but saving and notifying happen only when commit is true and
        // refresh returns false. A null value is saved but not announced, and observers get the
        // same value as both arguments.
        if (proxyHandler.refresh() || !commit) return
        proxyHandler.save()
        value?.let {
            observers?.notifyUpdated(this, it, it)
        }
    }

    /**
     * 刷新状态值（通过代理重新获取值）
     */
    fun refresh() {
        proxyHandler.load()
    }

    /**
     * 重新加载状态值，可选择随后刷新
     */
    fun reload(refreshAfter: Boolean) {
        proxyHandler.load()
        if (refreshAfter) {
            proxyHandler.refresh()
        }
    }

    /**
     * 设置状态值
     */
    fun setValue(value: Any?) {
        // Applies the value with flag 400 and refreshes at once, whereas setValueWithTtl leaves
        // the flags and the refresh choice to the caller.
        proxyHandler.updateValue(value, 400)
        proxyHandler.refresh()
    }

    /**
     * 以指定参数设置状态值，可选择随后刷新
     */
    fun setValueWithTtl(value: Any?, flags: Int, refresh: Boolean) {
        proxyHandler.updateValue(value, flags)
        if (refresh) {
            proxyHandler.refresh()
        }
    }

    companion object {
        const val FLAG_SYSTEM_PROXY = 0x1
        const val FLAG_DISABLED_SELF = 0x4
        const val FLAG_ENABLED_SELF = 0x8
    }
}
