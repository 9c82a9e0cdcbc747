/*
 * Wraps SharedPreferences so that typed reads fall back to the caller's default instead of
 * failing.
 */
package com.ixtafen.remote_config.shared_preferences

import android.content.SharedPreferences

class AnalyticsSafeSharedPreferences internal constructor(instance: SharedPreferences) {

    private val preferences: SharedPreferences = instance

    fun contains(key: String): Boolean {
        return preferences.contains(key)
    }

    fun edit(): SharedPreferences.Editor {
        return preferences.edit()
    }

    /**
     * Returns the default when the key is absent or the reader throws, for example a
     * ClassCastException when the stored type differs from the one requested.
     */
    fun <T> getValue(key: String, value: T, call: (SharedPreferences, String, T) -> T): T {
        var value = value
        if (contains(key)) {
            try {
                value = call(preferences, key, value)
            } catch (ignored: Exception) {
            }
        }
        return value
    }

    fun getInt(key: String, defaultValue: Int): Int {
        return getValue(key, defaultValue) { p, k, v -> p.getInt(k, v) }
    }

    fun getLong(key: String, defaultValue: Long): Long {
        return getValue(key, defaultValue) { p, k, v -> p.getLong(k, v) }
    }

    fun getString(key: String, defValue: String): String {
        // A stored null string also yields the default.
        return getValue(key, defValue) { p, k, v -> p.getString(k, v) ?: v}
    }
}
