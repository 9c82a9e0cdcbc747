/*
 * Shows a row of foreground colors, loaded once from ColorService, with one extra cell before the
 * list and an add cell after it, and passes taps to a ViewEventListener. Adapter positions are
 * offset by one from the color list: position 0 is the leading ColorfulView2 cell, positions
 * 1..colors.size map to colors[position - 1], and colors.size + 1 is the add button. Each cell
 * sends clicks to onClick, which finds the holder through the R.id.holder_tag view tag, records
 * the tapped position and rebinds every row so that only that cell shows as selected.
 */
package com.f518.ixtafen.draw_magic.recycler_view.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.view.ViewEventListener
import com.ixtafen.guoj.widget.OptList
import com.f518.ixtafen.draw_magic.R
import com.f518.ixtafen.draw_magic.database.model.Color
import com.f518.ixtafen.draw_magic.database.service.ColorService
import com.f518.ixtafen.draw_magic.recycler_view.holder.BaseHolder2
import com.f518.ixtafen.draw_magic.recycler_view.holder.EmptyHolder2
import com.f518.ixtafen.draw_magic.recycler_view.holder.FgColorHolder2
import com.f518.ixtafen.draw_magic.view.state.ClickableImageView
import com.f518.ixtafen.draw_magic.view.widget.ColorfulView2
import com.f518.ixtafen.draw_magic.view.widget.ForeGroundColorView2

class FgColorAdapter2 : RecyclerView.Adapter<BaseHolder2<Color>>(), View.OnClickListener {
  private lateinit var context: Context

  /**
   * Read when the adapter is constructed; getItemCount, getItemViewType and the position-to-index
   * shift all depend on its size.
   */
  private val colors: OptList<Color> = ColorService().listForegroundColor()

  /**
   * An adapter position, not an index into colors, so 0 means the leading cell.
   */
  private var selectedPosition = 0

  private var itemSize = 0

  private var itemMargin = 0

  private var colorSelectListener: ViewEventListener? = null

  override fun onBindViewHolder(holder: BaseHolder2<Color>, position: Int) {
    if (holder is FgColorHolder2) {
      // Shifted by one for the leading cell, so position 3 binds colors[2].
      val color = colors[position - 1]
      holder.bind(color)
    }
    // Set for every view type, so the leading and add cells also show selection.
    holder.itemView.isSelected = position == selectedPosition
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseHolder2<Color> {
    context = parent.context
    return when {
      viewType == 1 -> {
        val view = ForeGroundColorView2(context)
        val lp = RecyclerView.LayoutParams(itemSize, itemSize)
        val margin = itemMargin
        lp.setMargins(margin, margin, margin, margin)
        view.layoutParams = lp
        FgColorHolder2(view).also {
          it.setClickListener(this)
        }
      }
      // The holder is stored under R.id.holder_tag so that onClick can get it back from the
      // clicked view.
      viewType == 2 -> {
        val view = ClickableImageView(context)
        view.setImageResource(R.drawable.ic_coloradd)
        val lp = RecyclerView.LayoutParams(itemSize, itemSize)
        val margin = itemMargin
        lp.setMargins(margin, margin, margin, margin)
        view.scaleType = ImageView.ScaleType.FIT_XY
        view.layoutParams = lp
        EmptyHolder2<Color>(view).also {
          it.setClickListener(this)
          it.itemView.setTag(R.id.holder_tag, it)
        }
      }
      else -> {
        val view = ColorfulView2(context)
        val lp = RecyclerView.LayoutParams(itemSize, itemSize)
        val margin = itemMargin
        lp.setMargins(margin, margin, margin, margin)
        view.scaleType = ImageView.ScaleType.FIT_XY
        view.layoutParams = lp
        EmptyHolder2<Color>(view).also {
          it.setClickListener(this)
          it.itemView.setTag(R.id.holder_tag, it)
        }
      }
    }
  }

  /**
   * Two extra cells: 5 colors give 7 rows, at positions 0..6.
   */
  override fun getItemCount() = colors.size + 2

  /**
   * With 5 colors, position 0 gives type 0, positions 1..5 give type 1 and position 6 gives type
   * 2.
   */
  override fun getItemViewType(position: Int): Int {
    return when {
      position == 0 -> 0
      position == colors.size + 1 -> 2
      else -> 1
    }
  }

  override fun onClick(v: View?) {
    // A view without a holder tag ends the click here.
    when (val tag = v?.getTag(R.id.holder_tag) ?: return) {
      is FgColorHolder2 -> {
        val position = tag.adapterPosition
        selectedPosition = position
        notifyDataSetChanged()
        // Skips position 0 and NO_POSITION (-1), which would index below colors[0].
        if (position > 0) {
          colorSelectListener?.onViewEvent(colors[position - 1], position, v)
        }
      }
      is EmptyHolder2<*> -> {
        val position = tag.adapterPosition
        selectedPosition = position
        notifyDataSetChanged()
        // NO_POSITION (-1) means the holder has no current adapter position, so no event is sent.
        if (position == -1) {
          return
        }
        // Sends an empty Color; the final flag is true only for the leading cell at position 0 and
        // false for the add cell.
        colorSelectListener?.onViewEvent(Color(), position, v, position == 0)
      }
    }
  }

  companion object {

  }
}
