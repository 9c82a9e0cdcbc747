/*
 * Wraps a SharedPreferences so that typed reads give back the caller's default instead of throwing
 * an Exception. Each typed getter passes its platform read as a lambda to getValue, which makes
 * the call only when the key exists. Writes go straight to the wrapped instance's editor.
 */
package com.ixtafen.shared_preferences

import android.content.SharedPreferences

class SafeSharedPreferences(private var instance: SharedPreferences) {

    operator fun contains(key: String) = instance.contains(key)

    fun edit(): SharedPreferences.Editor = instance.edit()

    fun getBoolean(key: String, defValue: Boolean): Boolean {
        return getValue(key, defValue) { p, k, v -> p.getBoolean(k, v) }
    }

    fun getFloat(key: String, defValue: Float): Float {
        return getValue(key, defValue) { p, k, v -> p.getFloat(k, v) }
    }

    fun getInt(key: String, defValue: Int): Int {
        return getValue(key, defValue) { p, k, v -> p.getInt(k, v) }
    }

    fun getLong(key: String, defValue: Long): Long {
        return getValue(key, defValue) { p, k, v -> p.getLong(k, v) }
    }

    fun getString(key: String, defValue: String): String {
        // The platform getString may return null, so the elvis falls back to the default and keeps
        // the result non-null.
        return getValue(key, defValue) { p, k, v -> p.getString(k, v) ?: v }
    }

    fun <T> getValue(key: String, defValue: T, call: (SharedPreferences, String, T) -> T): T {
        // A missing key never reaches the call. Any caught exception leaves this initial default
        // as the result.
        var value: T = defValue
        if (instance.contains(key)) {
            try {
                value = call(instance, key, defValue)
            } catch (e: Exception) {
                // a stored value of another type falls back to the default
            }
        }
        return value
    }

}
