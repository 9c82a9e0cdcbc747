package com.ixtafen.status.util

/**
 * 状态键的校验与掩码：每个键落在 64 位掩码的一位上，两个掩码有共同的位即可能涉及相同的键。
 */
object KeyChecker {

    @JvmStatic
    fun checkKey(key: String) {
        require(key.isNotBlank()) { "status key must not be blank" }
    }

    @JvmStatic
    fun getKeyMask(key: String): Long {
        return 1L shl ((key.hashCode() and Int.MAX_VALUE) % 64)
    }

    @JvmStatic
    fun getKeysMask(keys: Collection<String>): Long {
        var mask = 0L
        for (key in keys) {
            mask = mask or getKeyMask(key)
        }
        return mask
    }

    @JvmStatic
    fun matches(mask: Long, keyMask: Long): Boolean {
        return mask and keyMask != 0L
    }
}
