/*
 * Keeps flag bits in a persisted preference Long: setFlags ORs bits in, while hasFlags and
 * trySetFlags test them before running an action.
 */
package app.flags

import android.content.Context
import functions.Action0

class PolicyStateEvent(
    context: Context,
    spName: String,
    initial: Long = 0
) : FlagState {
    private val storage = PreferenceValue(context, spName, initial)

    override fun checkFlag(flag: Number, action: Action0?) = hasFlags(flag.toLong(), action)

    fun setFlags(flags: Long) {
        storage.value = (storage.value as Number).toLong() or flags
    }

    fun hasFlags(flags: Long, action: Action0?): Boolean {
        val result = (storage.value as Number).toLong() and flags == flags
        if (result) action?.invoke()
        return result
    }

    fun trySetFlags(flags: Long, action: Action0?): Boolean {
        // True when none of the requested bits are set yet; they are stored only if the action
        // then returns true, e.g. stored 0b01, flags 0b10 gives 0b11.
        val result = (storage.value as Number).toLong() and flags == 0L
        if (result && action?.invoke() == true) {
            setFlags(flags)
        }
        // The result reflects only the pre-check, not whether the bits were stored.
        return result
    }

    override fun value(): Long? = storage.value as Long?

}
