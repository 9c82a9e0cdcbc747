package com.ixtafen.img_loader

/**
 * Told of every entry that leaves DiskCache: evicted is true when the cache dropped it to stay in
 * its budget, false when it was removed or replaced by key (newValue is the replacement).
 */
interface ImageLoadCallback {
    fun onResult(evicted: Boolean, key: String, oldValue: BitmapWrapper?, newValue: BitmapWrapper?)
}
