package com.ixtafen.util

import android.content.Context
import com.ixtafen.ads.StringResolver

object ConfigValueUtils {
    private var enabled: Boolean = true

    /**
     * Resolves a raw config value.
     *
     * @param context App context
     * @param rawKey The config key
     * @return Value as String (empty if not found), or null if disabled
     */
    @JvmStatic
    fun resolveString(context: Context, rawKey: String): String? {
        return if (enabled) StringResolver(context).resolve(rawKey) else null
    }

}
