/*
 * Holds the process-wide debugger state. The master switch is seeded from the state pool and
 * otherwise read lazily from the "debugger_info" preferences. A force-show flag decides whether
 * groups are exposed. Named groups are stored in two parallel lists: keys and groups. Groups are
 * only accepted while the switch is on, and items only returns them while force-show is set.
 */
package com.ixtafen.debugger

import com.ixtafen.debugger.item.GroupInfo
import com.ixtafen.pool.StatePool
import com.ixtafen.pool.StatePoolHolder
import prefs.PreferenceStore
import app.state.BaseState

object DebuggerRegistry {
    // 是否启用总开关
    private var enabled = StatePool.getState("debug.ixtafen.debugger").booleanValue == true

    // 数据是否加载
    private var loaded = false

    // 是否强制显示
    private var forceShow = false

    // 默认状态池, 为每个key创建默认状态
    private var factory: StatePoolHolder = object : StatePoolHolder() {
        override fun createValueHandle(key: Any): BaseState = BaseState()
    }

    // 是否启用总开关
    val isEnabled: Boolean
        get() {
            // Preferences are read only while the switch is off. If the store returns null, loaded
            // stays false and the read is retried on the next access.
            if (!enabled && !loaded) {
                // 读取
                PreferenceStore.getPreferences("debugger_info")?.let {
                    // 可以被开启
                    enabled = it.getBoolean("debugger_enable", false)
                    loaded = true
                }
            }
            return enabled
        }

    // 是否强制显示
    val isForceShow: Boolean
        get() = forceShow

    /**
     * The two lists are parallel: the key at index i names the group at index i, so both must be
     * changed together. Duplicate keys are appended, and getItem returns the first match.
     */
    val itemKeys: ArrayList<String> = ArrayList(16)
    private val itemList: ArrayList<GroupInfo> = ArrayList(16)

    val items: Collection<GroupInfo>
        get() {
            if (!forceShow) {
                // 不强制显示时返回空列表
                return emptyList()
            }
            return itemList
        }

    @JvmStatic
    fun getItem(key: String): GroupInfo? {
        val index = itemKeys.indexOf(key)
        return if (index == -1) {
            null
        } else {
            itemList[index]
        }
    }

    @JvmStatic
    fun addItem(key: String, value: GroupInfo) {
        // 不允许调试器的情况下, 不接受数据
        if (!isEnabled) return

        itemKeys.add(key)
        itemList.add(value)
    }

    fun getFactory(): StatePoolHolder {
        return factory
    }

    fun setForceShow(show: Boolean) {
        forceShow = show
    }

    fun setEnabled(enabled: Boolean) {
        // The flag is written to preferences before the in-memory value changes, so the choice
        // persists.
        PreferenceStore.put("debugger_enable", enabled, "debugger_info")
        this.enabled = enabled
    }

    /**
     * Clears the whole "debugger_info" file but does not reset the in-memory enabled flag.
     */
    fun clearPreferences() {
        PreferenceStore.getPreferences("debugger_info")?.edit()?.let {
            it.clear()
            it.apply()
        }
    }

    init {
        // 首个设置为当前应用信息
        itemKeys.add(0, "appInfo")
        // Property initializers run before this block, so both lists exist when the app-info group
        // is placed at index 0.
        itemList.add(0, GroupInfo("应用信息"))
    }
}
