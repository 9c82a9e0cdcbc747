package drawdata

import android.graphics.Bitmap
import com.ixtafen.img_loader.BitmapWrapper

/**
 * 一笔的图块：the stroke's patch of the main layer at (left, top) and, for glow strokes, its patch
 * of the shader layer at (shaderLeft, shaderTop). useEraser: the main patch rubs out (DST_OUT)
 * instead of painting over.
 */
class CachedBitmap(
    bitmap: Bitmap,
    val left: Float,
    val top: Float,
    val shaderBitmap: Bitmap?,
    val shaderLeft: Float,
    val shaderTop: Float,
    val useEraser: Boolean
) : BitmapWrapper(bitmap) {

    // Both patches count against the cache, in KB.
    override fun getByteSize(): Int {
        val shader = shaderBitmap ?: return super.getByteSize()
        val shaderSize = if (!shader.isRecycled) shader.allocationByteCount / 1024
        else shader.rowBytes * shader.height / 1024
        return super.getByteSize() + shaderSize
    }
}
