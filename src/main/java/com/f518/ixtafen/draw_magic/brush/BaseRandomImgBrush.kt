/*
 * Draws a drawable-backed image repeatedly along a stroke, one square stamp per position produced
 * by the shared line object, sized from the decoded bitmap's width. Construction decodes the image
 * named by the subclass's drawableId, derives a left-right mirror, and sets the source rectangle
 * and radius. Each stamp uses the mirror whenever line.isMirrored is true. setColor retints both
 * images in step. drawableId is read during base construction, before subclass initialisers run,
 * so it has to be available without them.
 */
package com.f518.ixtafen.draw_magic.brush

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import androidx.annotation.DrawableRes
import com.f518.ixtafen.draw_magic.brush.databean.LineAction
import com.f518.ixtafen.draw_magic.widget.LineStyle

abstract class BaseRandomImgBrush(
        context: Context,
        density: Float,
        width: Int,
        height: Int)
    : BaseBrush<LineAction>(context, density, width, height) {
    /**
     * Current tinted image; reassigned by setColor because tinting may return a new bitmap.
     */
    var mBitmap: Bitmap
    var mBitmap2: Bitmap
    var srcRect: Rect
    var dstRect: RectF
    /**
     * Half the decoded width; every stamp fills a 2 * radius square, so a bitmap 30 wide and 50
     * tall is drawn into 30 by 30.
     */
    private var radius: Float
    var imagePaint = Paint()

    init {
        mBitmap = BitmapFactory.decodeResource(this.context.resources, drawableId)
        mBitmap2 = getXAxialSymmetryBitmap(mBitmap)
        srcRect = Rect(0, 0, mBitmap.width, mBitmap.height)
        dstRect = RectF()
        radius = mBitmap.width / 2f
        imagePaint.isFilterBitmap = true
        imagePaint.isAntiAlias = true
    }

    /**
     * 仅限32位
     * 染色
     * @param b 原图
     * @param color 染的颜色
     */
    private fun tintBitmap(b: Bitmap, color: Int, pixels: IntArray): Bitmap {
        val width = b.width
        val height = b.height


        b.getPixels(pixels, 0, width, 0, 0, width, height)


        val len = width * height
        for (i in 0 until len) {
            val pixel = pixels[i]
            val alpha = pixel and -0x1000000
            pixels[i] = alpha or (color and 0x00FFFFFF)
        }

        // Mutable input is updated and returned as is; immutable input is copied into a new
        // ARGB_8888 bitmap and recycled, so the returned bitmap must replace the old reference.
        if (b.isMutable) {
            b.setPixels(pixels, 0, width, 0, 0, width, height)
        } else {
            val b2 = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            b2.setPixels(pixels, 0, width, 0, 0, width, height)
            b.recycle()
            return b2
        }
        return b
    }

    private fun drawBitmapAt(canvas: Canvas, x: Float, y: Float, bitmap: Bitmap) {
        dstRect.set(x - radius, y - radius, x + radius, y + radius)
        canvas.drawBitmap(bitmap, srcRect, dstRect, imagePaint)
    }

    fun changeBitmapColor(bitmap: Bitmap, color: Int): Bitmap {
        return tintBitmap(bitmap, color, IntArray(bitmap.width * bitmap.height))
    }

    override fun drawCirclePoint(canvas: Canvas, x: Float, y: Float, canvasA: Canvas?, canvasM: Canvas?) {
        drawLinePoint(canvas, x, y, canvasA, canvasM)
    }

    /**
     * Draws mBitmap only, never the mirror.
     */
    override fun drawLinePoint(canvas: Canvas, x: Float, y: Float, canvasA: Canvas?, canvasM: Canvas?) {
        dstRect.set(x - radius, y - radius, x + radius, y + radius)
        canvas.drawBitmap(mBitmap, srcRect, dstRect, imagePaint)
        expandBoundary(x, y)
    }

    /**
     * 生成一张Bitmap的X轴对称镜像
     * 水平的关于x轴对称
     * @param src 原图片
     */
    fun getXAxialSymmetryBitmap(src: Bitmap): Bitmap {
        val bitmap_w = src.width
        val bitmap_h = src.height
        val pixels = IntArray(bitmap_w * bitmap_h)
        val pixels_mirror = IntArray(bitmap_w * bitmap_h)
        src.getPixels(pixels, 0, bitmap_w, 0, 0, bitmap_w, bitmap_h)
        val modifyBitmap = Bitmap.createBitmap(bitmap_w, bitmap_h,
                Bitmap.Config.ARGB_8888)
        for (i in 0 until bitmap_h) {
            for (j in 0 until bitmap_w) {
                pixels_mirror[i * bitmap_w + bitmap_w - j - 1] = pixels[i * bitmap_w + j]
            }
        }
        modifyBitmap.setPixels(pixels_mirror, 0, bitmap_w, 0, 0, bitmap_w,
                bitmap_h)
        return modifyBitmap
    }

    override fun getSpacing(): Float {
        // Spacing is half the density, e.g. 1 at density 2.
        return density / 2f
    }

    override val brushRadius: Float
        get() = radius

    /**
     * Each position the line yields between start and finish gets one stamp and widens the drawn
     * boundary; isFirst is unused.
     */
    override fun drawStamp(canvas: Canvas, x: Float, y: Float, isFirst: Boolean, canvasA: Canvas?, canvasM: Canvas?) {
        pointCount++
        val line = line
        line.start(x, y, radius)
        while (line.hasNext()) {
            drawBitmapAt(canvas, line.currentX(), line.currentY(), if (line.isMirrored) mBitmap2 else mBitmap)
            expandBoundary(line.currentX(), line.currentY())
        }
        line.finish()

    }


    override fun shouldDrawSinglePoint(): Boolean {
        return false
    }

    override fun setColor(color: Int) {
        // Alpha is preserved and RGB overwritten each time, so successive colours never blend.
        mBitmap = changeBitmapColor(mBitmap, color)
        mBitmap2 = changeBitmapColor(mBitmap2, color)
    }

    override fun setLineStyle(style: LineStyle) {
        super.setLineStyle(style)
        // The base class applies the style first; its number is then recorded in the action and
        // line is refreshed.
        mAction.lineStyle = style.number

        line.refresh(true)
    }

    @get:DrawableRes
    abstract val drawableId: Int
}
