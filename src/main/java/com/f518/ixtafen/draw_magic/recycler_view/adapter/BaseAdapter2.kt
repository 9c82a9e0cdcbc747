/*
 * Generic RecyclerView adapter that binds each holder to the entity from getItem and turns view
 * clicks into ViewEventListener events carrying that entity, its adapter position, the clicked
 * view and extra arguments from createArgs.
 */
package com.f518.ixtafen.draw_magic.recycler_view.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.view.ViewEventListener
import com.f518.ixtafen.draw_magic.R
import com.f518.ixtafen.draw_magic.recycler_view.holder.BaseHolder2

abstract class BaseAdapter2<Entity, Holder : BaseHolder2<Entity>> : RecyclerView.Adapter<Holder>(), View.OnClickListener {
    private var listener: ViewEventListener? = null

    abstract fun getItem(position: Int): Entity

    protected open fun createArgs(holder: BaseHolder2<*>) = arrayOf<Any?>()

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.bind(getItem(position))
    }

    fun setListener(listener: ViewEventListener?) {
        this.listener = listener
    }

    /**
     * The clicked view must carry its holder under R.id.holder_tag; clicks with no such tag, or
     * whose holder reports NO_POSITION, are dropped, and nothing is sent while no listener is set.
     */
    override fun onClick(v: View?) {
        val tag = v?.getTag(R.id.holder_tag) ?: return
        if (tag is BaseHolder2<*>) {
            val pos = tag.adapterPosition
            if (pos != RecyclerView.NO_POSITION) {
                listener?.onViewEvent(getItem(pos), pos, v, createArgs(tag))
            }
        }
    }
}
