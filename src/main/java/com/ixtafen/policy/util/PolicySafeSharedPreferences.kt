/*
 * Wraps SharedPreferences so that typed reads do not crash the caller. Each getter passes its read
 * through getValue, which returns the default when the key is absent or the read throws. For
 * example, reading a key that holds a String with getLong throws a ClassCastException, so getValue
 * returns the default.
 */
package com.ixtafen.policy.util

import android.content.SharedPreferences

/**
 * 为了防止直接强转出错导致程序崩溃
 */
class PolicySafeSharedPreferences(private var prefs: SharedPreferences) {
    operator fun contains(key: String): Boolean {
        return prefs.contains(key)
    }

    fun edit(): SharedPreferences.Editor = prefs.edit()

    fun getLong(key: String, defaultValue: Long): Long =
        getValue(key, defaultValue) { p, k, v -> p.getLong(k, v as Long) } as Long

    fun getInt(key: String, defaultValue: Int): Int =
        getValue(key, defaultValue) { p, k, v -> p.getInt(k, v as Int) } as Int

    fun getBoolean(key: String, defaultValue: Boolean): Boolean =
        getValue(key, defaultValue) { p, k, v -> p.getBoolean(k, v as Boolean) } as Boolean

    fun getFloat(key: String, defaultValue: Float): Float =
        getValue(key, defaultValue) { p, k, v -> p.getFloat(k, v as Float) } as Float

    /**
     * A stored null string also falls back to the default.
     */
    fun getString(key: String, defaultValue: String): String =
        getValue(key, defaultValue) { p, k, v -> p.getString(k, v as String) ?: v } as String

    fun getValue(key: String, defaultValue: Any?, call: (prefs: SharedPreferences, String, Any?)-> Any?) : Any? {
        var value: Any? = defaultValue
        if (prefs.contains(key)) {
            try {
                value = call.invoke(prefs, key, value)
            } catch (e: Exception) {
            }
        }
        return value
    }
}
