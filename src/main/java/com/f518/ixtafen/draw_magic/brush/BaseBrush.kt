/*
 * Base class for stamp-based brushes. Touch points enter through addPoint and are smoothed into
 * quadratic curves between successive midpoints; each curve is sampled into stamps spaced
 * getSpacing apart, which subclasses render through drawLinePoint or drawCirclePoint. The expected
 * order is addPoint for each touch with a draw after it, then endPoints and one last draw so the
 * stroke reaches its final point. Until setAction binds an action, each accepted point is also
 * recorded in standard form into mAction; after that, incoming points are converted to canvas
 * space and nothing is recorded.
 */
package com.f518.ixtafen.draw_magic.brush

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF

import com.f518.ixtafen.draw_magic.bean.Point
import com.f518.ixtafen.draw_magic.brush.databean.BaseAction
import com.f518.ixtafen.draw_magic.widget.LineStyle

import java.util.ArrayList
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.math.sqrt

import line.Line

abstract class BaseBrush<T : BaseAction>(mContext: Context, density: Float, width: Int, height: Int) {
    protected val context: Context

    //当前画笔DPI比例
    protected var density: Float
    protected lateinit var lineStyle: LineStyle
        private set
    protected lateinit var line: Line
    /**
     * offsetX and offsetY start at the canvas centre and canvasRadius at the smaller half-size.
     * All three feed the standard/canvas conversions in addPoint.
     */
    var offsetX = 0.0f
    var offsetY = 0.0f
    var canvasRadius = 0.0f
    /**
     * Stroke extremes, grown only through expandBoundary. They start at plus or minus
     * Float.MAX_VALUE, so boundary is an inverted rectangle until expandBoundary is first called.
     */
    private var minX = 0f
    private var minY = 0f
    private var maxX = 0f
    private var maxY = 0f
    /**
     * Position of the last stamp drawn. drawSegment measures spacing from it, so spacing carries
     * across segment boundaries.
     */
    private lateinit var lastPoint: Point
    lateinit var mAction: T
    protected val paint: Paint
    var points: ArrayList<Point> = arrayListOf()

    protected val pointSize: Int
        get() = points.size
    
    /**
     * Curve endpoints: drawSegment draws from prevMidPoint to midPoint, using the second-to-last
     * stored point as the control point.
     */
    private var midPoint: Point? = null
    private var prevMidPoint: Point? = null
    private var ended = false
    /**
     * Set by setAction; it switches addPoint from recording points to converting them.
     */
    private var actionBound = false
    /**
     * Counts stamps drawn, not points added; only drawStamp increments it.
     */
    var pointCount = 0

    /**
     * Ink is stamps times spacing; for example, 40 stamps at spacing 2.5 give 100.
     */
    fun usedInkCapacity(): Int {
        return (pointCount * getSpacing()).roundToInt()
    }

    var bindCanvas = false

    private fun distance(x0: Float, y0: Float, x1: Float, y1: Float): Float {
        return length(x0 - x1, y0 - y1)
    }

    open fun draw(canvas: Canvas?, shader: Canvas? = null, mask: Canvas? = null) {
        if (canvas == null) return
        // The line is bound only to the first canvas passed in; later calls with another canvas do
        // not rebind it.
        if (!bindCanvas) {
            line.bindCanvas(canvas)
            bindCanvas = true
        }
        if (pointSize < 2) return

        // A finished stroke of 2 or 3 points becomes one circular stamp at its first point, if the
        // subclass allows it, instead of a curve.
        if (pointSize < 4 && ended) {
            if (shouldDrawSinglePoint()) {
                drawStamp(
                    canvas,
                    getPosPoint(0).x,
                    getPosPoint(0).y,
                    true,
                    shader,
                    mask
                )
            }
        } else {
            // With two points and the stroke still open, nothing is drawn; curves start once a
            // third point exists.
            if (pointSize == 2) return
            if (ended) {
                drawEnd(canvas, shader, mask)
                return
            }
            drawSegment(canvas, shader, mask)
        }

    }

    open fun drawEnd(canvas: Canvas?, shader: Canvas? = null, mask: Canvas? = null) {

    }

    /**
     * Returns the ink used so far, or 0 when the point is null, converts to exactly (0,0), or lies
     * closer than minDistance to the previous point. A rejected point leaves all state unchanged.
     */
    open fun addPoint(point: Point?): Int {
        if (point == null) return 0
        val canvasPoint = if (actionBound) point.transformNormal(
            canvasRadius,
            offsetX,
            offsetY
        ) else point
        if (canvasPoint.x == 0f && canvasPoint.y == 0f) {
            return 0
        }
        // The first point seeds both midpoints and the stamp cursor, so the first curve starts
        // exactly at it.
        if (points.size === 0) {
            midPoint = canvasPoint
            prevMidPoint = canvasPoint
            lastPoint.x = canvasPoint.x
            lastPoint.y = canvasPoint.y
        } else {
            val curPoint = points.last()
            if (distance(
                    curPoint.x, curPoint.y,
                    canvasPoint.x, canvasPoint.y
                ) < minDistance
            ) {
                return 0
            }
            // Shifts the window: the old midpoint becomes the next curve's start, and the new end
            // is halfway between the previous last point and this one.
            prevMidPoint = midPoint
            val point1 = pointFromEnd(0)
            midPoint = midpoint(point1, canvasPoint)
        }

        // The recorded point comes from the raw input, converted by transformStandard, not from
        // canvasPoint.
        if (!actionBound) {
            mAction.points.add(
                point.transformStandard(
                    canvasRadius,
                    offsetX,
                    offsetY
                )
            )
        }
        points.add(canvasPoint)
        return usedInkCapacity()
    }

    protected open fun drawSegment(canvas: Canvas, shader: Canvas?, mask: Canvas?) {
        val prevMidPoint = prevMidPoint
        var prevMidPointX = 0f
        var prevMidPointY = 0f
        val midPoint = midPoint
        var midPointX = 0f
        var midPointY = 0f
        if (prevMidPoint != null) {
            prevMidPointX = prevMidPoint.x
            prevMidPointY = prevMidPoint.y
        }
        if (midPoint != null) {
            midPointX = midPoint.x
            midPointY = midPoint.y
        }
        // The step gives about ten samples per unit of straight distance between the midpoints;
        // for example, a distance of 5 gives a step of 0.02, or 50 samples. At distance 0 the step
        // is infinite, so only the sample at t=0 is tried.
        val step = 0.1f / distance(prevMidPointX, prevMidPointY, midPointX, midPointY)
        var perc = 0f
        // Each sample is a de Casteljau point on the quadratic Bézier: it interpolates between
        // start→control and control→end at the same t, then between those two results.
        while (perc < 1) {
            val pStart = prevMidPoint?.x ?: 0f
            val pEnd = pointFromEnd(1).x
            val pStartStart = lerp(pStart, pEnd, perc)
            val p2Start = prevMidPoint?.y ?: 0f
            val p2End = pointFromEnd(1).y
            val p2StartStart = lerp(p2Start, p2End, perc)
            val pointEndStart = pointFromEnd(1).x
            val pointEndEnd = midPoint?.x ?: 0f
            val pointEndStartEnd = lerp(pointEndStart, pointEndEnd, perc)
            val point2EndStart = pointFromEnd(1).y
            val point2EndEnd = midPoint?.y ?: 0f
            val point2EndStartEnd = lerp(point2EndStart, point2EndEnd, perc)
            val x = lerp(pStartStart, pointEndStartEnd, perc)
            val y = lerp(p2StartStart, point2EndStartEnd, perc)
            // A stamp is placed only when the sample is at least getSpacing from the last stamp,
            // so stamp density does not depend on sample density.
            if (distance(
                    x, y, lastPoint.x,
                    lastPoint.y
                ) >= getSpacing()
            ) {
                drawStamp(canvas, x, y, false, shader, mask)
                lastPoint.x = x
                lastPoint.y = y
            }
            perc += step
        }
    }

    fun setCurDensity(density: Float) {
        this.density = density
    }

    /**
     * Makes the final curve end at the last point itself rather than at a midpoint. With no
     * points, pointFromEnd(0) throws because it indexes an empty list.
     */
    open fun endPoints() {
        ended = true
        prevMidPoint = midPoint
        midPoint = pointFromEnd(0)
    }

    /**
     * Stroke extremes widened by brushRadius on every side; shaderBoundary does the same with
     * shaderRadius.
     */
    val boundary: RectF
        get() {
            val r = brushRadius
            return RectF(minX - r, minY - r, maxX + r, maxY + r)
        }

    protected abstract val brushRadius: Float
    open val shaderRadius: Float
        get() = brushRadius

    val shaderBoundary: RectF
        get() {
            val r = shaderRadius
            return RectF(minX - r, minY - r, maxX + r, maxY + r)
        }

    open fun isMultiCanvas(): Boolean {
        return false
    }

    fun getPosPoint(pos: Int): Point {
        return points[pos]
    }

    private fun pointFromEnd(pos: Int): Point {
        return points[points.size - 1 - pos]
    }

    private fun lerp(a: Float, b: Float, t: Float): Float {
        return a + t * (b - a)
    }

    private fun midpoint(p1: Point, p2: Point): Point {
        return Point((p1.x + p2.x) / 2f, (p1.y + p2.y) / 2f)
    }

    private fun length(x: Float, y: Float): Float {
        return sqrt((x * x + y * y).toDouble()).toFloat()
    }

    /**
     * Distance between stamps, and also the ink cost per stamp in usedInkCapacity.
     */
    protected open fun getSpacing(): Float = 1f

    /**
     * addPoint drops input points closer than this to the previous stored point.
     */
    protected open val minDistance: Float
        protected get() = 1f

    /**
     * Every call counts toward ink. The Line is started at (x, y) with brushRadius, and each
     * position it yields while hasNext is true is drawn as a circle point for single-point strokes
     * or as a line point otherwise.
     */
    protected open fun drawStamp(
        canvas: Canvas,
        x: Float,
        y: Float,
        isPoint: Boolean,
        shader: Canvas?,
        mask: Canvas?
    ) {
        pointCount++

        line.start(x, y, brushRadius)
        while (line.hasNext()) {
            if (isPoint) {
                drawCirclePoint(
                    canvas,
                    line.currentX(), line.currentY(), shader, mask
                )
            } else {
                drawLinePoint(
                    canvas, line.currentX(),
                    line.currentY(), shader, mask
                )
            }
        }
        line.finish()
    }

    abstract fun drawLinePoint(
        canvas: Canvas,
        x: Float,
        y: Float,
        shader: Canvas?,
        mask: Canvas?
    )

    abstract fun drawCirclePoint(canvas: Canvas, x: Float, y: Float, shader: Canvas?, mask: Canvas?)

    protected open fun createPaint(): Paint {
        val paint = Paint()
        paint.isAntiAlias = true
        paint.isDither = true
        paint.style = Paint.Style.FILL
        return paint
    }

    protected open fun shouldDrawSinglePoint(): Boolean {
        return true
    }

    abstract fun setColor(color: Int)

    open fun setBgColor(bgColor: Int) {}

    /**
     * Replaces the current Line with a fresh one from the new style.
     */
    protected fun applyLineStyle(lineStyle: LineStyle) {
        this.lineStyle = lineStyle
        line = lineStyle.createLine()
    }

    /**
     * Unlike applyLineStyle alone, this also calls enable(false) on the newly created line.
     */
    open fun setLineStyle(style: LineStyle) {
        applyLineStyle(style)
        line.enable(false)
    }

    /**
     * The cast to T is unchecked at run time because of type erasure. After binding, addPoint
     * converts incoming points with transformNormal and no longer appends to mAction.points.
     */
    fun setAction(action: BaseAction) {
        mAction = action as T
        actionBound = true
        onActionSet()
    }

    protected abstract fun onActionSet()
    abstract fun initAction(): T
    protected fun expandBoundary(x: Float, y: Float) {
        if (minX > x) minX = x
        if (maxX < x) maxX = x
        if (minY > y) minY = y
        if (maxY < y) maxY = y
    }

    companion object {
        /**
         * Creates a brush subclass by reflection. It uses the (Context, Int, Int) constructor when
         * density is null and (Context, Int, Int, Float) otherwise. Any exception, such as a
         * missing constructor or a class that is not a brush, is printed and null is returned.
         */
        fun getInstanceBrush(
            context: Context,
            cls: Class<*>,
            width: Int,
            height: Int,
            density: Float? = null
        ): BaseBrush<*>? {
            var brush: BaseBrush<*>? = null
            try {
                if (density == null) {
                    val c = cls.getDeclaredConstructor(
                        Context::class.java,
                        Int::class.javaPrimitiveType,Int::class.javaPrimitiveType
                    )
                    brush =
                        c.newInstance(context, width, height) as BaseBrush<*>
                } else {
                    val c = cls.getDeclaredConstructor(
                        Context::class.java,
                        Int::class.javaPrimitiveType,Int::class.javaPrimitiveType, Float::class.javaPrimitiveType
                    )
                    brush =
                        c.newInstance(context, width, height, density) as BaseBrush<*>
                }
            } catch (e1: Exception) {
                e1.printStackTrace()
                brush = null
            }
            return brush
        }
    }

    init {
        context = mContext
        this.density = density
        lineStyle = LineStyle.LINE_STYLE_3B
        line = lineStyle.createLine()

        // For example, a 1080×1920 canvas gives offsets of 540 and 960 and a canvasRadius of 540.
        offsetX = width / 2f
        offsetY = height / 2f

        canvasRadius = min(offsetX, offsetY)
        minX = Float.MAX_VALUE
        minY = Float.MAX_VALUE
        maxX = -Float.MAX_VALUE
        maxY = -Float.MAX_VALUE
        lastPoint = Point()
        points = arrayListOf()
        // mAction starts as the subclass's fresh action, so addPoint can record into it before any
        // setAction.
        mAction = initAction()
        paint = createPaint()
    }
}
