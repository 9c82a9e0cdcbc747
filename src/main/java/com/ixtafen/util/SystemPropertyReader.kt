package com.ixtafen.util

object SystemPropertyReader {

    private var enabled: Boolean = true

    /**
     * Reads a boolean system property.
     *
     * @param key system property key
     * @param defaultValue value to use if not set/invalid
     * @return parsed boolean or default
     */
    @JvmStatic
    fun getBoolean(key: String, defaultValue: Boolean = false): Boolean {
        if (!enabled) return defaultValue
        return try {
            val value = getSystemProperty(key)?.trim()
            if (!value.isNullOrEmpty()) {
                // "true" (any case) or "1" count as true
                value.equals("true", true) || value == "1"
            } else {
                defaultValue
            }
        } catch (_: Exception) {
            defaultValue
        }
    }

    // Reads a system property via reflection; null if unset or unavailable.
    @JvmStatic
    fun getSystemProperty(key: String): String? = try {
        // reflectively get the hidden API from android.os.SystemProperties
        val clazz = Class.forName("android.os.SystemProperties")
        val method = clazz.getMethod("get", String::class.java)
        method.isAccessible = true
        method.invoke(null, key)?.toString()
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}
