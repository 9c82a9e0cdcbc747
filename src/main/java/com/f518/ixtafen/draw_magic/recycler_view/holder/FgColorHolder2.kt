/*
 * BaseHolder2 holder for the foreground color view; bind only sets the color and never touches the
 * selected state.
 */
package com.f518.ixtafen.draw_magic.recycler_view.holder

import com.f518.ixtafen.draw_magic.database.model.Color
import com.f518.ixtafen.draw_magic.view.widget.ForeGroundColorView2

class FgColorHolder2(colorView: ForeGroundColorView2) : BaseHolder2<Color>(colorView) {
    private val colorView: ForeGroundColorView2

    override fun bind(data: Color, vararg extras: Any?) {
        colorView.setColor(data.color)
    }

    init {
        this.colorView = colorView
    }
}
