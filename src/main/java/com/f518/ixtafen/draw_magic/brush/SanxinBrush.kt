/*
 * Supplies the brush_sanxin2 drawable and a LineAction tagged SANXIN_BRUSH2 for this brush. The
 * colour is kept inside that action, so onActionSet can rebuild the paint and both bitmaps from
 * the stored action.
 */
package com.f518.ixtafen.draw_magic.brush

import android.content.Context
import com.f518.ixtafen.draw_magic.AppSettings
import com.f518.ixtafen.draw_magic.R
import com.f518.ixtafen.draw_magic.brush.databean.LineAction
import com.f518.ixtafen.draw_magic.widget.BrushType
import com.f518.ixtafen.draw_magic.widget.LineStyle

class SanxinBrush(context: Context, width: Int, height: Int, density: Float = AppSettings.INSTANCE.density) : BaseImgBrush(context, density, width, height) {

    override val drawableId: Int
        get() = R.drawable.brush_sanxin2
    override fun initAction() = LineAction(BrushType.SANXIN_BRUSH2.number, 0, 0)
    override fun setColor(color: Int) {
        super.setColor(color)
        // The colour is also stored on the action, so the next onActionSet recolours with it.
        mAction.color = color
    }

    override fun onActionSet() {
        // A line style number that LineStyle.fromNumber cannot map falls back to the brush's own
        // lineStyle.
        applyLineStyle(LineStyle.fromNumber(mAction.lineStyle) ?: lineStyle)
        paint.color = mAction.color

        mBitmap = changeBitmapColor(mBitmap, mAction.color)
        mBitmap2 = changeBitmapColor(mBitmap2, mAction.color)
    }
}
