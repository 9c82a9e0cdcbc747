package util

/**
 * The value as a whole number, the fraction dropped: 5.6f.i is 5.
 */
val Float.i: Int
    get() = toInt()
