/*
 * Draws a horizontal rounded bar: a backgroundColor track across the full width, with a
 * progressColor fill whose width is the progress fraction of the view width. setProgress skips
 * changes of 0.01 or less and reports whether it stored the value and redrew. onMeasure keeps the
 * width the parent gives but fixes the height to twice the corner radius, making the ends fully
 * round.
 */
package com.f518.ixtafen.draw_magic.view.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

class ProgressBar : View {

    constructor(context: Context?) : super(context) {
        paint.style = Paint.Style.FILL
        paint.isAntiAlias = true
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        paint.style = Paint.Style.FILL
        paint.isAntiAlias = true
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        paint.style = Paint.Style.FILL
        paint.isAntiAlias = true
    }

    /**
     * Declared after the constructors but initialized before their bodies run, as Kotlin runs
     * property initializers right after the super call.
     */
    private val radius = resources.displayMetrics.density * 4
    private var progress = 0f
    private val paint = Paint()
    private val rect = RectF()
    private val backgroundColor = Color.parseColor("#4c000000")
    private val progressColor = Color.parseColor("#FFFFFFFF")

    /**
     * progress is a fraction of the width. 0.25 on a 200 px bar fills 50 px. Moving from 0.500 to
     * 0.505 returns false and keeps the old value, so tiny steps cause no redraw.
     */
    fun setProgress(progress:Float):Boolean{
        if(Math.abs(this.progress - progress) > 0.01f){
            this.progress = progress
            invalidate()
            return true
        }
        return false
    }

    override fun onDraw(canvas: Canvas) {

        rect.set(0f, 0f, width.toFloat(), height.toFloat())
        paint.color = backgroundColor
        canvas.drawRoundRect(rect, radius, radius, paint)

        // At progress 0 the fill rectangle has zero width, so only the track shows.
        val w = width * progress
        rect.set(0f, 0f, w, height.toFloat())
        paint.color = progressColor
        canvas.drawRoundRect(rect, radius, radius, paint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val w = View.MeasureSpec.getSize(widthMeasureSpec)
        // Height becomes 8 dp truncated to pixels (radius 4 dp times two). The size carried in
        // heightMeasureSpec is not used.
        setMeasuredDimension(w, (radius * 2).toInt())
    }

}
