/*
 * Draws a stroke of small filled circles whose hue steps forward two degrees per segment, giving a
 * rainbow trail that starts from the chosen colour. The current hue lives in hsv: setColor resets
 * it from the new colour and onActionSet from the stored action, and drawSegment advances it
 * before the base class draws each segment.
 */
package com.f518.ixtafen.draw_magic.brush

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import com.f518.ixtafen.draw_magic.AppSettings
import com.f518.ixtafen.draw_magic.brush.databean.LineAction
import com.f518.ixtafen.draw_magic.widget.BrushType
import com.f518.ixtafen.draw_magic.widget.LineStyle

class ColorfulLineBrush(context: Context, width: Int, height: Int, density: Float = AppSettings.INSTANCE.density) : BaseBrush<LineAction>(context, density, width, height) {

    /**
     * Two thirds of density, e.g. 2 px at density 3.
     */
    private val radius = 2 * density / 3

    private val hsv = FloatArray(3)

    override fun initAction(): LineAction {
        return LineAction(BrushType.COLORFUL_BRUSH2.number)
    }

    override fun onActionSet() {
        val lineStyle = LineStyle.fromNumber(mAction.lineStyle)
        // Falls back to the current lineStyle when the stored number maps to no style.
        applyLineStyle(lineStyle ?: this.lineStyle)
        // This paint colour is replaced from hsv before every segment by drawSegment.
        paint.color = mAction.color
        Color.colorToHSV(mAction.color, hsv)
    }

    override fun drawSegment(canvas: Canvas, canvasA: Canvas?, canvasM: Canvas?) {
        // A hue of 358 or more wraps to exactly 0 after the step; 359 + 2 = 361 becomes 0, not 1.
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
        // Resets the hue cycle so the next segment starts two degrees past the new colour.
        Color.colorToHSV(color, hsv)
    }

    override fun setLineStyle(style: LineStyle) {
        super.setLineStyle(style)
        mAction.lineStyle = style.number
    }
}
