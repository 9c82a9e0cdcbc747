/*
 * Draws a stroke of circles of radius density whose colour walks a 1530-step colour wheel, offset
 * from the chosen colour by ten steps per point. wheelPosition turns the starting colour into a
 * wheel index, colorAtPosition adds the offset, and wheelColor turns the index back into channels.
 * The starting colour is kept in color, set by setColor and onActionSet. drawSegment recomputes
 * the paint colour before each segment is drawn by the base class.
 */
package com.f518.ixtafen.draw_magic.brush

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import com.f518.ixtafen.draw_magic.brush.databean.LineAction
import com.f518.ixtafen.draw_magic.widget.BrushType
import com.f518.ixtafen.draw_magic.widget.LineStyle

class ColorfulLineBrushBackup(context: Context, width: Int, height: Int, density: Float = context.resources.displayMetrics.density) : BaseBrush<LineAction>(context, density, width, height) {

    private val radius = density

    private val hsv = FloatArray(3)

    /**
     * Starting colour for the wheel; opaque red until setColor or onActionSet replaces it.
     */
    private var color = 0xFFFF0000.toInt()

    /**
     * Splits the wheel into six 255-step ramps chosen by index / 255, each raising or lowering one
     * channel. For example, pos 300 falls in ramp 1, giving red 255 - 45 = 210 and green 255. The
     * result packs blue into bits 16-23 and red into bits 0-7, with alpha 0xFF.
     */
    private fun wheelColor(pos: Int): Int {
        var index = pos
        var red = 0
        var green = 0
        var blue = 0
        index %= 1530
        when (index / 255) {
            0 -> {
                red = 255
                green = index % 255
            }
            1 -> {
                red = 255 - index % 255
                green = 255
            }
            2 -> {
                green = 255
                blue = index % 255
            }
            3 -> {
                green = 255 - index % 255
                blue = 255
            }
            4 -> {
                red = index % 255
                blue = 255
            }
            5 -> {
                red = 255
                blue = 255 - index % 255
            }
        }

        return (0xff shl 24) or (blue shl 16) or (green shl 8) or red
    }

    /**
     * Red 0 gives 510 - blue when green is 255, otherwise green. Red 255 gives 1020 - green when
     * green is above 0, otherwise 1020 + blue. Any other red gives red + 510 when green is 255,
     * otherwise 1530 - red. Pure red 0xFFFF0000 maps to 1020.
     */
    private fun wheelPosition(color: Int): Int {
        val r = Color.red(color)
        val g = Color.green(color)
        val b = Color.blue(color)
        var wheel = 0
        when (r) {
            0 -> if (g == 255) {
                wheel = 510 - b
            } else {
                wheel = g

            }
            255 -> if (g > 0) {
                wheel = 1020 - g
            } else {
                wheel = 1020 + b
            }
            else -> if (g == 255) {
                wheel = r + 510
            } else {
                wheel = 1530 - r
            }
        }
        return wheel
    }

    private fun colorAtPosition(firColor: Int, pos: Int): Int {
        // Forces full alpha on the input before reading its wheel index.
        val currentPos = wheelPosition(0xff shl 24 or firColor)
        // Adding 1530 keeps the index non-negative while pos is at least -1530 minus the start
        // position.
        return 0xff shl 24 or wheelColor(1530 + pos + currentPos)
    }

    override fun initAction(): LineAction {
        return LineAction(BrushType.COLORFUL_BRUSH.number)
    }

    override fun onActionSet() {
        val lineStyle = LineStyle.fromNumber(mAction.lineStyle)
        applyLineStyle(lineStyle ?: this.lineStyle)
        paint.color = mAction.color
        color = mAction.color
    }

    override fun drawSegment(canvas: Canvas, canvasA: Canvas?, canvasM: Canvas?) {
        // The offset grows ten steps per point: pointSize 5 gives 40.
        paint.color = colorAtPosition(color, (pointSize - 1) * 10)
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
        Color.colorToHSV(color, hsv)
        this.color = color
    }

    override fun setLineStyle(style: LineStyle) {
        super.setLineStyle(style)
        mAction.lineStyle = style.number
    }
}
