/*
 * Base for rows in the debug list: createView makes the view, then bind tags it with its item,
 * attaches the long-click handler only when an action exists, and calls the subclass onBind.
 */
package com.ixtafen.debugger.item

import android.view.View
import android.view.ViewGroup
import org.json.JSONObject

abstract class DebugItem(protected var longClickAction: ((View) -> Unit)?) : View.OnLongClickListener {
    var depth: Int = 0
        set(value) {
            // A group's depth cascades: its divider takes the same depth and each child gets one
            // more, recursively through nested groups.
            field = value
            if (this is GroupInfo) {
                divider.depth = value
                forEach {
                    it.depth = depth + 1
                }
            }
        }

    fun bind(view: View) {
        view.tag = this
        if (longClickAction != null) {
            view.setOnLongClickListener(this)
        }
        onBind(view)
    }

    protected abstract fun onBind(view: View)

    abstract fun createView(parent: ViewGroup): View

    abstract fun addToJson(parent: JSONObject)

    override fun onLongClick(v: View?): Boolean {
        val action = longClickAction
        if (v != null && v.tag == this && action != null) {
            action.invoke(v)
            return true
        }
        return false
    }
}
