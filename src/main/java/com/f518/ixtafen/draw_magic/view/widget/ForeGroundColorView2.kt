/*
 * A tappable color swatch drawn as a 2 dp ring around the color disc: the ring is white when
 * selected and black otherwise. Each draw switches the single paint to the ring color for the full
 * circle, then back to the stored color for the inner disc.
 */
package com.f518.ixtafen.draw_magic.view.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint

import com.f518.ixtafen.draw_magic.view.state.ClickableView

@SuppressLint("ViewConstructor")
class ForeGroundColorView2(context: Context?) : ClickableView(context) {

    private var color = 0xff000000.toInt()

    fun setColor(color: Int) {
        this.color = color
        paint.color = color
    }

    private var paint = Paint()

    /**
     * 2 dp thickness of the selection ring.
     */
    private val ringWidth = resources.displayMetrics.density * 2


    init {
        paint.isAntiAlias = true
        paint.style = Paint.Style.FILL

    }

    override fun onDraw(canvas: Canvas) {
        val x = width / 2.0f

        if (isSelected) {
            paint.color = 0xffffffff.toInt()
        } else {
            paint.color = 0xff000000.toInt()
        }

        canvas.drawCircle(x, x, x, paint)

        paint.color = color
        // Example: a 48 px wide view at density 2 draws the ring circle with radius 24 and the
        // color disc with radius 20.
        canvas.drawCircle(x, x, x - ringWidth, paint)
    }
}
