/*
 * Evaluates a boolean condition held in a remote config string and publishes the outcome as this
 * state's value. load() reads the string, takes literal true/false/1/0 directly, and otherwise
 * parses it as a JSON object and walks it with matchNode. matchNode combines
 * $and/$or/$nor/$not/$null blocks and hands every other key to matchField as a field name.
 * matchField resolves that field from the state pool or preferences and applies matchOperator's
 * three-valued operator table. It also attaches the listener, so a later field change marks this
 * state changed and the next load re-evaluates.
 */
package app.compare

import app.state.BaseState
import com.ixtafen.config.EwConfigSDK
import com.ixtafen.pool.StateEntry
import com.ixtafen.pool.StatePool
import listener.StateListener
import logging.DebugLogger
import org.json.JSONArray
import org.json.JSONObject
import prefs.PreferenceStore
import util.KeyValuePair

class ConfigFilter(key: String) : BaseState() {
    /**
     * Every occurrence of "$ft_" is removed, so a key such as "$ft_vip" reads the config field
     * "vip".
     */
    private val fieldName = key.replace("\$ft_", "")
    /**
     * Attached to pool entries by matchField. Setting stateValue.changed is what lets the next
     * load get past its early return and recompute the result.
     */
    private val listener = object : StateListener {
        override fun onValueChanged(target: StateEntry, value: Any, extra: Any?) {
            DebugLogger.current()?.log(target.key as String, "ValueChanged", value)
            stateValue.changed = true
        }
    }

    /**
     * Three-valued not: null stays null, so an operator that could not be applied stays "not
     * applicable" instead of becoming true under negation.
     */
    private fun negate(result: Boolean?): Boolean? {
        return when (result) {
            true -> false
            false -> true
            null -> null
        }
    }

    // Evaluates a single operator; null means the operator could not be applied to the values.
    private fun matchOperator(operator: String, actual: Any?, expected: Any?): Boolean? {
        // Operator names not listed fall to the else branch and yield null, which the $and/$or
        // loops ignore. The ordering operators take the sign of ValueUtils.compare, so for example
        // $gte is true when compare returns 0.
        return when (operator) {
            "\$eq" -> ValueUtils.valuesEqual(actual, expected)
            "\$ne" -> !ValueUtils.valuesEqual(actual, expected)
            "\$gt" -> ValueUtils.compare(actual, expected) > 0
            "\$gte" -> ValueUtils.compare(actual, expected) >= 0
            "\$lt" -> ValueUtils.compare(actual, expected) < 0
            "\$lte" -> ValueUtils.compare(actual, expected) <= 0
            "\$in" -> {
                // Needs an array of candidates. An empty array gives false, and entries for which
                // opt returns null never match.
                if (expected !is JSONArray) return null
                (0 until expected.length()).any { i ->
                    val item = expected.opt(i) ?: return@any false
                    ValueUtils.valuesEqual(actual, item)
                }
            }

            "\$nin", "\$notIn" -> {
                // True when no candidate equals actual, so an empty array gives true, the opposite
                // of $in.
                if (expected !is JSONArray) return null
                (0 until expected.length()).none { i ->
                    val item = expected.opt(i) ?: return@none false
                    ValueUtils.valuesEqual(actual, item)
                }
            }

            "\$reg" -> Regex(expected.toString()).matches(actual.toString())
            "\$not" -> negate(matchOperator("\$and", actual, expected))
            "\$bitsAll" -> {
                // Only Int or Long values are tested; anything else yields null. Every mask bit
                // must be set in actual: actual 13 (1101) with mask 5 (0101) gives 1101 and 0101 =
                // 0101, which equals the mask, so the result is true.
                if (actual is Int) {
                    val mask = ValueUtils.toInteger(expected) ?: return null
                    actual and mask == mask
                } else if (actual is Long) {
                    val mask = ValueUtils.toLong(expected) ?: return null
                    actual and mask == mask
                } else null
            }

            "\$bitsAny" -> {
                if (actual is Int) {
                    val mask = ValueUtils.toInteger(expected) ?: return null
                    // True when actual and the mask share at least one bit, so a mask of 0 always
                    // gives false.
                    actual and mask != 0
                } else if (actual is Long) {
                    val mask = ValueUtils.toLong(expected) ?: return null
                    actual and mask != 0L
                } else null
            }

            "\$bitsNone", "\$bitsNotAny", "\$bitsAllNot" -> negate(matchOperator("\$bitsAny", actual, expected))
            "\$bitsAnyNot", "\$bitsNotAll" -> negate(matchOperator("\$bitsAll", actual, expected))
            "\$between" -> {
                // Needs exactly two non-null bounds, and both ends are exclusive: actual 5 with
                // [5, 10] gives compare(5, 5) = 0, which is not > 0, so the result is false.
                if (expected !is JSONArray) return null
                if (expected.length() != 2) return null
                val min = expected.opt(0) ?: return null
                val max = expected.opt(1) ?: return null
                ValueUtils.compare(actual, min) > 0 && ValueUtils.compare(actual, max) < 0
            }

            "\$all" -> {
                // An array lists bit positions in actual read as a Long. optInt's -1 default skips
                // entries that are not integers or are negative. The first clear bit returns
                // false, and null is returned when no valid position exists: actual 6 (110) with
                // [1, 2] gives true, while [0, 1] gives false because bit 0 is clear. A non-array
                // value is treated as a single position via $has.
                if (expected is JSONArray) {
                    val current = ValueUtils.toLong(actual) ?: return null
                    var matched: Boolean? = null
                    for (i in 0 until expected.length()) {
                        val index = expected.optInt(i, -1)
                        if (index >= 0) {
                            val mask = 1L shl index
                            if (current and mask == 0L) return false
                            matched = true
                        }
                    }
                    matched
                } else {
                    matchOperator("\$has", actual, expected)
                }
            }

            "\$notAny", "\$allNot" -> negate(matchOperator("\$any", actual, expected))
            "\$notAll", "\$anyNot" -> negate(matchOperator("\$all", actual, expected))
            "\$has" -> {
                // expected is a bit position within actual. Positions at or beyond the type width
                // yield null. Example: actual 4 with position 2 gives 4 and 4 != 0, so true.
                val position = ValueUtils.toInteger(expected) ?: return null
                if (actual is Int) {
                    if (position >= 32) null else actual and (1 shl position) != 0
                } else if (actual is Long) {
                    if (position >= 64) null else actual and (1L shl position) != 0L
                } else null
            }

            "\$none" -> negate(matchOperator("\$has", actual, expected))
            "\$any" -> {
                // Mirror of $all: returns true at the first set position and false if valid
                // positions exist but none is set. Actual 6 with [0, 3] gives false, and an array
                // with no valid position gives null.
                if (expected is JSONArray) {
                    val current = ValueUtils.toLong(actual) ?: return null
                    var matched: Boolean? = null
                    for (i in 0 until expected.length()) {
                        val index = expected.optInt(i, -1)
                        if (index >= 0) {
                            if (current and (1L shl index) != 0L) return true
                            matched = false
                        }
                    }
                    matched
                } else {
                    matchOperator("\$has", actual, expected)
                }
            }

            "\$and" -> {
                // For an object, each key is an operator applied to the same actual:
                // {"$gt":1,"$lt":5} with actual 3 gives true. Any false stops the loop, nulls are
                // skipped, and the result stays null if nothing applied. For an array, each
                // element is evaluated as its own $and block.
                when (expected) {
                    is JSONObject -> {
                        var matched: Boolean? = null
                        for (key in expected.keys()) {
                            val value = expected.get(key) ?: continue
                            when (matchOperator(key, actual, value)) {
                                true -> matched = true
                                false -> return false
                                null -> {
                                }
                            }
                        }
                        matched
                    }

                    is JSONArray -> {
                        var matched: Boolean? = null
                        for (i in 0 until expected.length()) {
                            val item = expected.get(i) ?: continue
                            when (matchOperator("\$and", actual, item)) {
                                true -> matched = true
                                false -> return false
                                null -> {
                                }
                            }
                        }
                        matched
                    }

                    else -> null
                }
            }

            "\$or" -> {
                // Mirror of $and: the first true wins, false needs at least one operator to return
                // false, and all-null gives null. Array elements are each evaluated as $and
                // blocks, so [{"$lt":0},{"$gt":9}] matches values outside 0..9.
                when (expected) {
                    is JSONObject -> {
                        var matched: Boolean? = null
                        for (key in expected.keys()) {
                            val value = expected.get(key) ?: continue
                            when (matchOperator(key, actual, value)) {
                                true -> return true
                                false -> matched = false
                                null -> {
                                }
                            }
                        }
                        matched
                    }

                    is JSONArray -> {
                        var matched: Boolean? = null
                        for (i in 0 until expected.length()) {
                            val item = expected.get(i) ?: continue
                            when (matchOperator("\$and", actual, item)) {
                                true -> return true
                                false -> matched = false
                                null -> {
                                }
                            }
                        }
                        matched
                    }

                    else -> null
                }
            }

            "\$nor" -> negate(matchOperator("\$or", actual, expected))
            else -> null
        }
    }


    /**
     * Walks the condition tree and returns a plain Boolean. Object keys are either logic keywords
     * or field names, and field names reach matchField through the else branch. defaultValue is
     * carried down unchanged except under $null, which sets it to true for that subtree.
     */
    private fun matchNode(node: Any?, listener: StateListener, defaultValue: Boolean, logic: String): Boolean {
        return when (logic) {
            "\$and" -> {
                when (node) {
                    is JSONObject -> {
                        // result starts false, so an empty object or array makes an $and block
                        // fail. Any failing child returns false at once.
                        var result = false
                        for (key in node.keys()) {
                            val item = node.get(key) ?: continue
                            if (matchNode(item, listener, defaultValue, key)) result = true
                            else return false
                        }
                        result
                    }

                    is JSONArray -> {
                        var result = false
                        for (i in 0 until node.length()) {
                            val item = node.get(i) ?: continue
                            if (matchNode(item, listener, defaultValue, "\$and")) result = true
                            else return false
                        }
                        result
                    }

                    else -> false
                }
            }

            "\$or" -> {
                when (node) {
                    is JSONObject -> {
                        // Any matching child wins. An empty block, or one where no child matches,
                        // gives false.
                        for (key in node.keys()) {
                            val item = node.get(key) ?: continue
                            if (matchNode(item, listener, defaultValue, key)) return true
                        }
                        false
                    }

                    is JSONArray -> {
                        for (i in 0 until node.length()) {
                            val item = node.get(i) ?: continue
                            if (matchNode(item, listener, defaultValue, "\$and")) return true
                        }
                        false
                    }

                    else -> false
                }
            }

            "\$nor" -> !matchNode(node, listener, defaultValue, "\$or")
            "\$not" -> !matchNode(node, listener, defaultValue, "\$and")
            // Fields without a value count as matched inside this block
            "\$null" -> matchNode(node, listener, true, "\$and")
            else -> matchField(logic, node, listener, defaultValue)
        }
    }

    /**
     * Tests one field against its condition node. Missing field values return defaultValue rather
     * than being compared.
     */
    private fun matchField(condName: String, node: Any?, listener: StateListener, defaultValue: Boolean): Boolean {
        // A non-object node counts as not matched, and so does a null result from parseLogEvent.
        if (condName == "\$log_event") {
            if (node is JSONObject) {
                return parseLogEvent(node) ?: false
            }
            return false
        }
        val entry = StatePool.getValue(condName, true)
        // Only while this state lacks flag 4 and the entry lacks flag 8: an entry carrying flag 4
        // passes that flag to this state, and otherwise the listener is registered. Once this
        // state holds flag 4, later fields add no observers.
        if (stateValue.lacksFlag(4)) {
            if (entry.lacksFlag(8)) {
                if (entry.hasFlag(4)) stateValue.addFlag(4)
                else entry.addObserver(listener)
            }
        }
        // Without a pooled value, look in the default preferences, then in "<file>-<key>" preferences
        val eventValue = entry.value ?: PreferenceStore.getPreferences()?.all?.get(condName)
        ?: if (condName.contains('-')) {
            // "user-level" reads key "level" from preferences "user". Names like "a-b-c" or "-x"
            // do not split into two non-empty parts and resolve to null.
            val names = condName.split('-')
            if (names.size == 2 && names[0].isNotEmpty() && names[1].isNotEmpty())
                PreferenceStore.getPreferences(names[0])?.all?.get(names[1])
            else null
        } else null

        DebugLogger.current()?.log("开始匹配[$condName:$eventValue]->[$node]")

        // Normally false, but true inside a $null block, so a field without a value counts as
        // matched there.
        if (eventValue == null) return defaultValue

        // An object node is an operator map combined under $and, and a null outcome (no operator
        // applicable) counts as not matched. Any other node is compared for plain equality, so
        // {"level": 3} requires level to equal 3.
        val result = if (node is JSONObject) matchOperator("\$and", eventValue, node) ?: false
        else ValueUtils.valuesEqual(eventValue, node)

        DebugLogger.current()?.log("${if (result) "" else "不"}满足匹配规则[$condName:${eventValue}]->[$node]")
        return result
    }

    /**
     * Requires both $count and $eventName. It collects name/value pairs from $eventParams, given
     * either as one object or as an array of objects, and skips pairs whose name or value is
     * empty.
     */
    private fun parseLogEvent(node: JSONObject): Boolean? {
        node.opt("\$count") ?: return null
        node.opt("\$eventName") ?: return null
        val params = node.opt("\$eventParams")
        val eventParams = ArrayList<KeyValuePair<CharSequence, CharSequence>>(2)
        if (params is JSONObject) {
            val name = params.optString("name")
            val value = params.optString("value")
            if (name.isNotEmpty() && value.isNotEmpty()) {
                eventParams.add(KeyValuePair.of(name, value))
            }
        } else if (params is JSONArray) {
            for (i in 0 until params.length()) {
                val param = params.optJSONObject(i) ?: continue
                val name = param.optString("name")
                val value = param.optString("value")
                if (name.isNotEmpty() && value.isNotEmpty()) {
                    eventParams.add(KeyValuePair.of(name, value))
                }
            }
        }
        return null
    }

    override fun load() {
        // Returns early only when flag 2 is already set and no listener has flagged a change. The
        // first load, and any load after a field change, re-evaluate the condition.
        if (!stateValue.lacksFlag(2) && !stateValue.changed) return
        EwConfigSDK.getStringValue(fieldName).trim().also { value ->
            if (value.isEmpty()) {
                // An empty config string leaves the current value and flags untouched.
                DebugLogger.current()?.log("条件解析失败[${fieldName}]=>[${value}]")
                return
            }
            // Literals are checked before JSON parsing, with true/false matched
            // case-insensitively: "TRUE" and "1" give true, "False" and "0" give false.
            val result = if (value.equals("true", true) || value == "1") true
            else if (value.equals("false", true) || value == "0") false
            else matchNode(
                node = try {
                    JSONObject(value)
                } catch (e: Exception) {
                    DebugLogger.current()?.log("条件解析错误[${fieldName}]=>[${value}]")
                    // Text that is not a JSON object is logged and abandoned without updating the
                    // value or setting flag 2.
                    return
                },
                listener = listener,
                defaultValue = false,
                logic = "\$and"
            )
            DebugLogger.current()?.log("${if (result) "" else "不"}满足条件[${fieldName}]=>${value}")
            updateValue(result, 400)
            // Flag 2 is set after the value is published, so later loads return early until the
            // listener marks a change.
            stateValue.addFlag(2)
        }
    }
}
