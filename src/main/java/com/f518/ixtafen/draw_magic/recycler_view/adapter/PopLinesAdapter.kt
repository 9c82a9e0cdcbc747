/*
 * Shows line styles in a popup grid and reports the tapped LineStyle to a ColorSelectListener.
 * Which styles appear depends on VersionInfo.getInstallVersion(): below 37 every LineStyle value
 * is listed, otherwise only LineStyle.getVisibleStyles(). The selection is an index into that
 * array; setSelectedStyle sets it and onBindViewHolder reads it.
 */
package com.f518.ixtafen.draw_magic.recycler_view.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import listeners.ColorSelectListener
import com.ixtafen.util.VersionInfo
import com.f518.ixtafen.draw_magic.recycler_view.holder.PopLinesHolder
import com.f518.ixtafen.draw_magic.view.widget.PopItemLineView
import com.f518.ixtafen.draw_magic.widget.LineStyle

class PopLinesAdapter(
    private val context: Context,
    private val listener: ColorSelectListener
) : BaseClickAdapter<PopLinesHolder>() {
  private val horizontalMargin: Int

  private val verticalMargin: Int

  private val styles: Array<LineStyle>

  private var selectedIndex = 0

  init {
    val density = context.resources.displayMetrics.density
    // Density 3.0 gives 36 px horizontal and 21 px vertical margins.
    horizontalMargin = (12 * density).toInt()
    verticalMargin = (7 * density).toInt()

    // Chosen once at construction; click and bind positions index this array.
    styles = if (VersionInfo.getInstallVersion() < 37)
      LineStyle.values() else LineStyle.getVisibleStyles()
  }

  override fun onItemClick(pos: Int, view: View) {
    listener.onItemSelected(pos, this, 0, styles[pos])
  }

  override fun onBindViewHolder(holder: PopLinesHolder, position: Int) {
    holder.bindLine(styles[position], position == selectedIndex)
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PopLinesHolder {
    val v = PopItemLineView(context)
    val lp =
      GridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    v.layoutParams = lp
    lp.setMargins(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin)
    // Lets the view resize to keep its drawable's aspect ratio within the match-parent width.
    v.adjustViewBounds = true
    val holder = PopLinesHolder(v)
    holder.setClickListener(this)
    return holder
  }

  override fun getItemCount() = styles.size

  fun setSelectedStyle(style: LineStyle) {
    // Gives -1 for a style not in the array, so no row is marked; rows are not refreshed here.
    selectedIndex = styles.indexOf(style)
  }
}
