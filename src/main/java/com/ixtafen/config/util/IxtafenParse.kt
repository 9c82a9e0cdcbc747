/*
 * Holds filter-driven remote config. applyRemoteConfig feeds "variables" and "filters" into the
 * local and named pools through JsonParser, then swaps in a new parameter table. getParameter
 * returns the value of the first conditional variant whose filters are all true booleans in
 * localStore, otherwise the default, both tagged REMOTE. As a status listener it re-evaluates the
 * affected conditions when keys change, and it writes each result as a boolean under the condition
 * id, which getParameter reads as a filter.
 */
package com.ixtafen.config.util

import com.ixtafen.config.model.ConditionalValue
import com.ixtafen.config.model.ConfigParameter
import com.ixtafen.config.model.StatusCondition
import com.ixtafen.config.EwConfigSDK
import values.ConfigResult
import values.SdkXValue
import com.ixtafen.status.EwTriggerSDK
import com.ixtafen.status.StatusTracker
import com.ixtafen.status.imp.LocalStatusPool
import com.ixtafen.status.imp.NamedStatusPool
import com.ixtafen.status.imp.StatusPool
import com.ixtafen.status.listener.StatusListener
import com.ixtafen.status.util.KeyChecker
import org.json.JSONObject

internal class IxtafenParse : StatusListener {

    private val localStore = LocalStatusPool()
    private val statusPool = NamedStatusPool("ew_config_status_pool")
    /**
     * Maps condition id to its expression and dependency mask, and it is filled by
     * JsonParser.applyParams.
     */
    private val activeConditions = HashMap<String, StatusCondition>()
    private var parameters = HashMap<String, ConfigParameter>()
    private var onFilterMatched: ((String, String) -> Unit)? = null

    /**
     * The first non-null value wins in the order localStore, named pool, StatusTracker, so a local
     * value shadows the same key elsewhere.
     */
    private fun readValue(key: String): Any? {
        return localStore.getRawValue(key)
            ?: statusPool.getRawValue(key)
            ?: StatusTracker.getValue(key)
    }

    private fun parseParameter(json: JSONObject): ConfigParameter {
        val conditionalValues = json.optJSONArray("conditionalValues")
        // A missing defaultValue becomes an empty string, and a non-string value is stringified,
        // so 3 becomes "3".
        val defaultValue = (json.opt("defaultValue")?.toString()) ?: ""

        val variants = if (conditionalValues == null || conditionalValues.length() <= 0) {
            ArrayList<ConditionalValue>(0)
        } else {
            val variantList = ArrayList<ConditionalValue>(conditionalValues.length())
            for (i in 0 until conditionalValues.length()) {
                val obj = conditionalValues.optJSONObject(i) ?: continue
                // Entries that are not objects or lack a filters array are skipped, so the variant
                // list can be shorter than the JSON array.
                val filtersArr = obj.optJSONArray("filters") ?: continue
                val value = obj.opt("value")?.toString() ?: ""
                val filters = Array(filtersArr.length()) { idx ->
                    filtersArr.optString(idx) ?: ""
                }

                // abtest 为 true 且 exp/variant 都不为空时才记录实验信息
                val abtestInfo: Pair<String, String>? = if (obj.optBoolean("abtest")) {
                    val exp     = obj.optString("exp")
                    val variant = obj.optString("variant")
                    // Experiment info is kept only when both names are non-empty, and otherwise
                    // the callback is never fired for this variant.
                    if (exp.isNotEmpty() && variant.isNotEmpty()) exp to variant else null
                } else null

                variantList.add(ConditionalValue(value, filters, abtestInfo))
            }
            variantList
        }

        return ConfigParameter(defaultValue, variants)
    }

    fun getParameter(key: String): ConfigResult? {
        val parameter = parameters[key] ?: return null
        // 优先匹配第一个满足的 variant
        for (variant in parameter.conditionalValues) {
            // A variant with no filters always matches, since all() on an empty array is true. For
            // filters [a, b] with a=true and b unset, the variant fails and the next one is tried.
            val allMatch = variant.filters.all { filter -> localStore.getBoolean(filter) == true }
            if (allMatch) {
                // 匹配成功，触发回调并返回该 variant 的值
                variant.abTest?.let { (exp, variantName) ->
                    onFilterMatched?.invoke(exp, variantName)
                }
                // Array order sets precedence, and the callback fires on every lookup that hits an
                // abtest variant.
                return SdkXValue(EwConfigSDK.ValueSource.REMOTE, variant.value)
            }
        }
        // 都不满足，返回默认值
        return SdkXValue(EwConfigSDK.ValueSource.REMOTE, parameter.defaultValue)
    }

    fun applyRemoteConfig(json: JSONObject) {
        val type = json.optString("type")
        // Any other or missing type leaves all state unchanged.
        if (type != "filters") return

        // Old conditions are dropped and this listener is detached before reloading, so stale
        // conditions are never re-evaluated. applyParams receives this listener and readValue.
        activeConditions.clear()
        EwTriggerSDK.getStatusListeners().removeListener(this)

        json.optJSONObject("variables")?.let {
            JsonParser.applyParams(it, localStore, statusPool, activeConditions, this, ::readValue)
        }
        json.optJSONObject("filters")?.let {
            JsonParser.applyParams(it, localStore, statusPool, activeConditions, this, ::readValue)
        }

        // 构建新 Map 后整体替换
        json.optJSONObject("parameters")?.let { paramsJson ->
            val newParams = HashMap<String, ConfigParameter>()
            paramsJson.keys().forEach { key ->
                paramsJson.optJSONObject(key)?.let { paramJson ->
                    newParams[key] = parseParameter(paramJson)
                }
            }
            // The old table stays in use until the new one is complete, and if "parameters" is
            // absent the previous table is kept.
            parameters = newParams
        }
    }

    override fun onStatusChange(key: String, newValue: Any, oldValue: Any?, changedPool: StatusPool?) {
        if (activeConditions.isEmpty()) return
        val changedKey = KeyChecker.getKeyMask(key)
        val iterator = activeConditions.entries.iterator()
        while (iterator.hasNext()) {
            val (id, expState) = iterator.next()
            // Conditions whose mask does not match the changed key's mask are skipped without
            // re-evaluation.
            if (!KeyChecker.matches(expState.mask, changedKey)) continue

            // 重新计算条件结果，并记录其依赖的状态键
            val activeFields = HashSet<String>()
            // readValue is wrapped so that every field the expression reads is recorded as a
            // dependency.
            localStore.setBoolean(id, JsonParser.matches(expState.expression) { field ->
                activeFields.add(field)
                readValue(field)
            })
            when {
                // The mask is rebuilt from the fields read on this pass, so later changes are
                // tested against the current dependencies.
                activeFields.isNotEmpty() -> expState.mask = KeyChecker.getKeysMask(activeFields)
                else -> {
                    // A condition that read no fields is removed through the iterator to avoid
                    // ConcurrentModificationException. Once none remain, the listener detaches
                    // itself.
                    iterator.remove()
                    if (activeConditions.isEmpty()) {
                        EwTriggerSDK.getStatusListeners().removeListener(this)
                    }
                }
            }
        }
    }

    /**
     * The callback receives the exp and variant names, and passing null clears it.
     */
    fun setOnFilterMatched(callback: ((String, String) -> Unit)?) {
        this.onFilterMatched = callback
    }
}
