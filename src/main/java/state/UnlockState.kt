package state

import com.ixtafen.sp_state_notifier.SpFlags

/**
 * 已解锁的功能，按位保存
 */
class UnlockState {
    private val flags = SpFlags("unlock_state")

    fun add(flag: Long) = flags.addFlags(flag)
}
