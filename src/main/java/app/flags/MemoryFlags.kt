/*
 * Keeps flag bits in one in-memory Long, checked against requested masks or copied from another
 * FlagState.
 */
package app.flags

import functions.Action0

class MemoryFlags: FlagState {
    private var bits = 0L
    override fun checkFlag(flag: Number, action: Action0?): Boolean = hasFlags(flag.toLong(), action)

    fun hasFlags(flags: Long, action: Action0?): Boolean {
        // Example: bits 0b101 with flags 0b100 gives true.
        val result = bits and flags == flags
        if(result) action?.invoke()
        return result
    }

    fun copyFrom(state: FlagState) {
        bits = state.value()!!
    }

    override fun value(): Long = bits
}
