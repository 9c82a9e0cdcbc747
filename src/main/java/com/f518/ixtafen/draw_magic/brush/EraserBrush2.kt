/*
 * Provides a second disc-stamping eraser that uses the same gradient bitmap, set through
 * setBgColor, and the same fixed style 1A. It differs from the first eraser in two ways. Each
 * stamp goes only to the main canvas with a null paint, so the disc is composited normally and the
 * extra canvases are ignored. It also has no replay paint and does not override shaderRadius. As
 * with the first eraser, stamps stay invisible until setBgColor paints the disc.
 */
package com.f518.ixtafen.draw_magic.brush

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RadialGradient
import android.graphics.Shader
import app.util.AppFlags
import com.f518.ixtafen.draw_magic.AppSettings
import com.f518.ixtafen.draw_magic.brush.databean.EraserAction
import com.f518.ixtafen.draw_magic.widget.LineStyle

class EraserBrush2(context: Context, width: Int, height: Int, density: Float = AppSettings.INSTANCE.density) :
    BaseBrush<EraserAction>(context, density, width, height) {
    /**
     * With density 2 this gives a 32 px radius, and the square bitmap below is 64 px on each side.
     */
    override val brushRadius: Float = 16 * density
    private val eraserBitmap: Bitmap =
        Bitmap.createBitmap((brushRadius * 2).toInt(), (brushRadius * 2).toInt(), Bitmap.Config.ARGB_8888)

    init {
        applyLineStyle(LineStyle.LINE_STYLE_1A)
    }

    override fun shouldDrawSinglePoint(): Boolean {
        return true
    }

    override fun getSpacing(): Float {
        return 1.0f
    }

    override fun drawCirclePoint(canvas: Canvas, x: Float, y: Float, secondCanvas: Canvas?, thirdCanvas: Canvas?) {
        // The extra canvases are ignored, so only the main canvas is erased.
        canvas.drawBitmap(eraserBitmap, x - brushRadius, y - brushRadius, null)
        expandBoundary(x, y)
    }

    override fun drawLinePoint(canvas: Canvas, x: Float, y: Float, secondCanvas: Canvas?, thirdCanvas: Canvas?) {
        canvas.drawBitmap(eraserBitmap, x - brushRadius, y - brushRadius, null)
        expandBoundary(x, y)
    }

    override fun setColor(color: Int) {}

    override fun onActionSet() {}

    override fun setBgColor(color: Int) {
        val gradPaint = Paint()
        gradPaint.style = Paint.Style.FILL
        // Keeps the RGB and sets the alpha to 0 for the rim stop, so the stamp fades out at its
        // edge.
        val colors = intArrayOf(color, color and 0xffffff)
        gradPaint.shader = RadialGradient(brushRadius, brushRadius, brushRadius, colors, floatArrayOf(0f, 1f), Shader.TileMode.CLAMP)
        val canvas = Canvas(eraserBitmap)
        // Clears the old disc so repeated calls do not stack colors.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
        canvas.drawFilter = PaintFlagsDrawFilter(0, 3)
        canvas.drawCircle(brushRadius, brushRadius, brushRadius, gradPaint)
        this.paint.color = color
    }

    override fun setLineStyle(style: LineStyle) {
        // Ignores the requested style, so this brush always stays on style 1A.
        applyLineStyle(LineStyle.LINE_STYLE_1A)
    }

    override fun createPaint(): Paint {
        return super.createPaint().apply {
            isAntiAlias = true
            style = Paint.Style.FILL
            // Decided once, at paint creation, from the global flag.
            if (AppFlags.isEraseMode) {
                xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
            }
        }
    }

    override fun initAction(): EraserAction = EraserAction()
}
