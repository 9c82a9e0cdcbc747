/*
 * Shows a Color's value on a background color view and marks the view selected from the model's
 * own isSelected flag.
 */
package com.f518.ixtafen.draw_magic.recycler_view.holder

import com.f518.ixtafen.draw_magic.database.model.Color
import com.f518.ixtafen.draw_magic.view.widget.BackgroundColorView

class BgColorHolder(view: BackgroundColorView) : BaseHolder<Color>(view) {
    private val colorView: BackgroundColorView

    fun bindColor(data: Color, vararg params: Any?) {
        colorView.setColor(data.color)
        colorView.isSelected = data.isSelected
    }

    init {
        colorView = view
    }
}
