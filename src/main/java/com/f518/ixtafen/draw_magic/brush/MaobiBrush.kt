/*
 * Image-based brush whose stamp comes from the brush_maobi2 drawable; colour and line style are
 * recorded in a LineAction tagged MAOBI_BRUSH2.
 */
package com.f518.ixtafen.draw_magic.brush

import android.content.Context
import com.f518.ixtafen.draw_magic.AppSettings
import com.f518.ixtafen.draw_magic.R
import com.f518.ixtafen.draw_magic.brush.databean.LineAction
import com.f518.ixtafen.draw_magic.widget.BrushType
import com.f518.ixtafen.draw_magic.widget.LineStyle

class MaobiBrush(context: Context, width: Int, height: Int, density: Float = AppSettings.INSTANCE.density): BaseImgBrush(context, density, width, height){

    override val drawableId: Int
        get() = R.drawable.brush_maobi2

    override fun onActionSet() {
        applyLineStyle(LineStyle.fromNumber(mAction.lineStyle) ?: this.lineStyle)
        paint.color = mAction.color
        // Both stamp bitmaps are replaced by recoloured results, so a restored action paints in
        // its stored colour.
        mBitmap = changeBitmapColor(mBitmap, mAction.color)
        mBitmap2 = changeBitmapColor(mBitmap2, mAction.color)
    }

    override fun setColor(color: Int) {
        // After the base class handles the colour, it is also stored in mAction so onActionSet can
        // reapply it later.
        super.setColor(color)
        mAction.color = color
    }

    override fun initAction() = LineAction(BrushType.MAOBI_BRUSH2.number)

}
