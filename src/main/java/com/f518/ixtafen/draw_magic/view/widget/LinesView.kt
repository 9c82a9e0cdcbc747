/*
 * An image view drawn on a two-tone round backdrop: dark grays when selected, light grays
 * otherwise, with the image drawn on top using CENTER_INSIDE scaling. All three constructors
 * configure the paint and scale type, and every instance starts out selected. The inner circle is
 * inset from the outer one by one sixteenth of the width.
 */
package com.f518.ixtafen.draw_magic.view.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.ImageView

import com.f518.ixtafen.draw_magic.view.state.ClickableImageView

class LinesView : ClickableImageView {

    constructor(context: Context) : super(context) {
        paint.isAntiAlias = true
        paint.style = Paint.Style.FILL
        scaleType = ImageView.ScaleType.CENTER_INSIDE
        // Starts in the selected, darker style; callers clear isSelected to switch to the light
        // style.
        isSelected = true
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs){
        paint.isAntiAlias = true
        paint.style = Paint.Style.FILL
        scaleType = ImageView.ScaleType.CENTER_INSIDE
        isSelected = true
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr){
        paint.isAntiAlias = true
        paint.style = Paint.Style.FILL
        scaleType = ImageView.ScaleType.CENTER_INSIDE
        isSelected = true
    }

    private val selectedOuterColor = Color.parseColor("#7B787C")
    private val selectedInnerColor = Color.parseColor("#4A464D")
    private val unselectedOuterColor = Color.parseColor("#F7F7F7")
    private val unselectedInnerColor = Color.parseColor("#E4E2E5")

    /**
     * Kotlin runs property initializers after the super call and before a secondary constructor's
     * body, so paint already exists when the constructors use it.
     */
    private var paint = Paint()

    override fun onDraw(canvas: Canvas) {
        val centerX = width / 2.0f
        // Band thickness; on a 64 px view the outer circle has radius 32 and the inner radius 28.
        val radius = width / 16.0f

        paint.color = if (isSelected) selectedOuterColor else unselectedOuterColor
        canvas.drawCircle(centerX, centerX, centerX, paint)

        paint.color = if (isSelected) selectedInnerColor else unselectedInnerColor
        canvas.drawCircle(centerX, centerX, centerX - radius, paint)

        // The image is drawn after both circles so it sits above them.
        super.onDraw(canvas)
    }

}
