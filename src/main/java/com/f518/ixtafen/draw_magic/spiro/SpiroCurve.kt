package com.f518.ixtafen.draw_magic.spiro

import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

/**
 * 齿轮轮廓：以 [center] 为圆心、[radius] 为节圆半径的 [gears] 段半圆，交替向外、向内凸出，
 * 因此轮廓在 radius * (cos + sin) 与 radius * (cos - sin)（角度 PI / gears）之间。
 * 两个齿轮的 radius * sin(PI / gears) 相同时齿可以啮合。gears 需为偶数。
 */
class SpiroCurve(private val center: PointF, private val radius: Float, private val gears: Int) {
    val path = Path()
    private val oval = RectF()

    init {
        addOutline(0.0)
    }

    /**
     * 把转过 [angle]（弧度，顺时针）的轮廓加入 [path]，path 中已有的内容保留，
     * 例如先加一个大圆再加轮廓，即得内齿圈。
     */
    fun rotate(angle: Float) {
        addOutline(angle.toDouble())
    }

    private fun addOutline(angle: Double) {
        val step = PI / gears
        val toothRadius = (radius * sin(step)).toFloat()
        val pitch = radius * cos(step)
        for (i in 0 until gears) {
            // Angles run clockwise from 12 o'clock, as in PaintPalettes: x = sin, y = -cos.
            val mid = angle + (2 * i + 1) * step
            val cx = (center.x + pitch * sin(mid)).toFloat()
            val cy = (center.y - pitch * cos(mid)).toFloat()
            oval.set(cx - toothRadius, cy - toothRadius, cx + toothRadius, cy + toothRadius)
            // The half circle runs from the chord's start to its end, outward on even chords
            // and inward on odd ones; Path angles start at 3 o'clock.
            val start = Math.toDegrees(mid).toFloat() + 180f
            path.arcTo(oval, start, if (i % 2 == 0) 180f else -180f, i == 0)
        }
        path.close()
    }
}
