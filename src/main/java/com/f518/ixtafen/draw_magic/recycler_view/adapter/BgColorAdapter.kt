/*
 * Adapter for a row of background colors loaded from ColorService, where a single color is kept
 * flagged selected and every change to that flag is saved back through ColorService. The
 * constructor sizes items and margins from the parent width, then initSelection tidies the stored
 * flags. Clicks arrive through the inherited onClick and land in onItemClick, which informs the
 * ColorSelectListener and moves the selection.
 */
package com.f518.ixtafen.draw_magic.recycler_view.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixtafen.guoj.widget.OptList
import com.f518.ixtafen.draw_magic.database.model.Color
import com.f518.ixtafen.draw_magic.database.service.ColorService
import com.f518.ixtafen.draw_magic.recycler_view.holder.BgColorHolder
import com.f518.ixtafen.draw_magic.view.widget.BackgroundColorView
import listeners.ColorSelectListener

class BgColorAdapter(private val context: Context, private val listener: ColorSelectListener, parentWidth: Int) : BaseClickAdapter<BgColorHolder>() {

    private val colors: OptList<Color> = ColorService().listBackgroundColor()
    private val itemSize: Int
    private var selectedIndex: Int = 0
    private var margin = 0

    init {
        val density = context.resources.displayMetrics.density
        itemSize = (40 * density).toInt()
        var availableWidth = parentWidth - 8 * density
        margin = (9 * density).toInt()

        // Spread the items evenly over the available width.
        val w = itemSize + margin * 2
        // Example with density 2 and parentWidth 1080: available width 1064, item 80, margin 18,
        // slot 116; 1064 / 116 is 9.17, minus 0.5 rounds to 9, plus 0.5 gives 9.5 slots, so each
        // slot is 112 and the margin becomes 16.
        availableWidth /= Math.round(availableWidth / w - 0.5f) + 0.5f
        margin = ((availableWidth - itemSize) / 2f).toInt()


        initSelection()
    }

    /**
     * Keeps the first flagged color and records its index, clearing and saving any later flagged
     * ones; when none is flagged, the first color is flagged and saved, matching the default
     * selectedIndex of 0.
     */
    private fun initSelection() {
        var selected = false
        for (color in colors) {
            if (color.isSelected) {
                if (selected) {
                    color.isSelected = false
                    ColorService().update(color)
                } else {
                    selectedIndex = colors.indexOf(color)
                    selected = true
                }
            }
        }

        if (!selected) {
            colors[0].isSelected = true
            ColorService().update(colors[0])
        }
    }

    /**
     * The listener is told on every click, even a repeat of the current color; only a real change
     * clears the old flag, sets the new one, saves both and rebinds both rows.
     */
    override fun onItemClick(pos: Int, view: View) {
        listener.onItemSelected(pos, this, data = colors[pos])
        if (selectedIndex != pos) {
            colors[selectedIndex].isSelected = false
            ColorService().update(colors[selectedIndex])
            notifyItemChanged(selectedIndex)
            selectedIndex = pos
            colors[pos].isSelected = true
            ColorService().update(colors[pos])
            notifyItemChanged(pos)
        }
    }

    fun getSelectedColor(): Color = colors[selectedIndex]

    fun getSelectedIndex(): Int = selectedIndex

    override fun onBindViewHolder(holder: BgColorHolder, position: Int) {
        holder.bindColor(colors[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BgColorHolder {
        val view = BackgroundColorView(context)
        val params = RecyclerView.LayoutParams(itemSize, itemSize)
        params.leftMargin = margin
        params.rightMargin = margin
        view.layoutParams = params
        val holder = BgColorHolder(view)
        holder.setClickListener(this)
        return holder
    }

    override fun getItemCount(): Int = colors.size
}
