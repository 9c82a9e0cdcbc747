/*
 * Base holder that stores itself under the R.id.holder_tag key, which leaves the plain tag free,
 * and makes subclasses bind data with optional extras.
 */
package com.f518.ixtafen.draw_magic.recycler_view.holder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.f518.ixtafen.draw_magic.R

abstract class BaseHolder2<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {
    init {
        itemView.setTag(R.id.holder_tag, this)
    }

    open fun setClickListener(listener: View.OnClickListener) {
        itemView.setOnClickListener(listener)
    }

    abstract fun bind(data: T, vararg extras: Any?)
}
