/*
 * Scales the two-canvas glow to the screen size. Core dot and halo radii scale with the screen's
 * width in dp. The halo intervals come from ScaleUtil.scale instead of the fixed 5 and 15.
 * Drawing, color and style handling otherwise follow the same step-counter scheme: core dots go on
 * the main canvas, and halos go on the second canvas when one is passed.
 */
package com.f518.ixtafen.draw_magic.brush

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RadialGradient
import android.graphics.Shader
import com.f518.ixtafen.draw_magic.brush.databean.LineAction
import com.f518.ixtafen.draw_magic.widget.BrushType
import com.f518.ixtafen.draw_magic.widget.LineStyle
import scaling.ScaleUtil

class GlowLineBrush3(context: Context, width: Int, height: Int, density: Float) :
    BaseBrush<LineAction>(context, density, width, height) {

    private lateinit var shaderPaint: Paint

    // 缩放因子：屏幕宽度（dp）与 800dp 的比值
    private val scale = context.resources.displayMetrics.widthPixels.toFloat() / density / 800f

    // 笔触半径与光晕半径：按缩放因子调整以适应不同屏幕宽度
    override val brushRadius: Float = 2 * density * scale
    /**
     * For example, 1080 px wide at density 2.7 is 400 dp, giving scale 0.5: brushRadius 2.7 px,
     * shaderRadius 54 px, innerRadius 16.2 px.
     */
    override val shaderRadius: Float = 40 * density * scale
    /**
     * Computed on its own but equal to shaderRadius * 0.3.
     */
    private val innerRadius = 40 * density * 0.3f * scale

    private var stepCounter = 0

    // 绘制间隔：每 stepStandard 步绘制内层光晕，每 stepCycle 步额外绘制外层光晕
    private val stepStandard = ScaleUtil.scale(5 * scale)
    private val stepCycle = ScaleUtil.scale(15 * scale)

    // 渐变颜色与位置：颜色在 setColor 中计算
    private val outerColors = intArrayOf(0, 0, 0)
    private val innerColors = intArrayOf(0, 0, 0)
    private val outerStops = floatArrayOf(0f, 0.3f, 1f)
    private val innerStops = floatArrayOf(0f, 0.7f, 1f)
    private var stepInterval = 1

    override fun shouldDrawSinglePoint(): Boolean = false

    override fun drawCirclePoint(canvas: Canvas, x: Float, y: Float, secondCanvas: Canvas?, thirdCanvas: Canvas?) {
        drawLinePoint(canvas, x, y, secondCanvas, thirdCanvas)
    }

    override fun isMultiCanvas(): Boolean = true

    override fun drawLinePoint(canvas: Canvas, x: Float, y: Float, secondCanvas: Canvas?, thirdCanvas: Canvas?) {
        // 利用 stepCounter 控制光晕的绘制间隔
        val needSetShiner = stepCounter / stepInterval
        if (needSetShiner % stepStandard == 0) {
            // Because this test is nested, the outer halo is drawn only on steps divisible by both
            // stepStandard and stepCycle.
            if (needSetShiner % stepCycle == 0) {
                // 外层渐变光晕
                shaderPaint.shader = RadialGradient(x, y, shaderRadius, outerColors, outerStops, Shader.TileMode.CLAMP)
                secondCanvas?.drawCircle(x, y, shaderRadius, shaderPaint)
            }
            // 内层渐变光晕
            shaderPaint.shader = RadialGradient(x, y, innerRadius, innerColors, innerStops, Shader.TileMode.CLAMP)
            secondCanvas?.drawCircle(x, y, innerRadius, shaderPaint)
        }

        // 绘制主笔触点
        canvas.drawCircle(x, y, brushRadius, paint)
        expandBoundary(x, y)

        stepCounter++
    }

    override fun setColor(color: Int) {
        mAction.color = color
        val colorBase = color and 0xffffff
        outerColors[0] = 0x11000000.toInt() or colorBase  // 透明度 0x11
        outerColors[1] = outerColors[0]                    // 重复相同透明度
        outerColors[2] = colorBase                         // 透明度 0x00（完全透明）

        innerColors[0] = 0x60000000.toInt() or colorBase  // 透明度 0x60
        innerColors[1] = 0x6000000 or colorBase            // 透明度 0x06
        innerColors[2] = colorBase                         // 透明度 0x00（完全透明）
    }

    override fun setLineStyle(style: LineStyle) {
        super.setLineStyle(style)
        mAction.lineStyle = style.number
        // This changes how many points share one step value; the halo interval values themselves
        // stay fixed.
        stepInterval = line.stepInterval
    }

    override fun onActionSet() {
        // Unknown stored numbers fall back to the current lineStyle.
        val lineStyle = LineStyle.fromNumber(mAction.lineStyle) ?: this.lineStyle
        // Reapplying color and style afterwards refreshes the gradient arrays and stepInterval
        // from the restored action.
        applyLineStyle(lineStyle)
        setColor(mAction.color)
        setLineStyle(this.lineStyle)
    }

    override fun createPaint(): Paint {
        return super.createPaint().apply {
            style = Paint.Style.FILL
            color = Color.WHITE
        }.also {
            // shaderPaint is assigned only after the main paint has been built, and it is used
            // only for the halo circles.
            shaderPaint = Paint().apply {
                style = Paint.Style.FILL
                color = Color.RED
            }
        }
    }

    override fun initAction(): LineAction {
        return LineAction(BrushType.GLOW_BRUSH4.number)
    }
}
