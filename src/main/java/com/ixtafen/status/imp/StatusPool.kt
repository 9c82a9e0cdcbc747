/*
 * Defines an abstract typed key-value store whose subclasses supply reads through getRawValue and
 * react to writes in onValueChanged. Typed getters check the key with KeyChecker, then safe-cast
 * the raw value. Setters read the current typed value and act only on a difference: they first
 * notify EwTriggerSDK, then call onValueChanged.
 */
package com.ixtafen.status.imp

import com.ixtafen.status.EwTriggerSDK
import com.ixtafen.status.util.KeyChecker

abstract class StatusPool {

    fun getBoolean(key: String): Boolean? {
        KeyChecker.checkKey(key)
        // The safe cast yields null both when the key is absent and when the stored value has
        // another type.
        return getRawValue(key) as? Boolean
    }

    fun getFloat(key: String): Float? {
        KeyChecker.checkKey(key)
        return getRawValue(key) as? Float
    }

    fun getInt(key: String): Int? {
        KeyChecker.checkKey(key)
        return getRawValue(key) as? Int
    }

    fun getLong(key: String): Long? {
        KeyChecker.checkKey(key)
        return getRawValue(key) as? Long
    }

    fun getString(key: String): String? {
        KeyChecker.checkKey(key)
        return getRawValue(key) as? String
    }

    fun setFloat(key: String, value: Float) = setIfChanged(key, value) { getFloat(it) }

    fun setInt(key: String, value: Int) = setIfChanged(key, value) { getInt(it) }

    fun setLong(key: String, value: Long) = setIfChanged(key, value) { getLong(it) }

    fun setString(key: String, value: String) = setIfChanged(key, value) { getString(it) }

    fun setBoolean(key: String, value: Boolean) = setIfChanged(key, value) { getBoolean(it) }


    private fun <T:Any> setIfChanged(key: String, value: T, getter: (String) -> T?) {
        val oldValue = getter(key)
        // For example, a stored Int 5 followed by setInt(key, 5) fires nothing. If a String is
        // stored there, setInt(key, 3) reads null through getInt, so it fires with oldValue null.
        if (value != oldValue) {
            EwTriggerSDK.triggerStatusChange(key, value, oldValue, this)
            onValueChanged(key, value)
        }
    }

    abstract fun getRawValue(key: String): Any?

    abstract fun <T:Any> onValueChanged(key: String, value: T)

}
