/*
 * Paints a dotted glow stroke: every line point gets a translucent radial halo in the chosen
 * colour, and a sampled subset of points is queued for a white core dot. A core is drawn when its
 * point is evicted from a short trail, and drawEnd draws the leftovers. setColor fills in the halo
 * colours and setLineStyle the stride and trail bound. The lateinit paints exist only after
 * createPaint, so it must run before setColor or drawing.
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

class GlowPointBrushExpired(context: Context, width: Int, height: Int, density: Float = AppSettings.INSTANCE.density):
    BaseBrush<LineAction>(context, density, width, height) {

    /**
     * Pending core points; push adds at the head and pollLast yields the oldest.
     */
    private val trail = LinkedList<Point>()
    private val radius = 10 * density
    private val coreRadius = 2f * density
    private lateinit var shaderPaint: Paint
    private val shaderColors = IntArray(3)
    private val shaderPositions = floatArrayOf(0f, 0.2f, 1f)
    private var stepCounter = 0
    private var sampleStride = 1
    /**
     * Applies until setLineStyle runs; density 3 gives (6 + 30).toInt() = 36.
     */
    private var maxTrailLength = (coreRadius + radius).toInt()
    private lateinit var boardPaint: Paint

    override val brushRadius: Float
        get() = radius

    override fun drawEnd(canvas: Canvas?, canvas2: Canvas?, canvas3: Canvas?) {
        // Oldest first; a null canvas empties the queue without drawing anything.
        var p = trail.pollLast()
        while(p != null){
            canvas?.drawCircle(p.x, p.y, coreRadius, paint)
            p = trail.pollLast()
        }
    }

    override fun shouldDrawSinglePoint() = false

    override fun drawCirclePoint(canvas: Canvas, x: Float, y: Float, canvas2: Canvas?, canvas3: Canvas?) {
        // The gradient is tied to this centre, so it is recreated per point. Three passes deepen
        // the translucent halo before the 2·density core is drawn straight away.
        shaderPaint.shader = RadialGradient(x, y, radius, shaderColors, shaderPositions, Shader.TileMode.CLAMP)
        for (i in 0..2) {
            canvas.drawCircle(x, y, radius, shaderPaint)
        }
        canvas.drawCircle(x, y, coreRadius, paint)
        expandBoundary(x, y)
    }

    override fun drawLinePoint(canvas: Canvas, x: Float, y: Float, canvas2: Canvas?, canvas3: Canvas?) {
        // The halo is drawn on every call; only the core is sampled.
        shaderPaint.shader = RadialGradient(x, y, radius, shaderColors, shaderPositions, Shader.TileMode.CLAMP)
        canvas.drawCircle(x, y, this.radius, shaderPaint)

        // Holds while stepCounter < sampleStride; with the counter cycling 0..4·stride+1, stride 1
        // queues one point per six calls and stride 2 queues two per ten.
        if(stepCounter / sampleStride < 1) {
            trail.push(Point(x, y))
            // Eviction happens only right after a push and caps the queue at maxTrailLength; the
            // removed oldest point gets its core.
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
        // Cores stay white, since setColor updates only the halo colours and boardPaint.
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
        // The alpha is overwritten: 0xFF0000FF gives 0x880000FF centre, 0x440000FF at 20% and
        // transparent 0x000000FF rim.
        val c2 = color and 0x00ffffff
        shaderColors[0] = (0x88000000).toInt() or  c2
        shaderColors[1] = (0x44000000).toInt() or c2
        shaderColors[2] = (color and 0x00ffffff)
    }

    override fun setLineStyle(style: LineStyle) {
        super.setLineStyle(style)
        mAction.lineStyle = style.number
        sampleStride = line.stepInterval
        // (2·density + 10·density) / (2·density) / 6 is 1 in exact arithmetic, so the bound is
        // about sampleStride points whatever the density.
        maxTrailLength = ((coreRadius + radius) / getSpacing() / 6).toInt() * sampleStride
    }

    override fun onActionSet() {
        // An unrecognised stored style keeps the current one; colour is restored first, then the
        // stride and bound are recomputed from this.lineStyle.
        applyLineStyle(LineStyle.fromNumber(mAction.lineStyle) ?: this.lineStyle)
        setColor(mAction.color)
        setLineStyle(this.lineStyle)
    }

    /**
     * Twice the density, so the spacing cancels the density scaling of both radii in the trail
     * bound.
     */
    override fun getSpacing() = density * 2

    override fun initAction() = LineAction(BrushType.GLOW_POINT_BRUSH.number)
}
