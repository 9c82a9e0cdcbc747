package com.ixtafen.img_loader

import android.graphics.Bitmap
import android.util.LruCache
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Bitmaps kept in memory: decoded images (ImageCache) and the editor's stroke patches, least
 * recently used dropped first. The budget, in KB, is an eighth of the heap, less while the heap is
 * short of room (see flush). Registered callbacks hear of every entry that leaves the cache.
 */
internal object DiskCache {
    private val callbacks = CopyOnWriteArrayList<ImageLoadCallback>()

    val cache = object : LruCache<String, BitmapWrapper>(budget(0)) {
        override fun sizeOf(key: String, value: BitmapWrapper): Int = value.getByteSize()

        override fun entryRemoved(
            evicted: Boolean, key: String, oldValue: BitmapWrapper, newValue: BitmapWrapper?
        ) {
            callbacks.forEach { it.onResult(evicted, key, oldValue, newValue) }
        }
    }

    fun get(key: String): Bitmap? = cache.get(key)?.bitmap

    fun put(key: String, bitmap: Bitmap) {
        cache.put(key, BitmapWrapper(bitmap))
    }

    fun register(callback: ImageLoadCallback) {
        if (!callbacks.contains(callback)) callbacks.add(callback)
    }

    fun unregister(callback: ImageLoadCallback) {
        callbacks.remove(callback)
    }

    /**
     * Fits the budget to the heap after large bitmaps were made outside the cache: at most an
     * eighth of the heap and at most a quarter of the room left besides the cache. Entries over
     * the new budget are evicted (and callbacks told).
     */
    fun flush() {
        cache.resize(budget(cache.size()))
    }

    /**
     * heldKb: what the cache holds now, counted as free room.
     */
    private fun budget(heldKb: Int): Int {
        val runtime = Runtime.getRuntime()
        val max = runtime.maxMemory() / 1024
        val used = (runtime.totalMemory() - runtime.freeMemory()) / 1024 - heldKb
        val room = (max - used) / 4
        return minOf(max / 8, room).coerceAtLeast(1024).toInt()
    }
}
