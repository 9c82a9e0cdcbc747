package com.ixtafen.img_loader

import android.graphics.Bitmap
import android.util.LruCache

/**
 * Decoded bitmaps kept in memory, up to an eighth of the heap, least recently used dropped first.
 */
internal object DiskCache {
    val cache = object : LruCache<String, Bitmap>((Runtime.getRuntime().maxMemory() / 8).toInt()) {
        override fun sizeOf(key: String, value: Bitmap): Int = value.byteCount
    }

    fun get(key: String): Bitmap? = cache.get(key)

    fun put(key: String, bitmap: Bitmap) {
        cache.put(key, bitmap)
    }
}
