/*
 * Draws a solid stroke of filled circles whose radius equals density, with each line point drawn
 * exactly like a single point. Colour and line style are recorded in a LineAction tagged
 * LINE_BRUSH, and onActionSet restores them.
 */
package com.f518.ixtafen.draw_magic.brush

import android.content.Context
import android.graphics.Canvas
import com.f518.ixtafen.draw_magic.AppSettings
import com.f518.ixtafen.draw_magic.brush.databean.LineAction
import com.f518.ixtafen.draw_magic.widget.BrushType
import com.f518.ixtafen.draw_magic.widget.LineStyle

class LineBrushExpired(context: Context, width: Int, height: Int, density: Float = AppSettings.INSTANCE.density): BaseBrush<LineAction>(context, density, width, height) {

    /**
     * One density unit, for example 3 px at density 3, which is 1.5 times LineBrush's radius.
     */
    private val radius = density

    override val brushRadius: Float
        get() = radius

    override fun shouldDrawSinglePoint() = false

    override fun drawCirclePoint(canvas: Canvas, x: Float, y: Float, canvas2: Canvas?, canvas3: Canvas?) {
        canvas.drawCircle(x, y, radius, paint)
        expandBoundary(x, y)
    }

    override fun drawLinePoint(canvas: Canvas, x: Float, y: Float, canvas2: Canvas?, canvas3: Canvas?) {
        // Delegating keeps the boundary expansion and the circle the same for both point kinds.
        drawCirclePoint(canvas, x, y, canvas2, canvas3)
    }

    override fun setColor(color: Int) {
        paint.color = color
        mAction.color = color
    }

    override fun setLineStyle(style: LineStyle) {
        super.setLineStyle(style)
        mAction.lineStyle = style.number
    }

    override fun onActionSet() {
        applyLineStyle(LineStyle.fromNumber(mAction.lineStyle) ?: this.lineStyle)
        // Restores the colour on the paint only, leaving mAction untouched.
        paint.color = mAction.color
    }

    /**
     * Spacing stays 1 at every density.
     */
    override fun getSpacing() = 1f

    override fun initAction() = LineAction(BrushType.LINE_BRUSH.number)
}
