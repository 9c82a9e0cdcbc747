/*
 * Animates a spirograph with up to 18 pens. A hub circles the center at orbitRadius with angle
 * outerDegree, and each enabled pen sits at penRadius from the hub at angle innerDegree +
 * outerDegree + angleStep * i. configure, setGeometry and setSpeeds must run before draw:
 * paintColors is lateinit, and the step sizes come from the geometry and the speeds. Each draw
 * call moves both angles forward by the time elapsed, in small steps. Every eighth step paints
 * gradient dots, and the other steps record pen positions that are later overdrawn with white dots
 * a fixed number of steps behind.
 */
package com.f518.ixtafen.draw_magic.spiro

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RadialGradient
import android.graphics.Shader
import com.f518.ixtafen.draw_magic.bean.Point
import java.util.LinkedList
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin
import prefs.PreferenceStore

class PaintPalettes(private val centerX: Double, private val centerY: Double) {

    companion object Companion {
        private val colorCache = HashMap<Int, IntArray>(8)

        // Gradient colors for a pen: the color at two alpha levels, then fully transparent
        fun colorsFor(colorId: Int): IntArray {
            val color = SpiroColor.fromIndex(colorId).color

            var colors = colorCache[color]

            if (colors == null) {
                colors = IntArray(3)
                val rgb = 0xFFFFFF and color
                colors[0] = -0x78000000 or rgb
                colors[1] = 0x44000000 or rgb
                colors[2] = rgb

                colorCache[color] = colors
            }

            return colors
        }
    }

    private val whitePaint = Paint().apply {
        style = Paint.Style.FILL
        color = Color.WHITE
        isAntiAlias = true
    }

    private val redPaint = Paint().apply {
        style = Paint.Style.FILL
        color = Color.RED
    }

    private var paused: Boolean = false
    private var penRadius = 0.0
    private var orbitRadius = 0.0
    private var innerDegree = 0.0
    private var outerDegree = 0.0
    private var stationary = false
    private var forward = true
    private lateinit var paintColors: Array<IntArray>
    private var paintEnables = BooleanArray(18)
    private var innerStep = 0.1
    private var outerStep = 0.1
    private var innerSpeed = 1.0
    private var outerSpeed = 1.0
    private var angleStep = 2 * PI / 18
    private var lastTime = System.currentTimeMillis()
    private var pointIterator = SpiroPointIterator(centerX, centerY)
    private var speedFactor = 1f
    private var strokeWidth = 3f
    private var pointRadius = 1f
    private val gradientPositions = floatArrayOf(0f, 0.2f, 1f)
    private val pointHistory = LinkedList<Array<Point?>>()
    private var trailLength = 1
    private var fastSpeed = false
    private var frameCounter = 0
    private var drawingPoints = false

    /**
     * dt is in milliseconds, and the speeds are in radians per second. For example, at 90°/s (π/2
     * rad/s) and dt 20 ms, the inner angle target moves 0.0314 rad further.
     */
    private fun drawUntil(canvas: Canvas, dt: Long) {
        var inputDegree = innerDegree
        var outputDegree = outerDegree

        val endInner = inputDegree + innerSpeed * dt / 1000.0
        val endOuter = outputDegree + outerSpeed * dt / 1000.0

        // The loop stops on the inner angle, in the direction of its step. When the inner speed is
        // zero it stops on the outer angle instead.
        while (true) {
            if (stationary) {
                if (if (forward) outputDegree >= endOuter else outputDegree <= endOuter) break
            } else if (if (forward) inputDegree >= endInner else inputDegree <= endInner) {
                break
            }
            inputDegree += innerStep
            outputDegree += outerStep
            drawStep(canvas, inputDegree, outputDegree)
            // Each step pushes one entry and then pops the oldest, so the history stays at
            // trailLength + 1 entries. The white dots therefore trail that many steps behind the
            // painted ones. Entries from gradient steps are all null, so nothing is drawn for
            // them.
            if (this.drawingPoints) {
                val points = pointHistory.pollLast()
                if (points != null) {
                    for (point in points) {
                        if (point == null) continue
                        canvas.drawCircle(point.x, point.y, pointRadius, whitePaint)
                    }
                }
            } else {
                drawingPoints = pointHistory.size > trailLength
            }
        }
        // The end targets are stored instead of the last stepped angles, so any overshoot from the
        // final step is dropped and the next call starts from the exact target.
        innerDegree = endInner
        outerDegree = endOuter
    }

    private fun drawStep(canvas: Canvas, inDeg: Double, outDeg: Double) {
        val sx = centerX + sin(outDeg) * orbitRadius
        val sy = centerY - cos(outDeg) * orbitRadius
        val baseAngle = inDeg + outDeg
        // Every 8th step draws gradient dots, the others only record positions
        val gradient = ++frameCounter % 8 == 0
        val points = arrayOfNulls<Point>(18)
        for (i in paintEnables.indices) {
            if (!paintEnables[i]) continue
            val angle = angleStep * i + baseAngle
            val x = (sx + penRadius * sin(angle)).toFloat()
            val y = (sy - penRadius * cos(angle)).toFloat()
            if (gradient) {
                redPaint.shader = RadialGradient(x, y, strokeWidth, paintColors[i], gradientPositions, Shader.TileMode.CLAMP)
                canvas.drawCircle(x, y, strokeWidth, redPaint)
            } else {
                points[i] = Point(x, y)
            }
        }
        // push adds at the head and pollLast in drawUntil takes from the tail, so the oldest entry
        // is the one taken out.
        pointHistory.push(points)
    }

    private fun updateSpeeds() {
        if (innerSpeed > 0) {
            // Chosen so that penRadius * innerStep + orbitRadius * outerStep = 0.05 * strokeWidth,
            // which keeps successive dots close together. For example, strokeWidth 10, penRadius
            // 100, orbitRadius 200 and equal speeds give innerStep = 0.5 / 300 ≈ 0.00167 rad.
            innerStep = strokeWidth * 0.05 / (penRadius + orbitRadius * abs(outerSpeed / innerSpeed))
            outerStep = innerStep * outerSpeed / innerSpeed
            stationary = false
            forward = true
        } else if (innerSpeed < 0) {
            innerStep = -strokeWidth * 0.05 / (penRadius + orbitRadius * abs(outerSpeed / innerSpeed))
            // innerStep is negative here; outerStep keeps the speed ratio, so in both branches it
            // has the sign of outerSpeed.
            outerStep = innerStep * outerSpeed / innerSpeed
            stationary = false
            forward = false
        } else {
            stationary = true
            forward = outerSpeed >= 0
            innerStep = 0.0
            outerStep = (if (forward) strokeWidth else -strokeWidth) * 0.05 / orbitRadius
        }
        // For example, strokeWidth 10 gives pointRadius 1 and a trailLength of 11.
        trailLength = (strokeWidth + pointRadius).toInt()
    }

    fun setSpeedFactor(factor: Float) {
        speedFactor = factor
        // Below 1.01 the factor is ignored and real time is used, including for factors under 1.
        fastSpeed = factor >= 1.01f
    }

    fun reset() {
        lastTime = System.currentTimeMillis()
        pointHistory.clear()
        drawingPoints = false
    }

    fun draw(canvas: Canvas) {
        if (paused) return
        val time = System.currentTimeMillis()
        val delta = time - lastTime
        drawUntil(canvas, if (fastSpeed) (delta * speedFactor).toLong() else delta)
        // Read again after drawing, so time spent inside drawUntil is not counted in the next
        // delta.
        lastTime = System.currentTimeMillis()
    }

    /**
     * Position of the hub, not of any single pen.
     */
    fun getPenX(): Float = (centerX + sin(outerDegree) * orbitRadius).toFloat()

    fun getPenY(): Float = (centerY - cos(outerDegree) * orbitRadius).toFloat()

    fun getInnerDegree(): Double = innerDegree

    fun getOuterDegree(): Double = outerDegree

    fun iterator(): Iterator<PaintDot> {
        // Always returns the same iterator; calling this again restarts any iteration still in
        // progress.
        pointIterator.reset(innerDegree, outerDegree)
        return pointIterator
    }

    /**
     * Zeroes the stored angles after reading them, so a second restore without a saveState starts
     * again from 0.
     */
    fun restoreState() {
        val store = PreferenceStore.getPreferences()!!
        innerDegree = store.getFloat("spiro_inner_degree", 0.0f).toDouble()
        outerDegree = store.getFloat("spiro_outer_degree", 0.0f).toDouble()
        val editor = store.edit()
        editor.putFloat("spiro_inner_degree", 0.0f)
        editor.putFloat("spiro_outer_degree", 0.0f)
        editor.apply()
    }

    fun pause() {
        paused = true
    }

    fun resume() {
        paused = false
        lastTime = System.currentTimeMillis()
    }

    fun saveState() {
        val store = PreferenceStore.getPreferences()!!
        val editor = store.edit()
        editor.putFloat("spiro_inner_degree", innerDegree.toFloat())
        editor.putFloat("spiro_outer_degree", outerDegree.toFloat())
        editor.apply()
    }

    fun configure(penNum: Int, enables: BooleanArray, colors: Array<IntArray>) {
        paintEnables = enables
        paintColors = colors
        // enables is kept by reference; drawStep and the iterator both read it.
        angleStep = 2 * PI / penNum
        pointIterator.setPaints(angleStep, enables)
    }

    fun setSpeeds(inputSpeed: Float, outputSpeed: Float) {
        // Converts degrees per second to radians per second.
        innerSpeed = inputSpeed * PI / 180.0
        outerSpeed = outputSpeed * PI / 180.0
        updateSpeeds()
    }

    fun setGeometry(pen: Float, orbit: Float, maxPoints: Float) {
        orbitRadius = orbit.toDouble()
        penRadius = pen.toDouble()
        strokeWidth = maxPoints
        // The dot radius is one tenth of the stroke width.
        pointRadius = maxPoints / 10f
        pointIterator.setGeometry(penRadius, orbitRadius)
        updateSpeeds()
    }

    class SpiroPointIterator(
        private var centerX: Double,
        private var centerY: Double
    ) : Iterator<PaintDot> {

        private val reusablePoint = PaintDot()
        private var penRadius = 0.0
        private var orbitRadius = 0.0
        private var outerSpeed = 0.0
        private var index: Int = 0
        private var baseAngle: Double = 0.0
        private var penCenterX: Double = 0.0
        private var penCenterY: Double = 0.0
        private var paintEnables: BooleanArray = BooleanArray(0)

        // Advances to the next enabled pen
        override fun hasNext(): Boolean {
            index++
            while (index < paintEnables.size) {
                if (paintEnables[index]) return true
                index++
            }
            return false
        }

        override fun next(): PaintDot {
            // outerSpeed holds angleStep here, as passed in by configure, so the pens are spaced
            // just as in drawStep.
            val angle = baseAngle + outerSpeed * index

            val x = (penCenterX + sin(angle) * penRadius).toFloat()
            val y = (penCenterY - cos(angle) * penRadius).toFloat()
            // The same PaintDot is overwritten on each call, and color2 holds the pen index.
            reusablePoint.set(x, y, index)
            return reusablePoint
        }

        fun reset(innerDeg: Double, outerDeg: Double) {
            penCenterX = centerX + sin(outerDeg) * orbitRadius
            penCenterY = centerY - cos(outerDeg) * orbitRadius
            baseAngle = innerDeg + outerDeg
            index = -1
        }

        fun setPaints(outerSpeed: Double, paintEnables: BooleanArray) {
            this.paintEnables = paintEnables
            this.outerSpeed = outerSpeed
        }

        fun setGeometry(pen: Double, orbit: Double) {
            orbitRadius = orbit
            penRadius = pen
        }
    }

    class PaintDot {
        private var x = 0f
        private var y = 0f
        private var color2 = 0

        fun getColor2() = color2

        fun getX() = x

        fun getY() = y

        fun set(x: Float, y: Float, color: Int) {
            this.x = x
            this.y = y
            color2 = color
        }
    }
}
