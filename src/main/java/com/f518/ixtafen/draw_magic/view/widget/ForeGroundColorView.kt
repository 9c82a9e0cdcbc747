/*
 * A tappable color swatch circle. When selected, it shows the color inset inside a white disc,
 * leaving a 5 dp ring. Otherwise it is just the color disc. setColor writes the color into the
 * shared paint. The selected branch of onDraw borrows that paint for white and then puts the
 * stored color back.
 */
package com.f518.ixtafen.draw_magic.view.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint

import com.f518.ixtafen.draw_magic.view.state.ClickableView

@SuppressLint("ViewConstructor")
class ForeGroundColorView(context: Context?) : ClickableView(context) {

    private var color = 0xff000000.toInt()

    fun setColor(color: Int) {
        this.color = color
        paint.color = color
    }

    private var paint = Paint()

    /**
     * The white ring is 5 dp thick; for example, at density 2 the inner disc radius is 10 px less
     * than the outer.
     */
    private val ringWidth = resources.displayMetrics.density * 5

    init {
        paint.isAntiAlias = true
        paint.style = Paint.Style.FILL
    }

    override fun onDraw(canvas: Canvas) {
        val x = width / 2.0f

        if (isSelected) {
            paint.color = 0xffffffff.toInt()
            canvas.drawCircle(x, x, x, paint)
            // Restoring the color matters because the unselected branch draws with whatever the
            // paint holds; without this, a later unselected draw would come out white.
            paint.color = color
            canvas.drawCircle(x, x, x - ringWidth, paint)

        } else {
            canvas.drawCircle(x, x, x, paint)
        }

    }

}
