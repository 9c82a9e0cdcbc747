/*
 * Compares and converts loosely typed values. Numbers of mixed boxed types are compared by value.
 * Other values fall back to equality and then to a loose semantic-version order. Integer
 * conversions accept numbers or numeric strings. The public object only forwards to the private
 * top-level functions.
 */
package app.compare

import com.vdurmont.semver4j.Semver

object ValueUtils {
/**
 * 比较两个对象
 * @param v1 第一个对象
 * @param v2 第二个对象
 * @return 如果v1 == v2 返回0
 *  如果v1 > v2 返回1
 *  如果v1 < v2 返回-1
 */
fun compare(v1: Any?, v2: Any?): Int {
    return compareValues(v1, v2)
}

fun valuesEqual(v1: Any?, v2: Any?): Boolean {
    return areEqual(v1, v2)
}

fun toInteger(value: Any?): Int? {
    return convertToInteger(value)
}

fun toLong(value: Any?): Long? {
    return convertToLong(value)
}
}

/**
 * Widens both sides to the wider type of the pair before comparing, so Int 3 against Double 2.5
 * becomes 3.0 against 2.5 and returns 1. Any Number type other than Int, Long, Float or Double on
 * either side returns -1.
 */
private fun compareNumbers(v1: Number, v2: Number): Int {
    return when (v1) {
        is Long -> {
            when (v2) {
                is Long -> v1.compareTo(v2)   // 两个 Long 直接比较
                is Int -> v1.compareTo(v2.toLong())
                is Float -> v1.toFloat().compareTo(v2)
                is Double -> v1.toDouble().compareTo(v2)
                else -> -1
            }
        }

        is Int -> {
            when (v2) {
                is Long -> v1.toLong().compareTo(v2)
                is Int -> v1.compareTo(v2)
                is Float -> v1.toFloat().compareTo(v2)
                is Double -> v1.toDouble().compareTo(v2)
                else -> -1
            }
        }

        is Float -> {
            when (v2) {
                is Long -> v1.compareTo(v2.toFloat())
                is Int -> v1.compareTo(v2.toFloat())
                is Float -> v1.compareTo(v2)
                is Double -> v1.toDouble().compareTo(v2)
                else -> -1
            }
        }

        is Double -> {
            when (v2) {
                is Long -> v1.compareTo(v2.toDouble())
                is Int -> v1.compareTo(v2.toDouble())
                is Float -> v1.compareTo(v2.toDouble())
                is Double -> v1.compareTo(v2)
                else -> -1
            }
        }

        else -> -1
    }
}

private fun compareValues(v1: Any?, v2: Any?): Int {
    return when {
        v1 is Number && v2 is Number -> {
            compareNumbers(v1, v2)
        }

        v1 == v2 -> 0
        // Both sides are parsed as loose versions, so "1.10.0" against "1.9.0" gives 1. A parse
        // failure counts as not greater, and any unequal pair that is not greater returns -1.
        runCatching { Semver(v1.toString(), Semver.SemverType.LOOSE).isGreaterThan(v2.toString()) }.getOrDefault(false) -> {
            1
        }

        else -> {
            -1
        }
    }
}

private fun areEqual(v1: Any?, v2: Any?): Boolean {
    return when {
        v1 is Number && v2 is Number -> {
            // Int 1 and Double 1.0 count as equal here through the numeric comparison, although
            // their equals returns false.
            compareNumbers(v1, v2) == 0 || v1 == v2
        }

        else -> {
            v1 == v2
        }
    }
}

private fun convertToInteger(value: Any?): Int? {
    return when {
        value is Int -> value
        // Other numbers are truncated, so 3.9 gives 3. Strings that are not whole numbers give
        // null.
        value is Number -> value.toInt()
        value is String -> value.toIntOrNull()
        else -> null
    }
}

private fun convertToLong(value: Any?): Long? {
    return when {
        value is Long -> value
        value is Number -> value.toLong()
        value is String -> value.toLongOrNull()
        else -> null
    }
}
