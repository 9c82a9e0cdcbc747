/*
 * Draws a glowing stroke in which each line point can get a translucent radial halo in the chosen
 * colour. The white core dot for a point is drawn only after that point ages out of a bounded
 * trail queue, so the core lags behind the halo, and drawEnd draws whatever is still queued.
 * setColor supplies the halo colours and setLineStyle the sampling stride and the queue bound. The
 * lateinit paints are assigned only in createPaint, so it has to run before setColor or any draw
 * call.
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

class GlowLineBrushExpired(context: Context, width: Int, height: Int, density: Float = AppSettings.INSTANCE.density):
    BaseBrush<LineAction>(context, density, width, height) {

    /**
     * Points waiting for their core dot; push adds at the head and pollLast takes the oldest from
     * the tail.
     */
    private val trail = LinkedList<Point>()
    private val radius = 10 * density
    private val coreRadius = 1 * 1.2f * density
    private lateinit var shaderPaint: Paint
    private val shaderColors = IntArray(3)
    private val shaderPositions = floatArrayOf(0f, 0.2f, 1f)
    private var stepCounter = 0
    private var sampleStride = 1
    /**
     * Used until setLineStyle replaces it; with density 3 this is (3.6 + 30).toInt() = 33 points.
     */
    private var maxTrailLength = (coreRadius + radius).toInt()
    private lateinit var boardPaint: Paint

    override val brushRadius: Float
        get() = radius

    override fun drawEnd(canvas: Canvas?, canvas2: Canvas?, canvas3: Canvas?) {
        // Drains oldest first; a null canvas still empties the queue, just without drawing.
        var p = trail.pollLast()
        while(p != null){
            canvas?.drawCircle(p.x, p.y, coreRadius, paint)
            p = trail.pollLast()
        }
    }

    override fun shouldDrawSinglePoint() = false

    override fun drawCirclePoint(canvas: Canvas, x: Float, y: Float, canvas2: Canvas?, canvas3: Canvas?) {
        // A new gradient is built for each point because its centre is fixed at (x, y) in canvas
        // coordinates. Drawing the halo three times stacks the translucent layers into a stronger
        // glow, and the core is placed at once here rather than queued.
        shaderPaint.shader = RadialGradient(x, y, radius, shaderColors, shaderPositions, Shader.TileMode.CLAMP)
        for (i in 0..2) {
            canvas.drawCircle(x, y, radius, shaderPaint)
        }
        canvas.drawCircle(x, y, coreRadius, paint)
        expandBoundary(x, y)
    }

    override fun drawLinePoint(canvas: Canvas, x: Float, y: Float, canvas2: Canvas?, canvas3: Canvas?) {
        // Integer division makes this stepCounter < sampleStride. The counter runs 0..4·stride+1
        // and then resets, so with stride 1 the halo appears on one call in six (counter 0), and
        // with stride 2 on two calls in ten.
        if(stepCounter / sampleStride < 1) {
            shaderPaint.shader = RadialGradient(x, y, radius, shaderColors, shaderPositions, Shader.TileMode.CLAMP)
            canvas.drawCircle(x, y, this.radius, shaderPaint)
        }
        trail.push(Point(x, y))
        stepCounter = if(stepCounter > 4 * sampleStride) 0 else stepCounter + 1
        expandBoundary(x, y)

        // Once the queue exceeds its bound, the oldest point gets its white core, so the core
        // trails the newest point by maxTrailLength points.
        if(trail.size > maxTrailLength){
            val p = trail.pollLast() ?: return
            canvas.drawCircle(p.x, p.y, coreRadius, paint)
        }
    }

    override fun createPaint(): Paint {
        val paint = super.createPaint()
        paint.style = Paint.Style.FILL
        // Core dots stay white, because setColor changes only the halo colours and boardPaint,
        // never this paint.
        paint.color = Color.WHITE
        boardPaint = Paint()
        boardPaint.isAntiAlias = true
        boardPaint.strokeJoin = Paint.Join.ROUND
        boardPaint.isDither = true
        shaderPaint = Paint()
        shaderPaint.style = Paint.Style.FILL
        shaderPaint.color = Color.RED
        return paint
    }

    override fun setColor(color: Int) {
        mAction.color = color
        boardPaint.color = color
        // The alpha of the input is replaced: 0xFFFF0000 becomes 0x88FF0000 at the centre,
        // 0x44FF0000 at 20% of the radius and fully transparent 0x00FF0000 at the rim.
        val c2 = color and 0x00ffffff
        shaderColors[0] = (0x88000000).toInt() or  c2
        shaderColors[1] = (0x44000000).toInt() or c2
        shaderColors[2] = (color and 0x00ffffff)
    }

    override fun setLineStyle(style: LineStyle) {
        super.setLineStyle(style)
        mAction.lineStyle = style.number
        sampleStride = line.stepInterval
        // With density 3 and stride 2, (33.6 × 1.5).toInt() = 50, and times 2 this gives 100
        // queued points.
        maxTrailLength = ((coreRadius + radius) * 1.5).toInt() * sampleStride
    }

    override fun onActionSet() {
        // An unknown stored style keeps the current one; setColor then rebuilds the gradient
        // colours, and setLineStyle recomputes the stride and the trail bound from this.lineStyle.
        applyLineStyle(LineStyle.fromNumber(mAction.lineStyle) ?: this.lineStyle)
        setColor(mAction.color)
        setLineStyle(this.lineStyle)
    }

    override fun initAction() = LineAction(BrushType.GLOW_BRUSH.number)
}
