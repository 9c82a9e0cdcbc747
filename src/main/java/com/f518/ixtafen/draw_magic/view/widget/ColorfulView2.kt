/*
 * Shows a fixed image inside a circle whose fill marks selection: white when selected, black
 * otherwise. The init block sets the image, a 2 dp padding on each side and FIT_XY scaling, so the
 * image is stretched into the padded area. onDraw paints the circle first, then lets the image
 * view draw on top. Touch feedback and clicks come from ClickableImageView.
 */
package com.f518.ixtafen.draw_magic.view.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.widget.ImageView

import com.f518.ixtafen.draw_magic.R
import com.f518.ixtafen.draw_magic.view.state.ClickableImageView

@SuppressLint("ViewConstructor")
class ColorfulView2(context: Context) : ClickableImageView(context) {

    private var paint = Paint()

    private val padding: Int

    init {
        paint.isAntiAlias = true
        paint.style = Paint.Style.FILL

        val density = context.resources.displayMetrics.density

        // Converts 2 dp to pixels, truncated; at density 2.625 this gives 5 px.
        padding = (density * 2).toInt()

        setImageResource(R.drawable.color_suiji)
        setPadding(padding, padding, padding, padding)
        scaleType = ImageView.ScaleType.FIT_XY

    }

    override fun onDraw(canvas: Canvas) {
        val x = width / 2.0f

        if (isSelected) {
            paint.color = 0xffffffff.toInt()
        } else {
            paint.color = 0xff000000.toInt()
        }

        canvas.drawCircle(x, x, x, paint)

        // Called last so the image is drawn over the circle rather than hidden by it.
        super.onDraw(canvas)
    }

}
