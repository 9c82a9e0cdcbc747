/*
 * Adds a parsed parameter table on top of a platform's raw values. loadParams fills it from the
 * params_config JSON. getValue checks per-key filters against StatePool before falling back to the
 * subclass's fetchValue, and applyValue reports the A/B test property linked to a parameter.
 * Subclasses must call loadParams once their values are available, or the table stays empty.
 */
package com.ixtafen.config.platform

import com.ixtafen.config.EwConfigSDK
import com.ixtafen.config.core.DataManager
import com.ixtafen.config.core.DefaultConfigLoader
import com.ixtafen.event.EwEventSDK
import com.ixtafen.pool.StatePool
import values.ConfigResult
import values.ConfigValue
import values.SdkXValue
import org.json.JSONObject
import params.ParamEntry
import logging.DebugLogger

abstract class RemoteConfigPlatform : ConfigPlatform() {
    private val paramMap = HashMap<String, ParamEntry>()
    private var abTestJson: JSONObject? = null

    private fun findFilterValue(key: String): String? {
        // Loaded entries take precedence over DefaultConfigLoader defaults. The first filter whose
        // \$ft_ flag is true in StatePool supplies the value.
        val paramEntry = paramMap[key] ?: DefaultConfigLoader.defaultParams[key]
        if (paramEntry != null) {
            paramEntry.filters?.forEach { (filter, value) ->
                if (StatePool.getBoolean("\$ft_${filter}")) {
                    DebugLogger.current()?.log("参数${key}匹配过滤器[$filter]成功，值=${value}")
                    return value
                }
            }
        }
        return null
    }

    override fun applyValue(key: String, value: ConfigValue, force: Boolean) {
        // Reporting happens only for remote-sourced values, and only when the parameter names an
        // A/B key other than its own key.
        if (value.source.value != EwConfigSDK.ValueSource.REMOTE.value) return
        val param = paramMap[key] ?: return
        val paramAbTestKey = param.abTestKey
        if (paramAbTestKey == null || paramAbTestKey == key) {
            return
        }

        val abTestValueObj = DataManager.cached(paramAbTestKey) ?: getValue(paramAbTestKey)
        val abTestValue = abTestValueObj?.value
        if (!abTestValue.isNullOrEmpty()) {
            if (force || !param.blockOverride) {
                val json = abTestJson
                val sb = StringBuilder()
                // Example: with abTestJson {exp_a: x, exp_b: "b_"}, A/B key exp_a valued a1 and
                // event property exp_b = b_2, the result is "a1,b_2". If abTestJson has no entry
                // for the key, the string stays empty and abtest_multi is skipped.
                if (json?.has(paramAbTestKey) == true) {
                    sb.append(abTestValue)
                    json.keys().forEach {
                        if (it != paramAbTestKey) {
                            val value1 = json.optString(it)
                            val value2 = EwEventSDK.getProperty(it) ?: return@forEach
                            if (value2.startsWith(value1)) {
                                sb.append(',').append(value2)
                            }
                        }
                    }
                }
                reportProperty(
                    paramAbTestKey,
                    abTestValue,
                    param.autoReport,
                    sb.toString()
                )
            }
        }
    }

    /**
     * 加载参数主配置
     */
    protected fun loadParams() {
        // Because it is read through getValue, params_config can itself come from a filter. Empty
        // or malformed JSON leaves the table unchanged, and entries are added without clearing.
        val saveData = DataManager.cached("params_config") ?: getValue("params_config")
        val mainJson = try {
            val json = saveData?.value
            if (json.isNullOrEmpty()) return
            JSONObject(json)
        } catch (e: Exception) {
            return
        }

        abTestJson = mainJson.optJSONObject("multi_abTest")

        // Every object-valued key is parsed, including multi_abTest itself.
        mainJson.keys().forEach {
            val obj = mainJson.optJSONObject(it) ?: return@forEach
            paramMap[it] = ParamEntry.parse(obj)
        }
    }

    abstract fun fetchValue(key: String): ConfigResult?

    override fun getBoolean(key: String): Boolean? {
        return paramMap[key]?.boolValue
    }

    final override fun getValue(key: String): ConfigResult? {
        return findFilterValue(key)?.run { SdkXValue(EwConfigSDK.ValueSource.CONDITION, this) } ?: fetchValue(key)
    }
}
