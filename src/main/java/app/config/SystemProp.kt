/*
 * Reads Android system properties by calling android.os.SystemProperties.get(String) through
 * reflection. getBoolean adds a default value on top of that lookup.
 */
package app.config

import java.lang.reflect.Method

object SystemProp {

    /**
     * Returns def only when the lookup gives null. Any other string goes through toBoolean, which
     * is true only for "true" in any letter case.
     */
    fun getBoolean(key: String, def: Boolean = false): Boolean {
        var value = def
        try {
            val systemProperty = getSystemProperty(key)
            if (systemProperty != null) {
                value = systemProperty.toBoolean()
            }
        } catch (e: Exception) {
        }

        return value
    }

    /**
     * Any reflection or invocation failure is printed and results in null.
     */
    fun getSystemProperty(propName: String): String? {
        var line: String? = null
        try {
            val c = Class.forName("android.os.SystemProperties")
            val m: Method? = c.getMethod("get", String::class.java)
            m?.setAccessible(true)
            line = m?.invoke(null, propName)?.toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return line
    }

}
