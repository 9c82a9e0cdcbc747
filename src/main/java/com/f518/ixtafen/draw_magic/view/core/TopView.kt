/*
 * Paints an offscreen ARGB bitmap at the origin. When a mask bitmap is set, it also strokes a
 * 2-pixel black border around the buffer and draws the mask scaled to the buffer's width and
 * aligned to its bottom edge. With invalidateWithoutStop set, each draw requests the next one, so
 * the view redraws continuously.
 */
package com.f518.ixtafen.draw_magic.view.core

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.Rect
import android.view.View

class TopView(context: Context) : View(context) {

    private var maskMatrix = Matrix()
    private var drawFilter = PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    private var maskBounds = Rect()
    private val maskPaint: Paint

    var maskBitmap: Bitmap? = null
        set(value) {
            field = value
            if (value != null) {
                // Before a buffer exists, this falls back to the view's width; a width of 0 leaves
                // the matrix unchanged, and allocateBuffer reapplies the scale.
                val finalWidth = bitmap?.width ?: width
                val finalHeight = bitmap?.height ?: height
                applyMaskScale(value, finalWidth, finalHeight)
            }
        }



    init {
        maskPaint = Paint().apply {
            color = Color.BLACK
            style = Paint.Style.STROKE
            strokeWidth = 2F
        }
    }

    private fun applyMaskScale(mask: Bitmap, w: Int, h: Int) {
        if (w == 0) {
            return
        }
        val scale = w.toFloat() / mask.width
        maskMatrix.setScale(scale, scale)
        // Integer math aligns the scaled mask to the bottom: a 500x250 mask on a 1000x1000 buffer
        // scales by 2 and shifts down by 500.
        maskMatrix.postTranslate(0F, (h - mask.height * w / mask.width).toFloat())
    }

    var canvas: Canvas? = null
    var bitmap: Bitmap? = null

    var invalidateWithoutStop = false

    /**
     * 分配Buffer
     */
    fun allocateBuffer(width: Int, height: Int) {
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        canvas = Canvas(bitmap!!)
        maskBounds.set(0, 0, width, height)
        maskBitmap?.let { applyMaskScale(it, width, height) }
    }

    override fun onDraw(canvas: Canvas) {
        // 检查位图是否为空
        bitmap ?: return
        // 绘制位图
        canvas.drawBitmap(bitmap!!, 0f, 0f, null)
        maskBitmap?.let {
            canvas.drawRect(maskBounds, maskPaint)
            canvas.drawFilter = drawFilter
            canvas.drawBitmap(it, maskMatrix, null)
        }

        if (invalidateWithoutStop) {
            invalidate()
        }
    }
}
