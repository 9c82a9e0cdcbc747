/*
 * Draws a dotted glow stroke in which every line point gets a translucent radial halo in the
 * chosen colour. Only a sampled subset of points is queued for a white core dot, which is drawn
 * once the point ages out of a short trail; drawEnd draws the rest of the queue. setColor supplies
 * the halo colours and setLineStyle the sampling stride and the trail bound. The lateinit paints
 * are assigned only in createPaint, so it has to run before setColor or any draw call.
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

class GlowPointBrush(context: Context, width: Int, height: Int, density: Float = AppSettings.INSTANCE.density):
    BaseBrush<LineAction>(context, density, width, height) {

    /**
     * Queued core points; push adds at the head and pollLast removes the oldest from the tail.
     */
    private val trail = LinkedList<Point>()
    private val radius = 5 * density
    private val coreRadius = 1f * density
    private lateinit var shaderPaint: Paint
    private val shaderColors = IntArray(3)
    private val shaderPositions = floatArrayOf(0f, 0.2f, 1f)
    private var stepCounter = 0
    private var sampleStride = 1
    /**
     * Used until setLineStyle replaces it; with density 3 this is (3 + 15).toInt() = 18.
     */
    private var maxTrailLength = (coreRadius + radius).toInt()
    private lateinit var boardPaint: Paint

    override val brushRadius: Float
        get() = radius

    override fun drawEnd(canvas: Canvas?, canvas2: Canvas?, canvas3: Canvas?) {
        // Draws the remaining cores oldest first; with a null canvas the queue is still emptied.
        var p = trail.pollLast()
        while(p != null){
            canvas?.drawCircle(p.x, p.y, coreRadius, paint)
            p = trail.pollLast()
        }
    }

    override fun shouldDrawSinglePoint() = false

    override fun drawCirclePoint(canvas: Canvas, x: Float, y: Float, canvas2: Canvas?, canvas3: Canvas?) {
        // The gradient is rebuilt because its centre is bound to (x, y); the halo is drawn three
        // times so the translucent layers add up, then the core goes down immediately.
        shaderPaint.shader = RadialGradient(x, y, radius, shaderColors, shaderPositions, Shader.TileMode.CLAMP)
        for (i in 0..2) {
            canvas.drawCircle(x, y, radius, shaderPaint)
        }
        canvas.drawCircle(x, y, coreRadius, paint)
        expandBoundary(x, y)
    }

    override fun drawLinePoint(canvas: Canvas, x: Float, y: Float, canvas2: Canvas?, canvas3: Canvas?) {
        // Unlike the sampled core dots, the halo is drawn on every call.
        shaderPaint.shader = RadialGradient(x, y, radius, shaderColors, shaderPositions, Shader.TileMode.CLAMP)
        canvas.drawCircle(x, y, this.radius, shaderPaint)

        // Equivalent to stepCounter < sampleStride. The counter cycles 0..4·stride+1, so stride 1
        // queues one point in six calls and stride 2 queues two in ten; skipped points never get a
        // core.
        if(stepCounter / sampleStride < 1) {
            trail.push(Point(x, y))
            // Evicting here keeps the queue at no more than maxTrailLength entries, and the
            // evicted oldest point receives its core.
            if (trail.size > maxTrailLength) {
                val p = trail.pollLast() ?: return
                canvas.drawCircle(p.x, p.y, coreRadius, paint)
            }
        }
        stepCounter = if(stepCounter > 4 * sampleStride) 0 else stepCounter + 1
        expandBoundary(x, y)
    }

    override fun createPaint(): Paint {
        val paint = super.createPaint()
        paint.style = Paint.Style.FILL
        // setColor never changes this paint, so core dots remain white whatever the halo colour.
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
        val c2 = color and 0x00ffffff
        // The input alpha is discarded: 0xFF00FF00 yields 0x8800FF00 at the centre, 0x4400FF00 at
        // 20% and a transparent 0x0000FF00 rim.
        shaderColors[0] = (0x88000000).toInt() or  c2
        shaderColors[1] = (0x44000000).toInt() or c2
        shaderColors[2] = (color and 0x00ffffff)
    }

    override fun setLineStyle(style: LineStyle) {
        super.setLineStyle(style)
        mAction.lineStyle = style.number
        sampleStride = line.stepInterval
        // Density cancels out: (density + 5·density) / density / 6 is 1 in exact arithmetic, so
        // the bound is about sampleStride queued points, for example 3 for stride 3.
        maxTrailLength = ((coreRadius + radius) / getSpacing() / 6).toInt() * sampleStride
    }

    /**
     * An unknown stored style falls back to the current lineStyle. The colour is restored before stride and
     * trail length are recomputed.
     */
    override fun onActionSet() {
        applyLineStyle(LineStyle.fromNumber(mAction.lineStyle) ?: this.lineStyle)
        setColor(mAction.color)
        setLineStyle(this.lineStyle)
    }

    /**
     * Spacing scales with density, which is why density drops out of the trail bound.
     */
    override fun getSpacing() = density

    override fun initAction() = LineAction(BrushType.GLOW_POINT_BRUSH2.number)
}
