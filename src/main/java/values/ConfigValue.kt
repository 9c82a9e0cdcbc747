package values

import com.ixtafen.config.EwConfigSDK

/**
 * 在线参数的取值：文本值及其来源。
 * The typed getters parse the text and throw when it does not fit the type (DataManager then falls
 * back to the caller's default). The setters only take effect while the value is handed to a
 * ConfigListener during a lookup; at any other time they are ignored.
 */
interface ConfigValue {
    val value: String
    val source: EwConfigSDK.ValueSource

    fun getBoolean(): Boolean
    fun getDouble(): Double
    fun getFloat(): Float
    fun getInt(): Int
    fun getLong(): Long
    fun getString(): String

    fun setBoolean(value: Boolean)
    fun setString(value: String)
}
