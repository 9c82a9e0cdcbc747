package com.ixtafen.status.imp

import java.util.concurrent.ConcurrentHashMap

/**
 * 仅保存在内存中的状态池
 */
class LocalStatusPool : StatusPool() {
    private val values = ConcurrentHashMap<String, Any>()

    override fun getRawValue(key: String): Any? = values[key]

    override fun <T : Any> onValueChanged(key: String, value: T) {
        values[key] = value
    }
}
