/*
 * A tappable image tile drawn over a rounded rectangle. A selected tile gets a filled rectangle
 * and a tint on its image; an unselected tile gets an outlined rectangle. A locked tile has its
 * image and outline faded. When it is also unselected, a lock bitmap is drawn centered on top.
 * setLocked loads that bitmap when first needed and triggers a redraw. setSelected retints the
 * drawable, and onDraw reads both flags on every frame.
 */
package com.f518.ixtafen.draw_magic.view.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.RectF
import android.util.AttributeSet

import com.f518.ixtafen.draw_magic.R
import com.f518.ixtafen.draw_magic.view.state.ClickableImageView

class PopItemLineView : ClickableImageView {

    private val selectedColor = Color.parseColor("#2E2438")
    /**
     * resources can be used here because property initializers run after the super constructor.
     */
    private val normalColor = resources.getColor(R.color.tine_purple_color)

    private val fillPaint = Paint()
    private val strokePaint = Paint()
    private val rect = RectF()
    /**
     * Half of the stroke paint's width. Strokes are centered on the path, so insetting the outline
     * rectangle by this amount puts the stroke's outer edge on the view bounds. At density 2, a 6
     * px stroke runs along a rectangle inset 3 px.
     */
    private val strokeWidth: Float
    /**
     * Corner radius of 8 dp, shared by the filled and outlined rectangles.
     */
    private val radius: Float
    private var locked = false
    /**
     * Stays null until setLocked(true) is first called.
     */
    private var lockBitmap: Bitmap? = null

    constructor(context: Context) : super(context) {
        fillPaint.isAntiAlias = true
        fillPaint.color = normalColor
        fillPaint.style = Paint.Style.FILL

        strokePaint.isAntiAlias = true
        strokePaint.color = normalColor
        strokePaint.style = Paint.Style.STROKE

        val density = resources.displayMetrics.density
        strokeWidth = 1.5f * density
        strokePaint.strokeWidth = strokeWidth * 2
        radius = 8 * density
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        fillPaint.isAntiAlias = true
        fillPaint.color = normalColor
        fillPaint.style = Paint.Style.FILL

        strokePaint.isAntiAlias = true
        strokePaint.color = normalColor
        strokePaint.style = Paint.Style.STROKE

        val density = resources.displayMetrics.density
        strokeWidth = 1.5f * density
        strokePaint.strokeWidth = strokeWidth * 2
        radius = 8 * density
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        fillPaint.isAntiAlias = true
        fillPaint.color = normalColor
        fillPaint.style = Paint.Style.FILL

        strokePaint.isAntiAlias = true
        strokePaint.color = normalColor
        strokePaint.style = Paint.Style.STROKE

        val density = resources.displayMetrics.density
        strokeWidth = 1.5f * density
        strokePaint.strokeWidth = strokeWidth * 2
        radius = 8 * density
    }

    override fun onDraw(canvas: Canvas) {

        if (locked) {
            // Alpha 77 of 255 is about 30% opacity. fillPaint's alpha is never changed, so the
            // fill of a selected locked tile stays opaque.
            drawable.alpha = 77
            strokePaint.alpha = 77
        } else {
            drawable.alpha = 255
            strokePaint.alpha = 255
        }

        // Selected tiles fill the full bounds. Unselected ones stroke an inset rectangle so the
        // thick stroke is not clipped at the edges.
        if (isSelected) {
            rect.set(0.0f, 0.0f, width.toFloat(), height.toFloat())
            canvas.drawRoundRect(rect, radius, radius, fillPaint)
        } else {
            rect.set(strokeWidth, strokeWidth, width - strokeWidth, height - strokeWidth)
            canvas.drawRoundRect(rect, radius, radius, strokePaint)
        }
        // Drawing the image here puts it between the backdrop and the lock icon.
        super.onDraw(canvas)

        // The lock icon is drawn only on unselected tiles, and only if the bitmap has been loaded.
        if (locked && !isSelected) {
            lockBitmap?.let {
                // Centers the bitmap; a 40 px wide bitmap on a 100 px wide tile is drawn at x =
                // 30.
                val x = (width - it.width) / 2.0f
                val y = (height - it.height) / 2.0f
                canvas.drawBitmap(it, x, y, null)
            }
        }
    }

    fun setLocked(value: Boolean) {
        locked = value

        // Decoded only once and kept after unlocking, so a later re-lock reuses it.
        if (value && lockBitmap == null) {
            lockBitmap = BitmapFactory.decodeResource(resources, R.drawable.ic_lock_zb)
        }

        // Redraws so the fade and the lock icon update at once.
        invalidate()
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        // SRC_ATOP colors only the drawable's existing pixels, so the image keeps its shape.
        // drawable is dereferenced directly, so an image must be set before selection changes.
        drawable.setColorFilter(if (selected) selectedColor else normalColor, PorterDuff.Mode.SRC_ATOP)
    }
}
