/*
 * Shows brush types in a popup grid and reports the tapped BrushType to a ColorSelectListener. The
 * list is filtered once at construction. selectedPosition indexes into that filtered list and is
 * read on bind, so setSelectedBrush takes effect only when the rows are next rebound. state is
 * passed unchanged to every holder that is bound.
 */
package com.f518.ixtafen.draw_magic.recycler_view.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import listeners.ColorSelectListener
import com.f518.ixtafen.draw_magic.R
import com.f518.ixtafen.draw_magic.recycler_view.holder.PopBrushHolder
import com.f518.ixtafen.draw_magic.widget.BrushType

class PopBrushAdapter(
    private val context: Context,
    supportNewPaint: Boolean,
    private val listener: ColorSelectListener
) : BaseClickAdapter<PopBrushHolder>() {
  private val brushes = ArrayList<BrushType>()

  private var selectedPosition = 0

  private val horizontalPadding: Int

  private val verticalPadding: Int

  /**
   * Changes reach rows only when they are rebound.
   */
  var state = 0L

  init {
    BrushType.values().filter {
      // Keeps brushes whose isShow is set, and drops GLOW_BRUSH4 unless supportNewPaint is true.
      it.isShow && (supportNewPaint || it != BrushType.GLOW_BRUSH4)
    }.forEach { brushes.add(it) }

    val density = context.resources.displayMetrics.density
    // At density 2.0 this gives 13 px side margins and a 32 px bottom margin.
    horizontalPadding = (6.5f * density).toInt()
    verticalPadding = (16f * density).toInt()
  }

  override fun onItemClick(pos: Int, view: View) {
    // pos indexes the filtered list, not BrushType.values().
    listener.onItemSelected(pos, this, 0, brushes[pos])
  }

  override fun onBindViewHolder(holder: PopBrushHolder, position: Int) {
    holder.bindBrush(brushes[position], position == selectedPosition, state)
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PopBrushHolder {
    val view = View.inflate(context, R.layout.item_pop_brush, null)
    val lp =
      GridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    view.layoutParams = lp
    lp.setMargins(horizontalPadding, 0, horizontalPadding, verticalPadding)
    val holder = PopBrushHolder(view)
    holder.setClickListener(this)
    return holder
  }

  override fun getItemCount() = brushes.size

  fun setSelectedBrush(brush: BrushType) {
    // Gives -1 for a brush that was filtered out, so no row is marked; rows are not refreshed
    // here.
    selectedPosition = brushes.indexOf(brush)
  }
}
