package state

/**
 * 内存中的状态位：add 置位，remove 清位，get 读取全部位
 */
class StateFlags {
    @Volatile
    private var flags = 0

    @Synchronized
    fun add(flag: Int) {
        flags = flags or flag
    }

    @Synchronized
    fun remove(flag: Int) {
        flags = flags and flag.inv()
    }

    fun get(): Int = flags
}
