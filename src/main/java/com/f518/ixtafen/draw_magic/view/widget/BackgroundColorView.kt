/*
 * Draws a round color swatch that changes look when selected. Selected, it shows the stored color
 * inside a white disc, leaving a 3 dp white ring. Unselected, it shows the color alone at half
 * alpha. setColor only stores the value; onDraw reads it each time.
 */
package com.f518.ixtafen.draw_magic.view.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View

@SuppressLint("ViewConstructor")
class BackgroundColorView(context: Context?) : View(context) {

    private var paint = Paint()

    private var ringWidth = 3 * resources.displayMetrics.density

    init {
        paint.isAntiAlias = true
        paint.style = Paint.Style.FILL
    }

    private var color = 0xff000000.toInt()

    /**
     * Nothing is invalidated here, so the new color appears only after the view is redrawn.
     */
    fun setColor(color: Int) {
        this.color = color
    }

    override fun onDraw(canvas: Canvas) {
        // Half the width serves as both center coordinates and the radius, which assumes a square
        // view; a 40 px view gives radius 20 at (20, 20).
        val x = width / 2.0f
        if (isSelected) {
            paint.alpha = 255
            paint.color = 0xffffffff.toInt()
            canvas.drawCircle(x, x, x, paint)
            paint.color = color
            canvas.drawCircle(x, x, x - ringWidth, paint)
        } else {
            paint.color = color
            // Alpha is set after the color because assigning color also replaces the paint's alpha
            // with the color's own.
            paint.alpha = 128
            canvas.drawCircle(x, x, x, paint)
        }
    }

}
