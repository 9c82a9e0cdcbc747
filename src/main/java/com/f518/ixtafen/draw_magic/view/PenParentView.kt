/*
 * A frame layout that, before drawing each child, paints a filled black circle centred in the
 * view, with a diameter equal to the view width. It then clips the child to the union of that
 * circle and the top half of the view. A child shows in full above the middle but only inside the
 * circle below it. The paint, bounds and path are fields reused on every draw, and the path is
 * reset each time.
 */
package com.f518.ixtafen.draw_magic.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

class PenParentView : FrameLayout {

    private val circlePaint = Paint()
    private val circleBounds = RectF()
    private val topHalfBounds = RectF()
    private val clipPath = Path()

    constructor(context: Context) : super(context) {
        circlePaint.color = Color.BLACK
        circlePaint.style = Paint.Style.FILL
        circlePaint.isAntiAlias = true
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        circlePaint.color = Color.BLACK
        circlePaint.style = Paint.Style.FILL
        circlePaint.isAntiAlias = true
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        circlePaint.color = Color.BLACK
        circlePaint.style = Paint.Style.FILL
        circlePaint.isAntiAlias = true
    }


    override fun drawChild(canvas: Canvas, child: View?, drawingTime: Long): Boolean {
        clipPath.reset()
        // The circle is centred vertically: width 100 and height 160 give a top of 30 and a bottom
        // of 130.
        circleBounds.set(0f, (height - width) / 2f, width.toFloat(), (height + width) / 2f)
        clipPath.addOval(circleBounds, Path.Direction.CW)
        topHalfBounds.set(0f, 0f, width.toFloat(), height / 2f)
        // Both shapes sit in one path with the default winding fill, so the clip is their union.
        clipPath.addRect(topHalfBounds, Path.Direction.CW)
        canvas.drawCircle(width / 2f, height / 2f, width / 2f, circlePaint)

        // The clip is set after the circle is drawn, so the circle itself is never clipped.
        canvas.clipPath(clipPath)

        return super.drawChild(canvas, child, drawingTime)
    }
}
