package com.f518.ixtafen.draw_magic.bean

import java.io.Serializable

/**
 * 画布上的一个点。Actions keep their points in standard form: relative to the canvas centre
 * (offsetX, offsetY) in units of the canvas radius, so a work replays on any canvas size.
 */
class Point(var x: Float = 0f, var y: Float = 0f) : Serializable {

    /** Canvas point -> standard point. */
    fun transformStandard(radius: Float, offsetX: Float, offsetY: Float): Point {
        return Point((x - offsetX) / radius, (y - offsetY) / radius)
    }

    /** Standard point -> canvas point. */
    fun transformNormal(radius: Float, offsetX: Float, offsetY: Float): Point {
        return Point(x * radius + offsetX, y * radius + offsetY)
    }
}
