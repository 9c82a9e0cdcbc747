/*
 * Evaluates JSON condition documents with $-prefixed operators against values fetched by key
 * through a caller-supplied lookup, and uses the results to fill status pools. matches starts a
 * recursive descent: matchesObject handles the logical keys and passes plain keys to matchesField,
 * which picks a comparison operator and hands off to the in, string, between and
 * numeric-or-version helpers. applyParams walks a parameter object and stores each condition's
 * boolean result in the session pool, or a one-time random value in the persistent pool. It also
 * records which keys each condition read, so that condition can be tracked through a
 * StatusCondition and a listener.
 */
package com.ixtafen.config.util

import com.ixtafen.config.model.StatusCondition
import com.vdurmont.semver4j.Semver
import com.vdurmont.semver4j.SemverException
import com.ixtafen.status.EwTriggerSDK
import com.ixtafen.status.listener.StatusListener
import com.ixtafen.status.util.KeyChecker
import com.ixtafen.status.imp.StatusPool
import org.json.JSONArray
import org.json.JSONObject
import kotlin.random.Random

/**
 * Holds no state of its own; all state lives in the pools and map passed to applyParams.
 */
object JsonParser {
    /**
     * Returns true when every top-level entry of jObject holds. map is called once per field
     * evaluated, so it may run several times for one key, or not at all for keys after evaluation
     * stops early.
     */
    fun matches(jObject: JSONObject, map: (String) -> Any?): Boolean {
        return matchesObject(jObject, map)
    }

    private fun matchesObject(json: JSONObject, map: (String) -> Any?): Boolean {
        // Keys combine as an implicit AND: the first failing entry returns false, and an empty
        // object returns true.
        val keys = json.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            // A logical key whose value has the wrong type (not an array for $or, $and or $nor,
            // not an object for $not) gives null from the opt call and is skipped rather than
            // failing.
            when (key) {
                "\$or" -> json.optJSONArray(key)?.let { if (!matchesAny(it, map)) return false }
                "\$and" -> json.optJSONArray(key)?.let { if (!matchesAll(it, map)) return false }
                "\$nor" -> json.optJSONArray(key)?.let { if (!matchesNone(it, map)) return false }
                "\$not" -> json.optJSONObject(key)?.let { if (!matchesNot(it, map)) return false }
                else -> {
                    val expectValue = json.opt(key) ?: continue
                    if (!matchesField(key, expectValue, map)) return false
                }
            }
        }
        return true
    }

    /**
     * Returns false for an empty array, so an empty $or never matches.
     */
    private fun matchesAny(array: JSONArray, map: (String) -> Any?): Boolean {
        for (i in 0 until array.length()) {
            val item = array.optJSONObject(i)
            if (matchesObject(item, map)) return true
        }
        return false
    }

    /**
     * Returns true for an empty array.
     */
    private fun matchesAll(array: JSONArray, map: (String) -> Any?): Boolean {
        for (i in 0 until array.length()) {
            val item = array.optJSONObject(i)
            if (!matchesObject(item, map)) return false
        }
        return true
    }

    /**
     * Returns true when no sub-object matches, so an empty array matches.
     */
    private fun matchesNone(array: JSONArray, map: (String) -> Any?): Boolean {
        for (i in 0 until array.length()) {
            val item = array.optJSONObject(i)
            if (matchesObject(item, map)) return false
        }
        return true
    }

    private fun matchesNot(json: JSONObject, map: (String) -> Any?): Boolean {
        return !matchesObject(json, map)
    }

    /**
     * Operator objects must have exactly one key, for example {"age": {"$gt": 18}}. An object with
     * several keys, or with one unknown key, is compared as a whole with equals.
     */
    private fun matchesField(key: String, expectValue: Any, map: (String) -> Any?): Boolean {
        val value = map(key)
        return when (expectValue) {
            is JSONObject -> {
                if (expectValue.length() == 1) {
                    val compareKey = expectValue.keys()
                    if (compareKey.hasNext()) {
                        val comparison = compareKey.next()
                        val comparisonValue = expectValue.opt(comparison)
                        if (comparisonValue != null) {
                            // Equality uses equals, so boxed types must agree: an expected Int 1
                            // does not equal a Double 1.0 value. In the ordered comparisons the
                            // looked-up value is the left operand: age 20 with $gt 18 tests 20.0 >
                            // 18.0 and matches.
                            return when (comparison) {
                                "\$eq" -> comparisonValue == value
                                "\$ne" -> comparisonValue != value
                                "\$gt" -> compareValues(comparisonValue, value, { d1, d2 -> d1 > d2 }, Semver::isGreaterThan)
                                "\$gte" -> compareValues(comparisonValue, value, { d1, d2 -> d1 >= d2 }, Semver::isGreaterThanOrEqualTo)
                                "\$lt" -> compareValues(comparisonValue, value, { d1, d2 -> d1 < d2 }, Semver::isLowerThan)
                                "\$lte" -> compareValues(comparisonValue, value, { d1, d2 -> d1 <= d2 }, Semver::isLowerThanOrEqualTo)
                                "\$in" -> matchesIn(comparisonValue, value)
                                "\$notIn" -> matchesNotIn(comparisonValue, value)
                                "\$contains" -> matchesString(comparisonValue, value) { s1, s2 -> s1.contains(s2) }
                                "\$notContains" -> matchesString(comparisonValue, value) { s1, s2 -> !s1.contains(s2) }
                                "\$startsWith" -> matchesString(comparisonValue, value) { s1, s2 -> s1.startsWith(s2) }
                                "\$endsWith" -> matchesString(comparisonValue, value) { s1, s2 -> s1.endsWith(s2) }
                                "\$between" -> matchesBetween(comparisonValue, value)
                                "\$regex" -> {
                                    // containsMatchIn accepts a match anywhere in the text, so the
                                    // pattern is unanchored unless it uses ^ and $ itself.
                                    if (value != null) {
                                        Regex(comparisonValue.toString()).containsMatchIn(value.toString())
                                    } else {
                                        false
                                    }
                                }
                                "\$null" -> (comparisonValue == true) == (value == null)
                                "\$notNull" -> (comparisonValue == true) == (value != null)
                                "\$not" -> !matchesField(key, comparisonValue, map)
                                else -> expectValue == value
                            }
                        }
                    }
                }
                // not a single known operator: compare the object itself
                expectValue == value
            }
            is JSONArray -> matchesIn(expectValue, value)
            else -> expectValue == value
        }
    }

    private fun matchesString(
        comparisonValue: Any,
        value: Any?,
        comparator: (String, String) -> Boolean
    ): Boolean {
        // A missing value never matches, even for $notContains.
        if (value == null) return false
        return comparator(value.toString(), comparisonValue.toString())
    }

    private fun matchesIn(comparisonValue: Any?, value: Any?): Boolean {
        // A non-array operand fails both $in and $notIn. A null value counts as outside any list,
        // so it fails $in.
        if (comparisonValue !is JSONArray) return false
        if (value == null) return false

        for (i in 0 until comparisonValue.length()) {
            val item = comparisonValue.opt(i)
            if (item == value) return true
        }
        return false
    }

    private fun matchesNotIn(comparisonValue: Any?, value: Any?): Boolean {
        if (comparisonValue !is JSONArray) return false
        // Null passes $notIn, the mirror of matchesIn returning false for it.
        if (value == null) return true

        for (i in 0 until comparisonValue.length()) {
            val item = comparisonValue.opt(i)
            if (item == value) return false
        }
        return true
    }

    private fun matchesBetween(comparisonValue: Any?, value: Any?): Boolean {
        // Bounds are inclusive: [1, 5] matches both 1 and 5. Elements after the second are
        // ignored.
        if (comparisonValue !is JSONArray || comparisonValue.length() < 2) return false
        if (value == null) return false
        val min = comparisonValue.opt(0) ?: return false
        val max = comparisonValue.opt(1) ?: return false
        // Each compareValues call puts the value on the left, so this reads value >= min && value
        // <= max.
        return compareValues(min, value, { d1, d2 -> d1 >= d2 }, Semver::isGreaterThanOrEqualTo)
                && compareValues(max, value, { d1, d2 -> d1 <= d2 }, Semver::isLowerThanOrEqualTo)
    }

    // Numbers are compared numerically, anything else as a semantic version
    private fun compareValues(
        expect: Any,
        value: Any?,
        comparator: (Double, Double) -> Boolean,
        versionComparator: Semver.(String) -> Boolean
    ): Boolean {
        // Numeric comparison needs both sides to be a Number. Any other pair goes through Semver;
        // for example, "1.2.0" with $gt "1.1.9" is true. A SemverException while parsing or
        // comparing yields false instead of propagating.
        if (value == null) return false
        return if (value is Number && expect is Number) {
            comparator(value.toDouble(), expect.toDouble())
        } else {
            try {
                val version = Semver(value.toString())
                version.versionComparator(expect.toString())
            } catch (e: SemverException) {
                false
            }
        }
    }

    fun applyParams(jObject: JSONObject, sessionPool: StatusPool, persistPool: StatusPool, associatedParamMap: HashMap<String, StatusCondition>, listener: StatusListener, readMap: (String) -> Any?) {
        val keys = jObject.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            // Entries whose value is not an object are skipped.
            val condition = jObject.optJSONObject(key) ?: continue
            val random = condition.optJSONArray("\$random")
            if (random != null) {
                // a random value is generated only once and kept in the persistent pool
                val value = persistPool.getRawValue(key)
                if (value == null) assignRandom(key, random, persistPool)
            } else {
                val associatedKeys = HashSet<String>()
                // The wrapper records every key the condition reads. Keys after a short-circuit
                // are never reached, so they are not recorded.
                val result = matches(condition) {
                    associatedKeys.add(it)
                    readMap(it)
                }
                // Each call writes a fresh result, replacing any earlier one for this key.
                sessionPool.setBoolean(key, result)
                // A condition that reads no keys does not depend on any looked-up value, so it
                // gets no StatusCondition entry and registers no listener.
                if (associatedKeys.isNotEmpty()) {
                    val checker = KeyChecker.getKeysMask(associatedKeys)
                    associatedParamMap[key] = StatusCondition(checker, condition)
                    EwTriggerSDK.getStatusListeners().addListener(listener)
                }
            }
        }
    }

    private fun assignRandom(key: String, array: JSONArray, pool: StatusPool) {
        // With fewer than two bounds, nothing is stored.
        if (array.length() < 2) return

        val first = array.opt(0)
        val second = array.opt(1)
        // Two Int bounds give an int, any other pair of numbers gives a float. Other types store
        // nothing, so the key stays unset and is retried on the next call.
        if (first is Int && second is Int) {
            // nextInt excludes the upper bound, so [1, 10] yields 1 to 9, and it throws if second
            // is not greater than first. The seed is the clock, so two calls in the same
            // millisecond produce the same number.
            pool.setInt(key, Random(System.currentTimeMillis()).nextInt(first, second))
        } else if (first is Number && second is Number) {
            // The result lies in [first, second): with bounds [0, 2], a draw of 0.25 gives 0 +
            // 0.25 * 2 = 0.5.
            pool.setFloat(key, first.toFloat() + Random(System.currentTimeMillis()).nextFloat() * (second.toFloat() - first.toFloat()))
        }
    }
}
