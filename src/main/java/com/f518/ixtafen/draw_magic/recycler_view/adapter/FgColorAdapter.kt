/*
 * Adapter for the foreground color grid: position 0 is a random-color tile, positions 1 through
 * colors.size are the stored colors shifted by one, and the last position is an add-color tile.
 * Item size comes from the screen width and the column count, and the selected adapter position is
 * found once in init from ColorService's current foreground color. Clicks arrive through the
 * inherited onClick and are passed to the ColorSelectListener with the view type, plus the Color
 * for color items.
 */
package com.f518.ixtafen.draw_magic.recycler_view.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.util.DeviceInfo
import com.ixtafen.guoj.widget.OptList
import com.f518.ixtafen.draw_magic.R
import com.f518.ixtafen.draw_magic.database.model.Color
import com.f518.ixtafen.draw_magic.database.service.ColorService
import com.f518.ixtafen.draw_magic.recycler_view.holder.BaseHolder
import com.f518.ixtafen.draw_magic.recycler_view.holder.EmptyHolder
import com.f518.ixtafen.draw_magic.recycler_view.holder.FgColorHolder
import com.f518.ixtafen.draw_magic.view.state.ClickableImageView
import com.f518.ixtafen.draw_magic.view.widget.ForeGroundColorView
import listeners.ColorSelectListener

class FgColorAdapter(private val context: Context, private val listener: ColorSelectListener) : BaseClickAdapter<BaseHolder<*>>() {

    companion object {
        private const val TYPE_RANDOM = 0
        private const val TYPE_COLOR_ITEM = 1
        private const val TYPE_ADD_COLOR = 2
    }

    private val colors: OptList<Color>
    val columns: Int
    val spacing: Int
    private val itemSize: Int
    private var selectedIndex = -1

    init {
        columns = if (DeviceInfo.isTablet(context)) 8 else 5
        spacing = (8f * DeviceInfo.scaleFor(context)).toInt()
        // Reserves 2 * spacing for each of columns + 1 gaps; e.g. 1080 px wide, 5 columns and
        // spacing 16 gives (1080 - 192) / 5 = 177 px.
        itemSize = ((context.resources.displayMetrics.widthPixels) - spacing * 2 * (columns + 1)) / columns

        val service = ColorService()
        colors = service.listForegroundColor()
        val color = service.getCurForegroundColor()
        if (color != null) {
            for (color1 in colors) {
                if (color1.id == color.id) {
                    // The +1 turns the list index into an adapter position, because position 0 is
                    // the random tile; if the current color is not in the list, selectedIndex
                    // stays -1 and no tile shows as selected.
                    selectedIndex = colors.indexOf(color1) + 1
                    break
                }
            }
        } else {
            // With no current color, the random tile at position 0 counts as selected.
            selectedIndex = 0
        }

    }

    override fun onItemClick(pos: Int, view: View) {
        val type = getItemViewType(pos)
        if (type == TYPE_COLOR_ITEM) {
            // Example: with three colors, positions 1 to 3 map to indexes 0 to 2, so clicking
            // position 2 reports index 1 and colors[1].
            val posNew = pos - 1
            listener.onItemSelected(posNew, this, type, colors[posNew])
        } else {
            // Random and add-color tiles report their adapter position and type with no Color.
            listener.onItemSelected(pos, this, type)
        }
    }

    override fun onBindViewHolder(holder: BaseHolder<*>, position: Int) {
        if (holder is FgColorHolder) {
            val pos = position - 1
            val ch = colors[pos]
            holder.bindColor(ch, position == selectedIndex)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseHolder<*> {
        if (viewType == TYPE_COLOR_ITEM) {
            val view = ForeGroundColorView(context)
            val params = RecyclerView.LayoutParams(itemSize, itemSize)
            params.setMargins(spacing, spacing, spacing, spacing)
            view.layoutParams = params
            val holder = FgColorHolder(view)
            holder.setClickListener(this)
            return holder
        } else {
            // TYPE_RANDOM or TYPE_ADD_COLOR
            val view = ClickableImageView(context)
            val params = RecyclerView.LayoutParams(itemSize, itemSize)
            params.setMargins(spacing, spacing, spacing, spacing)
            view.scaleType = ImageView.ScaleType.FIT_XY
            view.layoutParams = params

            when (viewType) {
                TYPE_RANDOM -> {
                    // The random tile's look is fixed when its holder is created: when it is the
                    // selection, the stroke ring is set as the image over the color_suiji
                    // background.
                    if (selectedIndex == 0) {
                        view.setImageResource(R.drawable.circle_stroke_bg)
                        view.setBackgroundResource(R.drawable.color_suiji)
                    } else {
                        view.setImageResource(R.drawable.color_suiji)
                    }
                }
                TYPE_ADD_COLOR -> {
                    view.setImageResource(R.drawable.add_color)
                }
            }
            val holder = EmptyHolder(view)
            holder.setClickListener(this)
            return holder
        }
    }

    /**
     * Two extra slots hold the random and add-color tiles.
     */
    override fun getItemCount(): Int = colors.size + 2

    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> TYPE_RANDOM
            // With three colors, position 4 is the add-color tile.
            colors.size + 1 -> TYPE_ADD_COLOR
            else -> TYPE_COLOR_ITEM
        }
    }
}
