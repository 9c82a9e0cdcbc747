package com.ixtafen.util

import android.content.Context
import config.ConfigReader

object ConfigValueUtils {
    private var enabled: Boolean = true

    /**
     * Resolves a raw config value.
     *
     * @param context App context
     * @param rawKey The config key
     * @return Value as String, or null if not found or disabled
     */
    @JvmStatic
    fun resolveString(context: Context, rawKey: String): String? {
        return if (enabled) ConfigReader.getValue(context, rawKey) else null
    }

}
