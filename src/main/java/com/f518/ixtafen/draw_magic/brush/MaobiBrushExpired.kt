/*
 * Image-based brush stamping the brush_maobi drawable, recording colour and line style in a
 * LineAction tagged MAOBI_BRUSH.
 */
package com.f518.ixtafen.draw_magic.brush

import android.content.Context
import com.f518.ixtafen.draw_magic.AppSettings
import com.f518.ixtafen.draw_magic.R
import com.f518.ixtafen.draw_magic.brush.databean.LineAction
import com.f518.ixtafen.draw_magic.widget.BrushType
import com.f518.ixtafen.draw_magic.widget.LineStyle

class MaobiBrushExpired(context: Context, width: Int, height: Int, density: Float = AppSettings.INSTANCE.density): BaseImgBrush(context, density, width, height){

    override val drawableId: Int
        get() = R.drawable.brush_maobi

    override fun onActionSet() {
        applyLineStyle(LineStyle.fromNumber(mAction.lineStyle) ?: this.lineStyle)
        paint.color = mAction.color
        // Each bitmap is swapped for its recoloured result, so a restored action draws in the
        // stored colour.
        mBitmap = changeBitmapColor(mBitmap, mAction.color)
        mBitmap2 = changeBitmapColor(mBitmap2, mAction.color)
    }

    override fun setColor(color: Int) {
        // The base class applies the colour first; keeping it in mAction lets onActionSet recolour
        // the bitmaps later.
        super.setColor(color)
        mAction.color = color
    }

    override fun initAction() = LineAction(BrushType.MAOBI_BRUSH.number)

}
