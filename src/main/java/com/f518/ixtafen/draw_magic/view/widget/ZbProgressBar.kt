/*
 * Draws a fixed background bitmap and, over it, a pie wedge filled with a source bitmap through a
 * BitmapShader. The wedge starts at twelve o'clock and sweeps clockwise by progress times 360
 * degrees. Setting progress triggers a redraw. The view's size is always the background bitmap's
 * pixel size. The source bitmap and shader are set only when an AttributeSet is passed; the
 * one-argument constructor leaves srcBitmap uninitialized and paint without a shader.
 */
package com.f518.ixtafen.draw_magic.view.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import com.f518.ixtafen.draw_magic.R

class ZbProgressBar : View {
    lateinit var srcBitmap: Bitmap
    private var backgroundBitmap: Bitmap

    private val paint: Paint
    private val rect = RectF()

    /**
     * A fraction of a full turn: 0.3 gives a 108-degree wedge. The setter calls invalidate so the
     * next onDraw uses the new value.
     */
    var progress = 0.3f
        set(value) {
            field = value
            invalidate()
        }

    constructor(context: Context) : super(context) {
        backgroundBitmap = BitmapFactory.decodeResource(resources, R.drawable.circle_bg)
        paint = Paint().apply {
            style = Paint.Style.FILL
            isAntiAlias = true
            isFilterBitmap = true
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        backgroundBitmap = BitmapFactory.decodeResource(resources, R.drawable.circle_bg)
        paint = Paint().apply {
            style = Paint.Style.FILL
            isAntiAlias = true
            isFilterBitmap = true
        }
        loadAttributes(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        backgroundBitmap = BitmapFactory.decodeResource(resources, R.drawable.circle_bg)
        paint = Paint().apply {
            style = Paint.Style.FILL
            isAntiAlias = true
            isFilterBitmap = true
        }
        loadAttributes(attrs)
    }

    private fun loadAttributes(attrs: AttributeSet?) {
        if (attrs == null) {
            return
        }

        // Default style attribute and resource are both 0, so only the XML attributes and the
        // theme supply values.
        val ta = context.theme.obtainStyledAttributes(attrs, R.styleable.ZbProgressBar, 0, 0)
        try {
            // Without a src attribute, circle_1 is decoded instead.
            val srcId = ta.getResourceId(R.styleable.ZbProgressBar_src, R.drawable.circle_1)
            srcBitmap = BitmapFactory.decodeResource(resources, srcId)
            // With CLAMP the shader lays srcBitmap from the view's top-left corner at its own
            // pixel size, so the wedge shows whatever part of srcBitmap lies under it.
            paint.shader = BitmapShader(srcBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        } catch (e: Exception) {
        } finally {
            // In finally, so the TypedArray is recycled whether decoding succeeds or throws.
            ta.recycle()
        }

    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawBitmap(backgroundBitmap, 0f, 0f, null)
        // Degrees of arc: progress 0.5 gives 180, a half disc.
        val sweep = 360 * progress
        rect.set(0f, 0f, width.toFloat(), height.toFloat())
        // -90 degrees is the top of the oval; useCenter true joins the arc ends to the centre,
        // making a filled wedge across the full view bounds.
        canvas.drawArc(rect, -90f, sweep, true, paint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The measure specs are not consulted; the parent's constraints have no effect on the
        // size.
        setMeasuredDimension(backgroundBitmap.width, backgroundBitmap.height)
    }
}
