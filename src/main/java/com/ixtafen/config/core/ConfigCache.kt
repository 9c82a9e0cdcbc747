package com.ixtafen.config.core

import android.content.Context
import com.ixtafen.config.EwConfigSDK
import com.ixtafen.remote_config.shared_preferences.SharedPrefsHelper
import org.json.JSONObject
import values.ConfigResult
import values.SdkXValue

/**
 * A JSON object of extra values ("ew_extra_config") read through source. The last non-empty text is
 * kept in the shared preferences, so the values are there before the platform has fetched again.
 */
internal class ConfigCache(private val context: Context, private val source: () -> String) {
    private var text: String = SharedPrefsHelper.getPreferences(context).getString(SAVE_KEY, "")
    private var json: JSONObject? = parse(text)

    private fun parse(text: String): JSONObject? {
        if (text.isEmpty()) return null
        return try {
            JSONObject(text)
        } catch (e: Exception) {
            null
        }
    }

    private fun refresh() {
        val current = source()
        if (current.isEmpty() || current == text) return
        text = current
        json = parse(current)
        SharedPrefsHelper.saveString(context, SAVE_KEY, current)
    }

    /**
     * The key's entry as a REMOTE value, or null when the extra config has none.
     */
    fun getValue(key: String): ConfigResult? {
        refresh()
        val obj = json ?: return null
        if (!obj.has(key)) return null
        return SdkXValue(EwConfigSDK.ValueSource.REMOTE, obj.opt(key)?.toString())
    }

    companion object {
        private const val SAVE_KEY = "ew_extra_config"
    }
}
