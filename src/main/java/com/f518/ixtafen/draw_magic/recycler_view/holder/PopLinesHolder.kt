/*
 * Fills a popup line cell from a LineStyle, setting its image and locked look from isUnlocked,
 * with selection from an optional Boolean first extra.
 */
package com.f518.ixtafen.draw_magic.recycler_view.holder

import com.f518.ixtafen.draw_magic.view.widget.PopItemLineView
import com.f518.ixtafen.draw_magic.widget.LineStyle

class PopLinesHolder(imgView: PopItemLineView) : BaseHolder<LineStyle>(imgView) {

    private val lineView: PopItemLineView = imgView

    fun bindLine(data: LineStyle, vararg params: Any?) {
        lineView.setImageResource(data.resId)
        lineView.setLocked(!data.isUnlocked)
        if (params.isNotEmpty()) {
            lineView.isSelected = params[0] as Boolean
        }
    }
}
