/*
 * Shows drawing works in a staggered grid, either the user's own works or the demo works,
 * depending on showPersonal. loadWorks splits the single list from WorkService into those two
 * lists, and getItemCount, onBindViewHolder and onItemClick all read whichever list showPersonal
 * picks. When a nativeAdAdapter is attached, a clicked position is first converted back through
 * it, and only then is the work looked up and passed to the ColorSelectListener.
 */
package com.f518.ixtafen.draw_magic.recycler_view.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import listeners.ColorSelectListener
import app.util.DeviceInfo
import com.ixtafen.nativead.NativeAdWrapAdapter
import com.ixtafen.guoj.widget.OptList
import com.f518.ixtafen.draw_magic.R
import com.f518.ixtafen.draw_magic.database.model.Work
import com.f518.ixtafen.draw_magic.database.service.WorkService
import com.f518.ixtafen.draw_magic.recycler_view.holder.HomeItemHolder

class HomeAdapter(
    private val context: Context,
    private var listener: ColorSelectListener?
) : BaseClickAdapter<HomeItemHolder>() {
  /**
   * 8dp in pixels, for example 16 px at density 2.0, used on all four sides of each item.
   */
  private val itemMargin = (8 * context.resources.displayMetrics.density).toInt()

  private var personalWorks: OptList<Work> = OptList()

  private var demoWorks: OptList<Work> = OptList()

  private val tabletLayout = DeviceInfo.isTablet(context)

  /**
   * When set, onItemClick passes positions through its getOriginalPosition before indexing the
   * work lists.
   */
  var nativeAdAdapter: NativeAdWrapAdapter? = null

  var showPersonal = false
    set(value) {
      field = value
      notifyDataSetChanged()
    }

  init {
    loadWorks()
  }

  override fun onItemClick(pos: Int, view: View) {
    val position = nativeAdAdapter?.getOriginalPosition(pos) ?: pos
    val work =
      if (showPersonal) personalWorks.opt(position) else demoWorks.opt(position)
    // A null from opt ends the click without notifying the listener.
    work ?: return
    listener?.onItemSelected(position, this, 0, work)
  }

  override fun onBindViewHolder(holder: HomeItemHolder, position: Int) {
    val work =
      if (showPersonal) personalWorks.opt(position)
      else demoWorks.opt(position)
    work ?: return
    holder.bindWork(work)
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeItemHolder {
    // Inflated without a parent, so the layout params are set explicitly below.
    val itemView = View.inflate(context, R.layout.item_home, null)
    val lp =
      StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    itemView.layoutParams = lp
    lp.setMargins(itemMargin, itemMargin, itemMargin, itemMargin)

    val holder = HomeItemHolder(itemView)
    holder.setClickListener(this)
    return holder
  }

  fun loadWorks() {
    val works = WorkService().list()
    //把第一个demo及其后的作品移到demo列表
    var datePos = works.indexOfFirst { it.isDemo }
    val demos = OptList<Work>()
    if (datePos >= 0) {
      // Removes items from the end backwards so that lower indices stay valid. Works [A, B, D1, C]
      // with the first demo at 2 give demos [C, D1] and personal [A, B].
      for (i in works.size - 1 downTo datePos) {
        demos.add(works.removeAt(i) as Work)
      }
    }
    personalWorks = works
    demoWorks = demos
    notifyDataSetChanged()
  }

  override fun getItemCount(): Int {
    return if (showPersonal) personalWorks.size else demoWorks.size
  }

  companion object {
    fun getItemWidth(context: Context): Int {
      // Takes 16dp off the screen width, splits it into 3 columns on tablets or 2 otherwise, then
      // takes 16dp off each column. At 1080 px and density 3 on a phone: (1080 - 48) / 2 - 48 =
      // 468.
      val screenWidth = context.resources.displayMetrics.widthPixels
      val density = context.resources.displayMetrics.density
      val w = if (DeviceInfo.isTablet(context)) {
        ((screenWidth) - 16 * density) / 3 - 16 * density
      } else {
        ((screenWidth) - 16 * density) / 2 - 16 * density
      }
      return w.toInt()
    }
  }
}
