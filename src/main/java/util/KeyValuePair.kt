package util

/**
 * 键值对
 */
data class KeyValuePair<K, V>(val key: K, val value: V) {
    companion object {
        @JvmStatic
        fun <K, V> of(key: K, value: V): KeyValuePair<K, V> = KeyValuePair(key, value)
    }
}
