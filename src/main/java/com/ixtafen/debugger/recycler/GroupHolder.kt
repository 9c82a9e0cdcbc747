/*
 * Binds a group header row and toggles the group's expansion on click. The change is announced on
 * the group's own adapter, so the parent adapter can shift it to flat positions.
 */
package com.ixtafen.debugger.recycler

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixtafen.debugger.R
import com.ixtafen.debugger.item.GroupInfo

class GroupHolder(view: View): RecyclerView.ViewHolder(view), View.OnClickListener {
    init {
        view.setOnClickListener(this)
    }

    private var group: GroupInfo? = null

    fun bind(data: GroupInfo) {
        group = data
        itemView.setPadding(itemView.paddingRight * (data.depth + 1), 0, itemView.paddingRight, 0)
        itemView.findViewById<TextView>(R.id.content).text = data.title
        // The arrow rests at 0 degrees while expanded and turns 270 degrees when collapsed.
        itemView.findViewById<ImageView>(R.id.arrow).rotation = if (data.isExpanded) 0F else 270.0F
    }

    override fun onClick(v: View?) {
        val b = group
        if (b == null) return
        if (b.isLocked) return
        val adapter = b.adapter
        if (adapter is SimpleGroupAdapter) {
            adapter.recountItems()
        }
        // The extra row covers the divider that follows an expanded group's children. The count
        // comes from the child adapter, so it is the same before and after the toggle.
        val i = adapter.itemCount + 1
        b.isExpanded = !b.isExpanded
        if (b.isExpanded) {
            adapter.notifyItemRangeInserted(0, i)
        } else {
            adapter.notifyItemRangeRemoved(0, i)
        }
    }
}
