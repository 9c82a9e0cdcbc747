/*
 * Same brush as the SANXIN_BRUSH2 one, but it uses the brush_sanxin drawable and tags its actions
 * SANXIN_BRUSH. Colour and line style travel in the LineAction, and onActionSet reapplies them.
 */
package com.f518.ixtafen.draw_magic.brush

import android.content.Context
import com.f518.ixtafen.draw_magic.AppSettings
import com.f518.ixtafen.draw_magic.R
import com.f518.ixtafen.draw_magic.brush.databean.LineAction
import com.f518.ixtafen.draw_magic.widget.BrushType
import com.f518.ixtafen.draw_magic.widget.LineStyle

/**
 * 旧版本的三心画笔，为已经过期的版本
 */
class SanxinBrushExpired(context: Context, width: Int, height: Int, density: Float = AppSettings.INSTANCE.density) : BaseImgBrush(context, density, width, height) {
    
    override val drawableId: Int
        get() = R.drawable.brush_sanxin
    override fun initAction() = LineAction(BrushType.SANXIN_BRUSH.number, 0, 0)
    override fun setColor(color: Int) {
        // Keeps the action's colour in step with the paint, so a later onActionSet uses this
        // value.
        super.setColor(color)
        mAction.color = color
    }

    override fun onActionSet() {
        // An unknown line style number falls back to the brush's current lineStyle.
        applyLineStyle(LineStyle.fromNumber(mAction.lineStyle) ?: lineStyle)
        paint.color = mAction.color

        // Both bitmaps are replaced by the changeBitmapColor result for the action colour, so each
        // call starts from whatever bitmaps are current.
        mBitmap = changeBitmapColor(mBitmap, mAction.color)
        mBitmap2 = changeBitmapColor(mBitmap2, mAction.color)
    }
}
