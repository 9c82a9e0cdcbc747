/*
 * Wraps the private "ew_policy" preferences file. Reads go through PolicySafeSharedPreferences,
 * while writes open the raw SharedPreferences and apply each change with the androidx edit helper.
 * Each call takes a Context and looks the file up by name, so callers need no shared instance.
 */
package com.ixtafen.policy.util

import android.content.Context
import androidx.core.content.edit

object PolicyPrefs {

    private const val FILE_NAME = "ew_policy"

    /**
     * Every getter builds a new wrapper around the same named file, so readers and writers here
     * all use one store.
     */
    fun getPrefs(context: Context): PolicySafeSharedPreferences =
        PolicySafeSharedPreferences(context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE))

    fun getInt(context: Context, key: String, defValue: Int): Int =
        getPrefs(context).getInt(key, defValue)

    fun getLong(context: Context, key: String, defValue: Long): Long =
        getPrefs(context).getLong(key, defValue)

    fun getBoolean(context: Context, key: String, defValue: Boolean): Boolean =
        getPrefs(context).getBoolean(key, defValue)

    fun putInt(context: Context, key: String, value: Int) {
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit {
            putInt(key, value)
        }
    }

    fun putLong(context: Context, key: String, value: Long) {
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit {
            putLong(key, value)
        }
    }

    fun putValue(
        context: Context,
        key: String,
        boolean: Boolean? = null,
        integer: Int? = null,
        string: String? = null,
        long: Long? = null
    ) {
        // Only the first non-null argument is written, checked in the order boolean, integer,
        // string, long; if all are null, nothing is written.
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit {
            when {
                boolean != null -> putBoolean(key, boolean)
                integer != null -> putInt(key, integer)
                string != null -> putString(key, string)
                long != null -> putLong(key, long)
            }
        }
    }

    fun putBoolean(context: Context, key: String, value: Boolean) {
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit {
            putBoolean(key, value)
        }
    }
}
