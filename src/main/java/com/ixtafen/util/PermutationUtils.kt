package com.ixtafen.util

/**
 * 排列工具
 */
object PermutationUtils {

    /**
     * Returns the permutation of 0 until [n] with number [index] (taken modulo n!) in
     * lexicographic order, e.g. n = 3: 0 -> [0, 1, 2], 1 -> [0, 2, 1], 5 -> [2, 1, 0].
     * n must be at most 20, so that n! fits in a Long.
     */
    @JvmStatic
    fun permutationFromIndex(n: Int, index: Long): IntArray {
        var factorial = 1L
        for (i in 2..n) {
            factorial *= i
        }
        var rest = index.mod(factorial)
        val items = MutableList(n) { it }
        val result = IntArray(n)
        for (i in 0 until n) {
            factorial /= (n - i)
            val pos = (rest / factorial).toInt()
            rest %= factorial
            result[i] = items.removeAt(pos)
        }
        return result
    }
}
