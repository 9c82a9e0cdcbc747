/*
 * Draws a line as a soft colored halo with small white core dots that trail behind the pen. Each
 * line point may stamp a radial-gradient halo and is pushed to the front of trailPoints. The
 * oldest point gets its dot only once the queue grows beyond offsetSq, and drawEnd drains whatever
 * remains when the stroke ends. setColor fills the gradient colors, and setLineStyle derives
 * stepInterval and offsetSq from the base class's line config. The lateinit paints are assigned
 * only inside createPaint, so drawing or calling setColor before that throws.
 */
package com.f518.ixtafen.draw_magic.brush

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RadialGradient
import android.graphics.Shader
import com.f518.ixtafen.draw_magic.AppSettings
import com.f518.ixtafen.draw_magic.bean.Point
import com.f518.ixtafen.draw_magic.brush.databean.LineAction
import com.f518.ixtafen.draw_magic.widget.BrushType
import com.f518.ixtafen.draw_magic.widget.LineStyle
import java.util.LinkedList

class GlowLineBrush(context: Context, width: Int, height: Int, density: Float = AppSettings.INSTANCE.density) :
    BaseBrush<LineAction>(context, density, width, height) {
    private lateinit var boardPaint: Paint
    private lateinit var shaderPaint: Paint
    /**
     * Works as a queue: push adds at the head and pollLast removes the oldest point.
     */
    private val trailPoints = LinkedList<Point>()
    override val brushRadius: Float = 5 * density
    private val dotRadius = density * 0.6f
    private var stepCounter = 0
    private val gradientColors = intArrayOf(0, 0, 0)
    private val gradientStops = floatArrayOf(0f, 0.2f, 1f)
    private var stepInterval = 1
    /**
     * This is the starting lag before any style is set; with density 2 it is (1.2 + 10).toInt() =
     * 11 points.
     */
    private var offsetSq = (dotRadius + brushRadius).toInt()

    override fun shouldDrawSinglePoint(): Boolean {
        return false
    }

    override fun drawCirclePoint(canvas: Canvas, x: Float, y: Float, secondCanvas: Canvas?, thirdCanvas: Canvas?) {
        shaderPaint.shader = RadialGradient(x, y, brushRadius, gradientColors, gradientStops, Shader.TileMode.CLAMP)
        // The same translucent halo is drawn three times, stacking its alpha so a tap looks denser
        // than a single line halo.
        repeat(3) { canvas.drawCircle(x, y, brushRadius, shaderPaint) }
        canvas.drawCircle(x, y, dotRadius, paint)

        expandBoundary(x, y)
    }

    override fun drawEnd(canvas: Canvas?, secondCanvas: Canvas?, thirdCanvas: Canvas?) {
        // Recurses once per queued point until pollLast returns null, drawing the leftover dots
        // from oldest to newest.
        trailPoints.pollLast()?.also { point ->
            canvas?.drawCircle(point.x, point.y, dotRadius, paint)
            drawEnd(canvas, secondCanvas, thirdCanvas)
        }
    }

    override fun drawLinePoint(canvas: Canvas, x: Float, y: Float, secondCanvas: Canvas?, thirdCanvas: Canvas?) {
        // The integer quotient is below 1 only while stepCounter < stepInterval. With stepInterval
        // 2, the counter cycles 0 to 9 and halos are drawn at 0 and 1, so two of every ten points
        // get one.
        if (stepCounter / stepInterval < 1) {
            shaderPaint.shader = RadialGradient(x, y, brushRadius, gradientColors, gradientStops, Shader.TileMode.CLAMP)
            canvas.drawCircle(x, y, brushRadius, shaderPaint)
        }
        trailPoints.push(Point(x, y))
        // The counter resets after it exceeds stepInterval * 4, so each cycle is stepInterval * 4
        // + 2 points long.
        stepCounter = if (stepCounter > stepInterval * 4) 0 else stepCounter + 1
        expandBoundary(x, y)

        // Dots lag offsetSq points behind the halos, and the lag grows with stepInterval.
        if (trailPoints.size > offsetSq) {
            trailPoints.pollLast()?.also { point ->
                canvas.drawCircle(point.x, point.y, dotRadius, paint)
            }
        }
    }

    override fun setColor(color: Int) {
        mAction.color = color
        boardPaint.color = color

        val colorBase = color and 0xffffff
        // The alpha goes from 0x88 at the centre to 0x44 at 20% of the radius, then to 0 at the
        // rim.
        gradientColors[0] = 0x88000000.toInt() or colorBase
        gradientColors[1] = 0x44000000.toInt() or colorBase
        gradientColors[2] = colorBase
    }

    override fun setLineStyle(style: LineStyle) {
        super.setLineStyle(style)
        mAction.lineStyle = style.number

        line.also { lineConfig ->
            stepInterval = lineConfig.stepInterval
            // For example, density 2 and stepInterval 2 give (11.2 * 1.5).toInt() = 16, then 16 *
            // 2 = 32 points of lag.
            offsetSq = ((dotRadius + brushRadius) * 1.5).toInt() * stepInterval
        }
    }

    override fun onActionSet() {
        // Stored numbers with no matching style fall back to the current lineStyle.
        val lineStyle = LineStyle.fromNumber(mAction.lineStyle) ?: this.lineStyle
        applyLineStyle(lineStyle)
        // setColor rebuilds the gradient from the restored color, and setLineStyle recomputes
        // stepInterval and offsetSq.
        setColor(mAction.color)
        setLineStyle(this.lineStyle)
    }

    override fun createPaint(): Paint {
        return super.createPaint().apply {
            style = Paint.Style.FILL
            // Core dots are always white; setColor changes only the gradient and boardPaint, not
            // this paint.
            color = Color.WHITE

            boardPaint = Paint()
            boardPaint.isAntiAlias = true
            boardPaint.strokeJoin = Paint.Join.ROUND
            boardPaint.isDither = true

            shaderPaint = Paint()
            shaderPaint.style = Paint.Style.FILL
            shaderPaint.color = Color.RED
        }
    }

    override fun initAction(): LineAction {
        return LineAction(BrushType.GLOW_BRUSH2.number)
    }
}
