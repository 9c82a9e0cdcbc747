/*
 * Keeps a Long bit set in one preference through SpValue. Because the default is a Long, load
 * returns a Long. Each operation loads the bits, combines them with bitwise operators and, for
 * changes, saves the result.
 */
package com.ixtafen.sp_state_notifier

import com.ixtafen.shared_preferences.SpValue

class SpFlags(prefix: String?, key: String, flags: Long) {
    constructor(key: String, flags: Long = 0):
            this(null, key, flags)

    private val spValue = SpValue(prefix, key, flags, null, null)

    fun addFlags(flags: Long) = spValue.save(spValue.load() as Long or flags)

    fun removeFlags(flags: Long) = spValue.save(spValue.load() as Long and flags.inv())

    /**
     * For stored 0b0101 and flags 0b0110, hasAllFlags is false, lacksFlags is true and hasNoFlags
     * is false.
     */
    fun hasAllFlags(flags: Long) = (spValue.load() as Long) and flags == flags

    fun lacksFlags(flags: Long) = (spValue.load() as Long) and flags != flags

    /**
     * Returns whether none of the flags were set beforehand. The flags are added only in that
     * case, and only if addAction returns true.
     */
    fun addFlagIfAbsent(flags: Long, addAction: () -> Boolean): Boolean {
        val hasFlags = hasNoFlags(flags)
        if (hasFlags && addAction()) {
            addFlags(flags)
        }
        return hasFlags
    }

    fun hasNoFlags(flags: Long) = flags and (spValue.load() as Long) == 0L

    fun clearFlags() = spValue.save(0L)
}
