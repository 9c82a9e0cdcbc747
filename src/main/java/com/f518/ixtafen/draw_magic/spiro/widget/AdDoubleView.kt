/*
 * Draws a translucent rounded box with a white border, then a gradient stroke that traces the
 * border clockwise in proportion to a progress value out of 1000. setColors derives the shader and
 * every path length from the measured size, so it must run after measurement. Until then the
 * perimeter is zero and no stroke is drawn.
 */
package com.f518.ixtafen.draw_magic.spiro.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import kotlin.math.PI
import kotlin.math.min

class AdDoubleView : View {

    private val gradientPaint = Paint()
    private val borderPaint = Paint()
    private val fillPaint = Paint()
    private val bounds = RectF()
    private val arcRect = RectF()
    private var progress = 0
    private val density = resources.displayMetrics.density
    /**
     * This radius matches the corner arcs in onDraw, whose bounding squares are 14 dp wide.
     */
    private val cornerRadius = 7 * density
    /**
     * The perimeter is two straight runs of each kind plus four quarter arcs, in pixels. It and
     * the segment lengths below are set only by setColors.
     */
    private var perimeter = 0f
    private var horizontalSegment = 1f
    private var verticalSegment = 1f
    private var cornerArc = 1f

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        gradientPaint.let {
            it.style = Paint.Style.STROKE
            it.strokeWidth = density * 2
            it.isAntiAlias = true
        }
        borderPaint.let {
            it.style = Paint.Style.STROKE
            it.strokeWidth = density * 2
            it.color = Color.WHITE
            it.isAntiAlias = true
        }
        fillPaint.let {
            it.style = Paint.Style.FILL
            it.alpha = 0x4c
        }
    }


    override fun onDraw(canvas: Canvas) {
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, fillPaint)
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, borderPaint)
        // The progress stroke runs clockwise along the border, starting at the top of the right edge
        var segment = perimeter * progress / 1000f - cornerArc / 2
        if (segment <= 0f) return
        // Straight runs start 8 dp in from each corner, so each spans its side minus 16 dp,
        // matching the segment lengths.
        val margin = density * 8
        val rightSide = width - density
        canvas.drawLine(rightSide, margin, rightSide, margin + min(verticalSegment, segment), gradientPaint)
        segment -= verticalSegment
        if (segment <= 0f) return
        val bottom = height - density
        arcRect.set(width - 15 * density, height - 15 * density, rightSide, bottom)
        // drawArc angles start at 3 o'clock and sweep clockwise, so 0° covers the bottom-right
        // corner, 90° the bottom-left and 180° the top-left.
        canvas.drawArc(arcRect, 0f, min(segment / cornerArc, 1f) * 90, false, gradientPaint)
        segment -= cornerArc
        if (segment <= 0f) return
        // The bottom and left runs grow backward from their far end so the stroke stays continuous
        // around each corner.
        canvas.drawLine(margin + horizontalSegment - min(horizontalSegment, segment), bottom, width - margin, bottom, gradientPaint)
        segment -= horizontalSegment
        if (segment <= 0f) return
        arcRect.set(density, height - 15 * density, 15 * density, bottom)
        canvas.drawArc(arcRect, 90f, min(segment / cornerArc, 1f) * 90, false, gradientPaint)
        segment -= cornerArc
        if (segment <= 0f) return
        canvas.drawLine(density, margin + verticalSegment - min(verticalSegment, segment), density, height - margin, gradientPaint)
        segment -= verticalSegment
        if (segment <= 0f) return
        arcRect.set(density, density, 15 * density, 15 * density)
        canvas.drawArc(arcRect, 180f, min(segment / cornerArc, 1f) * 90, false, gradientPaint)
        segment -= cornerArc
        if (segment <= 0f) return
        canvas.drawLine(margin, density, margin + min(horizontalSegment, segment), density, gradientPaint)
    }

    fun setColors(@ColorInt leftColor: Int, @ColorInt rightColor: Int) {
        // The gradient runs horizontally across the full width and is shared by the stroke and the
        // fill. The fill keeps its alpha of 0x4c.
        val shader = LinearGradient(0f, 0f, measuredWidth.toFloat(), 1f, leftColor, rightColor, Shader.TileMode.CLAMP)
        gradientPaint.shader = shader
        fillPaint.shader = shader
        horizontalSegment = measuredWidth - 16 * density
        verticalSegment = measuredHeight - 16 * density
        cornerArc = (PI * density * 3.5).toFloat()
        perimeter = horizontalSegment * 2 + verticalSegment * 2 + cornerArc * 4
        bounds.set(density, density, measuredWidth - density, measuredHeight.toFloat() - density)
        invalidate()
    }

    fun setProgress(progress: Int) {
        this.progress = progress
        invalidate()
    }

}
