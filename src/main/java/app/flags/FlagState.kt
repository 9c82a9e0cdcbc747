package app.flags

import functions.Action0

/**
 * 位标志状态：[checkFlag] 在标志全部存在时执行 action 并返回 true
 */
interface FlagState {
    fun checkFlag(flag: Number, action: Action0?): Boolean

    fun value(): Long?
}
