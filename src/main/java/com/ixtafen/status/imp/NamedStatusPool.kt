package com.ixtafen.status.imp

import prefs.PreferenceStore

/**
 * 保存在以 name 命名的 SharedPreferences 中的状态池
 */
class NamedStatusPool(private val name: String) : StatusPool() {

    override fun getRawValue(key: String): Any? {
        return PreferenceStore.getPreferences(name)?.all?.get(key)
    }

    override fun <T : Any> onValueChanged(key: String, value: T) {
        PreferenceStore.put(key, value, name)
    }
}
