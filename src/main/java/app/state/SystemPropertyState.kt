/*
 * Reads the Android system property named by the entry key through reflection on
 * android.os.SystemProperties. Each typed reader parses the string when it is called.
 */
package app.state

import com.ixtafen.pool.StateEntry

/**
 * 访问系统属性
 */
class SystemPropertyState : BaseState() {

    override fun asBoolean(): Boolean? {
        // String.toBoolean is true only for "true", ignoring case. Every other string gives false,
        // and a non-string gives null.
        return (getRawValue() as? String)?.toBoolean()
    }

    override fun asInteger(): Int? {
        return (getRawValue() as? String)?.toIntOrNull()
    }

    override fun asDouble(): Double? {
        return (getRawValue() as? String)?.toDoubleOrNull()
    }

    override fun asFloat(): Float? {
        return (getRawValue() as? String)?.toFloatOrNull()
    }

    override fun asLong(): Long? {
        return (getRawValue() as? String)?.toLongOrNull()
    }

    override fun asString(): String? {
        return getRawValue() as? String
    }

    override fun load() {
        try {
            val cls = Class.forName("android.os.SystemProperties")
            val method = cls.getMethod("get", String::class.java)
            method?.isAccessible = true
            val value = method?.invoke(null, stateValue.key)?.toString()
            // Each load submits the value at generation 500, which passes any lower depth.
            // Failures are printed and leave the state unchanged.
            updateValue(value, 500)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun bind(stateValue: StateEntry) {
        super.bind(stateValue)
        stateValue.addFlag(8)
    }

}
