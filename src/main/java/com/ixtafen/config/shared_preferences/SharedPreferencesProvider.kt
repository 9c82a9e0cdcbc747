/*
 * Each call builds a new safe wrapper around the context's private "ew_analytics" preferences
 * file.
 */
package com.ixtafen.config.shared_preferences

import android.content.Context
import com.ixtafen.remote_config.shared_preferences.AnalyticsSafeSharedPreferences

/**
 * 提供SharedPreferences
 */
internal object SharedPreferencesProvider {
    fun getPreferences(context: Context) = AnalyticsSafeSharedPreferences(
        context.getSharedPreferences("ew_analytics", Context.MODE_PRIVATE)
    )
}
