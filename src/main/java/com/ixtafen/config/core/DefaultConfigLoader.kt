/*
 * Reads a bundled raw JSON resource on a background thread and fills two maps. Entries under
 * "config" are stored as text, and entries under "params" are parsed into ParamEntry objects.
 * PrefsDataManager.lookup falls back to defaultConfigs when no override, remote value or saved
 * value exists.
 */
package com.ixtafen.config.core

import android.content.Context

import com.ixtafen.analytics.config.R
import com.ixtafen.debugger.DebugHelper
import params.ParamEntry

import org.json.JSONObject

object DefaultConfigLoader {
    val defaultConfigs = HashMap<String, String>()
    val defaultParams = HashMap<String, ParamEntry>()

    private fun loadDefaults(context: Context) {
        val content = DebugHelper.readRawText(context, R.raw.ew_default_config) ?: return
        try {
            val json = JSONObject(content)
            val config = json.optJSONObject("config")
            if (config != null) {
                config.keys().forEach {
                    // Non-string values are stored as their text, so a number 3 becomes "3" and a
                    // nested object becomes its JSON text.
                    defaultConfigs[it] = config.opt(it)?.toString()?: return@forEach
                }
            }

            val params = json.optJSONObject("params")
            if (params != null) {
                params.keys().forEach {
                    // Entries whose value is not a JSON object are skipped.
                    val obj = params.optJSONObject(it)?: return@forEach
                    defaultParams[it] = ParamEntry.parse(obj)
                }
            }

        } catch (_: Exception) {}
    }

    fun init(context: Context) {
        // Returns at once. Until the thread has filled the maps, a lookup finds no bundled default
        // and uses the static default instead.
        Thread {loadDefaults(context)}.start()
    }
}
