/*
 * Draws a plain solid stroke in which every line point is the same filled circle two thirds of
 * density in radius. The colour is kept both on the paint and in the action, and onActionSet
 * restores the style and colour from a stored action.
 */
package com.f518.ixtafen.draw_magic.brush

import android.content.Context
import android.graphics.Canvas
import com.f518.ixtafen.draw_magic.AppSettings
import com.f518.ixtafen.draw_magic.brush.databean.LineAction
import com.f518.ixtafen.draw_magic.widget.BrushType
import com.f518.ixtafen.draw_magic.widget.LineStyle

class LineBrush(context: Context, width: Int, height: Int, density: Float = AppSettings.INSTANCE.density): BaseBrush<LineAction>(context, density, width, height) {

    /**
     * With density 3 this is 2 px.
     */
    private val radius = 2 * density / 3f

    override val brushRadius: Float
        get() = radius

    override fun shouldDrawSinglePoint() = false

    override fun drawCirclePoint(canvas: Canvas, x: Float, y: Float, canvas2: Canvas?, canvas3: Canvas?) {
        canvas.drawCircle(x, y, radius, paint)
        expandBoundary(x, y)
    }

    override fun drawLinePoint(canvas: Canvas, x: Float, y: Float, canvas2: Canvas?, canvas3: Canvas?) {
        // Line points and single circle points render identically.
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
        // Sets the paint directly instead of through setColor, so mAction is read here, not
        // rewritten.
        paint.color = mAction.color
    }

    /**
     * Fixed at 1 regardless of density, unlike the glow brushes.
     */
    override fun getSpacing() = 1f

    override fun initAction() = LineAction(BrushType.LINE_BRUSH2.number)
}
