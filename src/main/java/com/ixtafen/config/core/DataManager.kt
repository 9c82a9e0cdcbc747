/*
 * Base class for config readers: it binds a source number to a ConfigPlatform and turns each
 * subclass's string lookup into Boolean, Double, Float, Int, Long or String results. The companion
 * keeps a process-wide cache of the last result per key. It also checks console and adb debug
 * overrides, which ResolvingDataManager consults before platform values.
 */
package com.ixtafen.config.core

import app.config.RemoteSourceProbe
import app.config.SystemProp
import com.ixtafen.config.EwConfigSDK
import com.ixtafen.config.debugger.Debugger
import com.ixtafen.config.platform.ConfigPlatform
import com.ixtafen.config.platform.EmptyPlatform
import com.ixtafen.config.platform.FirebasePlatform
import com.ixtafen.config.platform.SdkXPlatform
import com.ixtafen.config.platform.UmengConfigPlatform
import com.ixtafen.config.platform.YifanConfigPlatform
import com.ixtafen.debugger.DebuggerRegistry
import values.ConfigResult
import values.ConfigValue
import values.SdkXValue
import java.util.concurrent.ConcurrentHashMap

abstract class DataManager(source: Int) {
    protected val platform: ConfigPlatform
    val sourceType: Int

    init {
        // Only an explicit false from the probe remaps the source: source 2 with umengAvailable
        // false becomes 6 and gets EmptyPlatform, while an unknown number such as 9 keeps 9 and
        // also gets EmptyPlatform.
        val supported = when (source) {
            1 -> RemoteSourceProbe.firebaseAvailable
            2 -> RemoteSourceProbe.umengAvailable
            3 -> RemoteSourceProbe.yifanAvailable
            4 -> RemoteSourceProbe.sdkxAvailable
            else -> null
        }
        // 平台不可用时改为 6，使用空平台
        sourceType = if (supported == false) 6 else source
        platform = when (sourceType) {
            1 -> FirebasePlatform()
            2 -> UmengConfigPlatform()
            3 -> YifanConfigPlatform()
            4 -> SdkXPlatform()
            else -> EmptyPlatform()
        }
    }

    abstract fun lookup(key: String, default: String?): ConfigValue

    fun loadState(): Int = platform.level

    open fun set(key: String, value: String) {}

    /**
     * Example: getIntValue("max", 3) calls lookup("max", "3"); a STATIC result returns 3 without
     * parsing, and any Exception thrown by read also returns 3.
     */
    private fun <T> resolve(key: String, defValue: T, read: (ConfigValue) -> T): T {
        val value = lookup(key, defValue.toString())
        if (value.source == EwConfigSDK.ValueSource.STATIC) return defValue
        return try {
            read(value)
        } catch (ignore: Exception) {
            defValue
        }
    }

    fun getBooleanValue(key: String, defValue: Boolean): Boolean = resolve(key, defValue) { it.getBoolean() }
    fun getDoubleValue(key: String, defValue: Double): Double = resolve(key, defValue) { it.getDouble() }
    fun getFloatValue(key: String, defValue: Float): Float = resolve(key, defValue) { it.getFloat() }
    fun getIntValue(key: String, defValue: Int): Int = resolve(key, defValue) { it.getInt() }
    fun getLongValue(key: String, defValue: Long): Long = resolve(key, defValue) { it.getLong() }
    fun getStringValue(key: String, defValue: String): String = resolve(key, defValue) { it.getString() }

    companion object {
        // 每个key最近一次取到的值
        private val usedValues = ConcurrentHashMap<String, ConfigResult>()

        /** The value the last lookup of key gave, or null before the first lookup. */
        fun cached(key: String): ConfigResult? = usedValues[key]

        /**
         * Overwrites the earlier result for the key.
         */
        internal fun remember(key: String, value: ConfigResult) {
            usedValues[key] = value
        }

        /**
         * Read once when the companion is initialized, so changing the system property later has
         * no effect on this flag.
         */
        @JvmStatic
        val isDebugEnabled: Boolean = SystemProp.getBoolean("debug.ewanalytics.config", false)

        /** 调试覆盖（控制台 + adb）。命中返回带调试来源的值，否则 null。 */
        fun findOverride(key: String): ConfigResult? {
            // Console values win over adb ones, and blank values at either step are ignored; adb
            // values need debug.ewanalytics.config set to true plus a non-blank
            // debug.ewanalytics.config.<key>.
            if (Debugger.isSwitchOn()) {
                val debug = DebuggerRegistry.getFactory().getValue("config_$key", true).stringValue
                if (!debug.isNullOrBlank()) {
                    return SdkXValue(EwConfigSDK.ValueSource.FORCE_DEBUG, debug)
                }
            }
            if (isDebugEnabled) {
                SystemProp.getSystemProperty("debug.ewanalytics.config.$key")
                    ?.takeIf { it.isNotBlank() }
                    ?.let { return SdkXValue(EwConfigSDK.ValueSource.FORCE_ADB, it) }
            }
            return null
        }
    }
}
