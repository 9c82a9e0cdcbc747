/*
 * Base view holder that stores itself as the item view's plain tag, so a click listener can get
 * the holder back from the view.
 */
package com.f518.ixtafen.draw_magic.recycler_view.holder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

abstract class BaseHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {
    init {
        itemView.tag = this
    }

    open fun setClickListener(listener: View.OnClickListener): BaseHolder<T> {
        itemView.setOnClickListener(listener)
        // Returning this lets callers chain listener setup.
        return this
    }
}
