package com.ixtafen.remote_config.shared_preferences

import android.content.Context
import com.ixtafen.config.shared_preferences.SharedPreferencesProvider

/**
 * 分析库共用的 "ew_analytics" SharedPreferences
 */
object SharedPrefsHelper {
    private var preferences: AnalyticsSafeSharedPreferences? = null

    @JvmStatic
    fun init(context: Context) {
        getPreferences(context)
    }

    @JvmStatic
    fun getPreferences(context: Context): AnalyticsSafeSharedPreferences {
        return preferences ?: SharedPreferencesProvider.getPreferences(context)
            .also { preferences = it }
    }

    @JvmStatic
    fun saveString(context: Context, key: String, value: String) {
        getPreferences(context).edit().putString(key, value).apply()
    }
}
