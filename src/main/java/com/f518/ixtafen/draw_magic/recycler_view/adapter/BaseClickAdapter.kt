/*
 * Base adapter that serves as its holders' click listener, reading the holder from the clicked
 * view's plain tag and passing its current adapter position to the subclass's onItemClick,
 * ignoring holders with no position.
 */
package com.f518.ixtafen.draw_magic.recycler_view.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.f518.ixtafen.draw_magic.recycler_view.holder.BaseHolder

abstract class BaseClickAdapter<T : BaseHolder<*>> : RecyclerView.Adapter<T>(), View.OnClickListener {

    override fun onClick(v: View?) {
        val holder = v?.tag
        if (v != null && holder is BaseHolder<*>) {
            val pos = holder.adapterPosition
            if (pos != RecyclerView.NO_POSITION) {
                onItemClick(pos, v)
            }
        }
    }

    protected abstract fun onItemClick(pos: Int, view: View)
}
