/*
 * Shows a Color on a foreground color view and takes its selected state from the first extra,
 * which must be a Boolean.
 */
package com.f518.ixtafen.draw_magic.recycler_view.holder

import com.f518.ixtafen.draw_magic.database.model.Color
import com.f518.ixtafen.draw_magic.view.widget.ForeGroundColorView

class FgColorHolder(view: ForeGroundColorView) : BaseHolder<Color>(view) {
    private val colorView: ForeGroundColorView

    fun bindColor(data: Color, vararg params: Any?) {
        colorView.setColor(data.color)
        // With no extras, the selected state stays whatever the reused view last had.
        if (params.isNotEmpty()) {
            colorView.isSelected = params[0] as Boolean
        }
    }

    init {
        colorView = view
    }
}
