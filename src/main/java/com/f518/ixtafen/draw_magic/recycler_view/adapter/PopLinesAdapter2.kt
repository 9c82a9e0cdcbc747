/*
 * Supplies line styles to a RecyclerView grid, one PopLineHolder2 per style, and tells each holder
 * whether its position equals selectedPosition. The style array is chosen once, when the adapter
 * is built, from the install version. Each new holder wraps a fresh LinesView and registers this
 * adapter as its click listener.
 */
package com.f518.ixtafen.draw_magic.recycler_view.adapter

import android.content.Context
import android.view.ViewGroup
import com.ixtafen.util.VersionInfo
import com.f518.ixtafen.draw_magic.recycler_view.holder.PopLineHolder2
import com.f518.ixtafen.draw_magic.view.widget.LinesView
import com.f518.ixtafen.draw_magic.widget.LineStyle

class PopLinesAdapter2 : BaseAdapter2<LineStyle, PopLineHolder2 >() {
    private lateinit var context: Context
    /**
     * Fixed at construction, so getItem, binding and the item count all index the same array.
     */
    private val lineStyles: Array<LineStyle> =
        if (VersionInfo.getInstallVersion() < 37) LineStyle.values() else LineStyle.getVisibleStyles()
    /**
     * Starts at 0, so the first style is drawn as selected.
     */
    private var selectedPosition = 0

    override fun getItem(position: Int): LineStyle {
        return lineStyles[position]
    }

    override fun onBindViewHolder(holder: PopLineHolder2, position: Int) {
        holder.bind(lineStyles[position], position == selectedPosition)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PopLineHolder2 {
        // Set on each holder creation, so the lateinit field holds a value only after the first
        // holder is made.
        context = parent.context
        val holder = PopLineHolder2(LinesView(context))
        holder.setClickListener(this)
        return holder
    }

    /**
     * The same styles as PopLinesAdapter: every LineStyle for installs first seen before version
     * 37, the visible ones otherwise.
     */
    override fun getItemCount(): Int {
        return lineStyles.size
    }
}
