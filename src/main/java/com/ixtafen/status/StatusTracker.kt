package com.ixtafen.status

import com.ixtafen.status.imp.LocalStatusPool

/**
 * 记录用户属性等状态（内存中），供在线参数的条件读取
 */
object StatusTracker {
    private val pool = LocalStatusPool()

    @JvmStatic
    fun record(key: String, value: Any) {
        when (value) {
            is Boolean -> pool.setBoolean(key, value)
            is Int -> pool.setInt(key, value)
            is Long -> pool.setLong(key, value)
            is Float -> pool.setFloat(key, value)
            else -> pool.setString(key, value.toString())
        }
    }

    @JvmStatic
    fun getValue(key: String): Any? = pool.getRawValue(key)
}
