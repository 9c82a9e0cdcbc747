package bits

/**
 * 位标志工具
 */
object BitFlags {
    /**
     * True when every bit of [flags] is set in [value].
     */
    @JvmStatic
    fun has(value: Long, flags: Long): Boolean = value and flags == flags
}
