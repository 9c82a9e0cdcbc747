/*
 * Holds an offscreen ARGB bitmap with a canvas that draws into it, and copies that bitmap to the
 * screen at the origin on every draw.
 */
package com.f518.ixtafen.draw_magic.view.core

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View

class MainView(context: Context) : View(context) {
    var notDraw: Boolean = false

    var canvas: Canvas? = null
    var bitmap: Bitmap? = null

    /**
     * 分配buffer
     */
    public fun allocateBuffer(width: Int, height: Int) {
        // Each call replaces the previous bitmap and canvas, so earlier contents are not carried
        // over.
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        canvas = Canvas(bitmap!!)
    }


    override fun onDraw(canvas: Canvas) {
        if (notDraw) {
            return
        }
        // 检查位图是否为空
        bitmap ?: return
        // 绘制位图
        canvas.drawBitmap(bitmap!!, 0f, 0f, null)
    }

}
