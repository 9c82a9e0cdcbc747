/*
 * Centres a rectangle with the tag's aspect ratio inside fixed margins, frames it with a
 * nine-patch mask, and draws the image clipped to that rectangle with rounded corners over a solid
 * background. onMeasure computes the rectangle, mask bounds, clip path and padding that onDraw
 * uses. setTagSize must therefore supply non-zero sizes before measurement, because the fitting
 * divides by them.
 */
package com.f518.ixtafen.draw_magic.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Path
import android.graphics.Rect
import android.graphics.drawable.NinePatchDrawable
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatImageView
import com.f518.ixtafen.draw_magic.R

class MeasureImageView : AppCompatImageView {
    private val density = resources.displayMetrics.density
    private var cornerRadius = 10 * density
    private val maskDrawable = resources.getDrawable(R.drawable.mask) as NinePatchDrawable
    private val imageBounds = Rect()
    private val horizontalMargin = (32 * density).toInt()
    private val verticalMargin = (45 * density).toInt()
    private var tagWidth = 0
    private var tagHeight = 0
    private var bgColor = Color.BLACK
    private val maskPadding = Rect()
    private val clipPath = Path()

    init {
        // The mask padding is read once here and used to grow the mask beyond the image rectangle.
        maskDrawable.getPadding(maskPadding)
    }

    override fun onDraw(canvas: Canvas) {
        // The mask is drawn before clipping so its part outside the image rectangle stays visible.
        maskDrawable.draw(canvas)
        canvas.clipPath(clipPath)
        canvas.drawColor(bgColor)
        super.onDraw(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        if (width <= 0 || height <= 0) return
        // Fit the tag's aspect ratio inside the margins, then clip to a rounded rectangle
        var widthS = width - horizontalMargin * 2
        var heightS = height - verticalMargin * 2
        // This cross-multiplied ratio test shrinks the width to match the height when the space is
        // wider than the tag, and otherwise shrinks the height. Example at density 3 on 1080×1920
        // px: the space is 888×1650, and a square tag gives 888×888 and bounds (96, 516, 984,
        // 1404).
        if (widthS * tagHeight > tagWidth * heightS) {
            widthS = heightS * tagWidth / tagHeight
        } else {
            heightS = widthS * tagHeight / tagWidth
        }
        imageBounds.set((width - widthS) / 2, (height - heightS) / 2, (width + widthS) / 2, (height + heightS) / 2)
        maskDrawable.setBounds(
            imageBounds.left - maskPadding.left,
            imageBounds.top - maskPadding.top,
            imageBounds.right + maskPadding.right,
            imageBounds.bottom + maskPadding.bottom
        )
        val left = imageBounds.left.toFloat()
        val top = imageBounds.top.toFloat()
        val right = imageBounds.right.toFloat()
        val bottom = imageBounds.bottom.toFloat()
        clipPath.reset()
        clipPath.moveTo(left + cornerRadius, top)
        clipPath.lineTo(right - cornerRadius, top)
        // Corners use quadratic curves with the corner point as control, so they are rounded but
        // not exact circular arcs.
        clipPath.quadTo(right, top, right, top + cornerRadius)
        clipPath.lineTo(right, bottom - cornerRadius)
        clipPath.quadTo(right, bottom, right - cornerRadius, bottom)
        clipPath.lineTo(left + cornerRadius, bottom)
        clipPath.quadTo(left, bottom, left, bottom - cornerRadius)
        clipPath.lineTo(left, top + cornerRadius)
        clipPath.quadTo(left, top, left + cornerRadius, top)
        // Padding equal to the rectangle's offsets makes the image draw inside it. Right and
        // bottom reuse left and top because the rectangle is centred.
        setPadding(
            imageBounds.left,
            imageBounds.top,
            imageBounds.left,
            imageBounds.top
        )
    }

    /**
     * The new size takes effect at the next measure; no layout is requested here.
     */
    fun setTagSize(width: Int, height: Int) {
        tagWidth = width
        tagHeight = height
    }

    /**
     * The colour is used on the next draw; no redraw is requested here.
     */
    fun setBgColor(@ColorInt color: Int) {
        bgColor = color
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
}
