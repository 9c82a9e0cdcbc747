/*
 * Platform with no values: every lookup returns null, applyValue does nothing, and level stays at
 * the default 3.
 */
package com.ixtafen.config.platform

import values.ConfigResult
import values.ConfigValue

class EmptyPlatform : ConfigPlatform() {
    override val name: String
        get() = "empty"

    override val dataName: String?
        get() = "empty_config_data"

    override fun getValue(key: String): ConfigResult? {
        return null
    }

    override fun getBoolean(key: String): Boolean? {
        return null
    }

    override fun applyValue(key: String, value: ConfigValue, force: Boolean) {
    }

}
