/*
 * Provides an eraser that stamps a pre-rendered radial-gradient disc, twice brushRadius wide, at
 * every point passed to drawCirclePoint or drawLinePoint, and grows the dirty boundary around each
 * stamp. The disc starts fully transparent and is only painted by setBgColor, so stamps have no
 * visible effect until that runs. setColor ignores its input, and setLineStyle forces style 1A, so
 * the look stays fixed. After isReplay, main-canvas stamps use a DST_OUT paint; before it,
 * erasePaint is null and the disc is drawn plainly. A second canvas, when given, always gets the
 * plain stamp.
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

class EraserBrush(context: Context, width: Int, height: Int, density: Float = AppSettings.INSTANCE.density) :
    BaseBrush<EraserAction>(context, density, width, height) {
    /**
     * Stays null until isReplay is called; a null paint makes drawBitmap composite the disc
     * normally.
     */
    private var erasePaint: Paint? = null
    /**
     * For example, density 2 gives a 32 px radius and a 64 x 64 stamp bitmap.
     */
    override val brushRadius: Float = 16 * density
    private val eraserBitmap: Bitmap =
        Bitmap.createBitmap((brushRadius * 2).toInt(), (brushRadius * 2).toInt(), Bitmap.Config.ARGB_8888)

    override val shaderRadius: Float
        get() = brushRadius

    init {
        // Style 1A is forced here and again in setLineStyle, so no other style ever takes effect
        // on this brush.
        applyLineStyle(LineStyle.LINE_STYLE_1A)
    }

    override fun shouldDrawSinglePoint(): Boolean {
        return true
    }

    override fun getSpacing(): Float {
        return 1.0f
    }

    override fun drawCirclePoint(canvas: Canvas, x: Float, y: Float, secondCanvas: Canvas?, thirdCanvas: Canvas?) {
        // Subtracting brushRadius from each coordinate centres the disc on (x, y) instead of
        // placing its top-left corner there.
        canvas.drawBitmap(eraserBitmap, x - brushRadius, y - brushRadius, erasePaint)
        secondCanvas?.drawBitmap(eraserBitmap, x - brushRadius, y - brushRadius, null)
        expandBoundary(x, y)
    }

    override fun drawLinePoint(canvas: Canvas, x: Float, y: Float, secondCanvas: Canvas?, thirdCanvas: Canvas?) {
        canvas.drawBitmap(eraserBitmap, x - brushRadius, y - brushRadius, erasePaint)
        secondCanvas?.drawBitmap(eraserBitmap, x - brushRadius, y - brushRadius, null)
        expandBoundary(x, y)
    }

    override fun setColor(color: Int) {}

    override fun onActionSet() {}

    override fun setBgColor(color: Int) {
        val gradPaint = Paint()
        gradPaint.style = Paint.Style.FILL
        // Fades from the full color at the centre to the same RGB at alpha 0 on the rim, for
        // example 0xFF336699 to 0x00336699, giving the stamp a soft edge.
        val colors = intArrayOf(color, color and 0xffffff)
        gradPaint.shader = RadialGradient(brushRadius, brushRadius, brushRadius, colors, floatArrayOf(0f, 1f), Shader.TileMode.CLAMP)
        val canvas = Canvas(eraserBitmap)
        // Wipes the previous disc first; otherwise a new color would be composited over the old
        // one.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
        canvas.drawFilter = PaintFlagsDrawFilter(0, 3)
        canvas.drawCircle(brushRadius, brushRadius, brushRadius, gradPaint)
        // Besides repainting the stamp, this keeps the base paint's color in step with the
        // background color.
        this.paint.color = color
    }

    override fun setLineStyle(style: LineStyle) {
        applyLineStyle(LineStyle.LINE_STYLE_1A)
    }

    override fun createPaint(): Paint {
        return super.createPaint().apply {
            isAntiAlias = true
            style = Paint.Style.FILL
            // The flag is read only when the paint is created, so changing it later does not
            // affect an existing paint.
            if (AppFlags.isEraseMode) {
                xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
            }
        }
    }

    override fun initAction(): EraserAction = EraserAction()

    /**
     * Nothing sets erasePaint back to null, so every later main-canvas stamp from this instance
     * uses DST_OUT.
     */
    fun isReplay() {
        erasePaint = Paint().apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT) }
    }
}
