/*
 * Draws a glow line across two canvases. A small white core dot goes on the main canvas at every
 * point. Halos go on the second canvas: an inner halo every fifth step and a wider outer halo
 * every fifteenth. Halos are skipped when no second canvas is passed. stepCounter is private and
 * never reset here, so the halo rhythm carries over between strokes. drawCirclePoint delegates to
 * drawLinePoint, so a tap counts as one step.
 */
package com.f518.ixtafen.draw_magic.brush

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RadialGradient
import android.graphics.Shader
import com.f518.ixtafen.draw_magic.brush.databean.LineAction
import com.f518.ixtafen.draw_magic.widget.BrushType
import com.f518.ixtafen.draw_magic.widget.LineStyle

class GlowLineBrush2(context: Context, width: Int, height: Int, density: Float) :
    BaseBrush<LineAction>(context, density, width, height) {
    private lateinit var shaderPaint: Paint
    override val brushRadius: Float = 2 * density
    override val shaderRadius: Float = 40 * density
    /**
     * This is 12 * density, matching the 0.3 factor.
     */
    private val innerRadius = shaderRadius * 0.3f
    private var stepCounter = 0
    private val outerColors = intArrayOf(0, 0, 0)
    private val innerColors = intArrayOf(0, 0, 0)
    private val outerStops = floatArrayOf(0f, 0.3f, 1f)
    private val innerStops = floatArrayOf(0f, 0.7f, 1f)
    private var stepInterval = 1

    override fun shouldDrawSinglePoint(): Boolean {
        return false
    }

    override fun drawCirclePoint(canvas: Canvas, x: Float, y: Float, secondCanvas: Canvas?, thirdCanvas: Canvas?) {
        drawLinePoint(canvas, x, y, secondCanvas, thirdCanvas)
    }

    override fun isMultiCanvas(): Boolean {
        return true
    }

    override fun drawLinePoint(canvas: Canvas, x: Float, y: Float, secondCanvas: Canvas?, thirdCanvas: Canvas?) {
        // Each step value covers stepInterval consecutive points. With stepInterval 2, counters 0
        // and 1 give 0, which draws both halos; 10 and 11 give 5, inner only; 30 and 31 give 15,
        // both halos.
        val needSetShiner = stepCounter / stepInterval
        if (needSetShiner % 5 == 0) {
            if (needSetShiner % 15 == 0) {
                // The outer halo is drawn before the inner one so the brighter inner halo lands on
                // top.
                shaderPaint.shader =
                    RadialGradient(x, y, shaderRadius, outerColors, outerStops, Shader.TileMode.CLAMP)
                secondCanvas?.drawCircle(x, y, shaderRadius, shaderPaint)
            }
            shaderPaint.shader = RadialGradient(x, y, innerRadius, innerColors, innerStops, Shader.TileMode.CLAMP)
            secondCanvas?.drawCircle(x, y, innerRadius, shaderPaint)
        }
        canvas.drawCircle(x, y, brushRadius, paint)
        expandBoundary(x, y)

        stepCounter++
    }

    override fun setColor(color: Int) {
        mAction.color = color

        val colorBase = color and 0xffffff
        // The outer halo holds alpha 0x11 out to 30% of the radius, then fades to 0 at the rim.
        outerColors[0] = 0x11000000.toInt() or colorBase
        outerColors[1] = outerColors[0]
        outerColors[2] = colorBase
        // The inner halo starts at alpha 0x60, drops to 0x06 at 70% of the radius, and is 0 at the
        // rim.
        innerColors[0] = 0x60000000.toInt() or colorBase
        innerColors[1] = 0x6000000 or colorBase
        innerColors[2] = colorBase
    }

    override fun setLineStyle(style: LineStyle) {
        super.setLineStyle(style)
        mAction.lineStyle = style.number
        // A larger stepInterval stretches the halo spacing proportionally.
        stepInterval = line.stepInterval
    }

    override fun onActionSet() {
        // Unknown stored numbers fall back to the current lineStyle.
        val lineStyle = LineStyle.fromNumber(mAction.lineStyle) ?: this.lineStyle
        // Restores the style and color, then reapplies them so the gradient arrays and
        // stepInterval match the restored action.
        applyLineStyle(lineStyle)
        setColor(mAction.color)
        setLineStyle(this.lineStyle)
    }

    override fun createPaint(): Paint {
        return super.createPaint().apply {
            style = Paint.Style.FILL
            color = Color.WHITE

            shaderPaint = Paint()
            shaderPaint.style = Paint.Style.FILL
            shaderPaint.color = Color.RED
        }
    }

    override fun initAction(): LineAction {
        return LineAction(BrushType.GLOW_BRUSH3.number)
    }
}
