package params

import org.json.JSONObject

/**
 * 单个参数的附加配置（"params_config" 或 ew_default_config 的 "params" 中的一项）:
 * ```
 * "key": {"force": true, "abTestKey": "ab_key", "autoReport": true, "blockOverride": false,
 *         "filters": [{"filter": "new_user", "value": "1"}]}
 * ```
 * force: true = the remote value replaces a stored one, false = the stored value stays, absent =
 * the app's ConfigListener decides. filters are tried in order: the first whose "$ft_<filter>"
 * condition holds gives the value.
 */
class ParamEntry(
    val boolValue: Boolean?,
    val abTestKey: String?,
    val autoReport: Boolean,
    val blockOverride: Boolean,
    val filters: List<Pair<String, String>>?
) {
    companion object {
        @JvmStatic
        fun parse(json: JSONObject): ParamEntry {
            val filters = json.optJSONArray("filters")?.let { array ->
                val list = ArrayList<Pair<String, String>>(array.length())
                for (i in 0 until array.length()) {
                    val item = array.optJSONObject(i) ?: continue
                    val filter = item.optString("filter")
                    if (filter.isEmpty() || !item.has("value")) continue
                    list.add(filter to item.opt("value").toString())
                }
                list
            }
            return ParamEntry(
                if (json.has("force")) json.optBoolean("force") else null,
                json.optString("abTestKey").takeIf { it.isNotEmpty() },
                json.optBoolean("autoReport"),
                json.optBoolean("blockOverride"),
                filters
            )
        }
    }
}
