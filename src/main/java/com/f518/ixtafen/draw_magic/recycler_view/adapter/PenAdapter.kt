/*
 * Lists every PenRes value as a pen cell and marks the one at selectedIndex as selected. A
 * reference to the selected cell's holder is filled on bind or attach and cleared on detach. Each
 * pen view is told when it is attached or detached and whether it is the selected one. createArgs
 * wraps the holder as the only argument that BaseAdapter2 asks for.
 */
package com.f518.ixtafen.draw_magic.recycler_view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.f518.ixtafen.draw_magic.R
import com.f518.ixtafen.draw_magic.recycler_view.holder.PenHolder
import com.f518.ixtafen.draw_magic.widget.PenRes

class PenAdapter : BaseAdapter2<PenRes, PenHolder>() {
  private lateinit var context: Context

  private var selectedIndex = 0

  /**
   * The holder now showing the selected pen, or null while that row is detached.
   */
  private var selectedHolder: PenHolder? = null

  private val pens: Array<PenRes> = PenRes.values()

  override fun createArgs(holder: PenHolder) = arrayOf<Any>(holder)

  override fun getItem(position: Int) = pens[position]

  override fun onBindViewHolder(holder: PenHolder, position: Int) {
    if (position == selectedIndex) {
      selectedHolder = holder
    }
    holder.penView.isSelected = position == selectedIndex
    // Selection state is set before the base bind runs.
    super.onBindViewHolder(holder, position)
  }

  override fun getItemCount(): Int {
    return pens.size
  }

  override fun onCreateViewHolder(
    parent: ViewGroup,
    viewType: Int
  ): PenHolder {
    context = parent.context
    val itemView = LayoutInflater.from(context)
        .inflate(R.layout.item_pen, parent, false)
    val holder = PenHolder(itemView)
    holder.setClickListener(this)
    return holder

  }

  override fun onViewAttachedToWindow(holder: PenHolder) {
    // Fills an empty reference when a holder at the selected index is attached.
    if (selectedHolder == null && holder.adapterPosition == selectedIndex) {
      selectedHolder = holder
    }
    holder.penView.onHolderAttached(holder.adapterPosition == selectedIndex)
  }

  override fun onViewDetachedFromWindow(holder: PenHolder) {
    holder.penView.onHolderDetached()
    // Cleared on detach so that the reference never points at a row that has left the window.
    if (holder == selectedHolder) {
      selectedHolder = null
    }
  }
}
