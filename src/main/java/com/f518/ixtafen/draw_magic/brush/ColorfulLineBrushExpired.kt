/*
 * Draws a stroke of filled circles of radius density whose hue moves two degrees per segment,
 * starting from the chosen colour. hsv holds the running hue: setColor and onActionSet reset it,
 * and drawSegment advances it before the base class draws each segment.
 */
package com.f518.ixtafen.draw_magic.brush

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import com.f518.ixtafen.draw_magic.AppSettings
import com.f518.ixtafen.draw_magic.brush.databean.LineAction
import com.f518.ixtafen.draw_magic.widget.BrushType
import com.f518.ixtafen.draw_magic.widget.LineStyle

class ColorfulLineBrushExpired(context: Context, width: Int, height: Int, density: Float = AppSettings.INSTANCE.density) : BaseBrush<LineAction>(context, density, width, height) {

    /**
     * One density unit, e.g. 3 px at density 3.
     */
    private val radius = density

    private val hsv = FloatArray(3)

    override fun initAction(): LineAction {
        return LineAction(BrushType.COLORFUL_BRUSH.number)
    }

    override fun onActionSet() {
        // Falls back to the current lineStyle when the stored number maps to no style.
        val lineStyle = LineStyle.fromNumber(mAction.lineStyle)
        applyLineStyle(lineStyle ?: this.lineStyle)
        // drawSegment overwrites this colour from hsv before each segment.
        paint.color = mAction.color
        Color.colorToHSV(mAction.color, hsv)
    }


    override fun drawSegment(canvas: Canvas, canvasA: Canvas?, canvasM: Canvas?) {
        // The wrap drops any overshoot: 359 + 2 becomes 0.
        hsv[0] += 2
        if (hsv[0] >= 360) hsv[0] = 0f
        paint.color = Color.HSVToColor(hsv)
        super.drawSegment(canvas, canvasA, canvasM)
    }

    override fun drawCirclePoint(canvas: Canvas, x: Float, y: Float, canvasA: Canvas?, canvasM: Canvas?) {
        canvas.drawCircle(x, y, radius, paint)
        expandBoundary(x, y)
    }

    override fun drawLinePoint(canvas: Canvas, x: Float, y: Float, canvasA: Canvas?, canvasM: Canvas?) {
        drawCirclePoint(canvas, x, y, canvasA, canvasM)
    }

    override fun getSpacing(): Float {
        return 1f
    }

    override val brushRadius: Float
        get() = radius

    override fun shouldDrawSinglePoint(): Boolean {
        return false
    }

    override fun setColor(color: Int) {
        paint.color = color
        mAction.color = color
        // Resets hsv so the hue cycle restarts from the new colour.
        Color.colorToHSV(color, hsv)
    }

    override fun setLineStyle(style: LineStyle) {
        super.setLineStyle(style)
        mAction.lineStyle = style.number
    }
}
