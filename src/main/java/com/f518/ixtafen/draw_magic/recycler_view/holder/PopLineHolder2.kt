/*
 * Shows one line style as a square LinesView cell in a grid. The size and margins are set once in
 * the constructor, and bind later sets the image and the selected state.
 */
package com.f518.ixtafen.draw_magic.recycler_view.holder

import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.f518.ixtafen.draw_magic.view.widget.LinesView
import com.f518.ixtafen.draw_magic.widget.LineStyle

class PopLineHolder2(view: LinesView) : BaseHolder2<LineStyle>(view) {
    private val lineView: LinesView = view

    init {
        val scale = lineView.resources.displayMetrics.density
        // Converts dp to pixels with the screen density. For example, a density of 2.0 gives a 112
        // px cell with 16 px margins.
        val dpAs56 = (56 * scale).toInt()
        val params: ViewGroup.MarginLayoutParams = GridLayoutManager.LayoutParams(dpAs56, dpAs56)
        val dpAs8 = (8 * scale).toInt()
        params.setMargins(dpAs8, dpAs8, dpAs8, dpAs8)
        lineView.layoutParams = params
    }

    // The first extra argument tells whether this line style is the selected one
    override fun bind(data: LineStyle, vararg other: Any?) {
        // Throws if no extra argument is passed, or if the first one is not a Boolean.
        val selected = other[0] as Boolean
        lineView.setImageResource(data.resId)
        lineView.isSelected = selected
    }

}
