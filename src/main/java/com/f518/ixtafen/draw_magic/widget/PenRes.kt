package com.f518.ixtafen.draw_magic.widget

import androidx.annotation.DrawableRes
import com.f518.ixtafen.draw_magic.R
import com.f518.ixtafen.draw_magic.database.model.Color

/**
 * A pen of the wave pen bar (WavePenView): its brush, the pen outline (maskRes), the pen body to
 * tint (colorRes) and the ink tank the wave fills (waveRes). color null: the pen shows rainbow ink.
 * The eraser has only an outline.
 */
enum class PenRes(
    val type: BrushType,
    @DrawableRes val maskRes: Int,
    @DrawableRes val colorRes: Int,
    @DrawableRes val waveRes: Int,
    val color: Color?
) {
    PEN1(BrushType.GLOW_BRUSH4, R.drawable.pen_mask_1, R.drawable.pen_color_1, R.drawable.pen_wave_1, null),
    ERASER(BrushType.ERASER, R.drawable.pen_mask_eraser, 0, 0, null),
}
