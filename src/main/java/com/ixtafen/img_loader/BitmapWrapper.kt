/*
 * Wraps a Bitmap and reports its memory size in kilobytes, estimating from row bytes once
 * recycled.
 */
package com.ixtafen.img_loader

import android.graphics.Bitmap

open class BitmapWrapper(
        val bitmap: Bitmap
) {

    // 占用内存大小，单位KB
    open fun getByteSize(): Int {
        return if (!bitmap.isRecycled)
            bitmap.allocationByteCount / 1024
        else
            bitmap.rowBytes * bitmap.height / 1024
    }

    companion object
}
