package listener

import values.ConfigValue

/**
 * 应用对在线参数取值的监听，应用可在回调中限定取值（value.setBoolean / setString）。
 */
interface ConfigListener {
    /**
     * A key is resolved while no value is stored for it yet. A value set here is used and kept.
     */
    fun onValueLoaded(key: String, value: ConfigValue)

    /**
     * A later remote value differs from the stored oldValue. Setting value (e.g. back to the old
     * one) decides which is used and kept.
     */
    fun onValueChanged(key: String, value: ConfigValue, oldValue: ConfigValue)
}
