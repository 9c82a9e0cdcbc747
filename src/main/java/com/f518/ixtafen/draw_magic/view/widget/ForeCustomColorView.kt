/*
 * Draws a color swatch as a filled circle. When the color counts as dark, it adds a translucent
 * ring at the edge. setColor updates both the stored color and the fill paint. onDraw calls isDark
 * on the stored color to decide whether the ring is drawn.
 */
package com.f518.ixtafen.draw_magic.view.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View

@SuppressLint("ViewConstructor")
class ForeCustomColorView(context: Context?) : View(context) {

    private var color = 0xff000000.toInt()

    /**
     * No invalidate here; the change shows on the next redraw.
     */
    fun setColor(color: Int) {
        this.color = color
        paint.color = color
    }

    private var paint = Paint()
    private var ringPaint = Paint()

    private var ringWidth = resources.displayMetrics.density * 3

    private var ringColor = Color.parseColor("#33FFFFFF")

    init {
        paint.isAntiAlias = true
        paint.style = Paint.Style.FILL

        ringPaint.style = Paint.Style.FILL
        ringPaint.isAntiAlias = true
        ringPaint.color = ringColor
    }

    // Weighted brightness of the color, scaled to 0..255
    private fun isDark(color: Int): Boolean {
        // Adding 50 rounds the division by 100, and results under 64 count as dark. Pure red
        // (255,0,0) gives (7650+50)/100 = 77, not dark. (100,50,20) gives (3000+2950+220+50)/100 =
        // 62, which is dark.
        return (Color.red(color) * 30 + Color.green(color) * 59 + Color.blue(color) * 11 + 50) / 100 < 64
    }

    override fun onDraw(canvas: Canvas) {
        val x = width / 2.0f

        canvas.drawCircle(x, x, x, paint)


        // The ring paint is laid over the first disc, then the color is redrawn smaller by
        // ringWidth, leaving a 3 dp edge band where the ring color tints the swatch.
        if(isDark(color)){
            canvas.drawCircle(x, x, x, ringPaint)
            canvas.drawCircle(x, x, x - ringWidth, paint)
        }
    }

}
