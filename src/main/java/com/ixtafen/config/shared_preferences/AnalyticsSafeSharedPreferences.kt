/*
 * Wraps a SharedPreferences so that typed reads fall back to the caller's default when the key is
 * absent or the read throws. For example, reading a key stored as a String with getLong throws
 * ClassCastException, and the default is returned instead.
 */
package com.ixtafen.config.shared_preferences

import android.content.SharedPreferences

/**
 * 安全地读取SharedPreferences中的值, 读取出错时返回默认值
 */
internal class AnalyticsSafeSharedPreferences(private val instance: SharedPreferences) {

    fun edit(): SharedPreferences.Editor = instance.edit()

    fun contains(key: String) = instance.contains(key)

    fun getString(key: String, defValue: String): String = getValue(key, defValue) { sp, k, v ->
        sp.getString(k, v) ?: v
    }

    fun getLong(key: String, defValue: Long): Long = getValue(key, defValue) { sp, k, v ->
        sp.getLong(k, v)
    }

    fun getInt(key: String, defValue: Int): Int = getValue(key, defValue) { sp, k, v ->
        sp.getInt(k, v)
    }

    /**
     * The key is checked before the callback runs. If any exception is thrown, defValue is kept
     * and returned unchanged.
     */
    fun <T> getValue(key: String, defValue: T, call: (SharedPreferences, String, T) -> T): T {
        var value = defValue
        if (instance.contains(key)) {
            try {
                value = call(instance, key, value)
            } catch (e: Exception) {
                // Do nothing.
            }
        }
        return value
    }
}
