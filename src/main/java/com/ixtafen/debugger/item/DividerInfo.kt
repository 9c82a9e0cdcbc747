/*
 * Draws a divider line indented by nesting depth and adds nothing to the JSON export.
 */
package com.ixtafen.debugger.item

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ixtafen.debugger.R
import org.json.JSONObject

class DividerInfo : ItemInfo(null) {

    override fun onBind(view: View) {
        // The indent is 16dp per level; for example, depth 2 at density 3 gives 96 px.
        view.setPadding((16 * depth * view.resources.displayMetrics.density).toInt(), 0, 0, 0)
    }

    override val type: Int get() = -2

    override fun createView(parent: ViewGroup): View =
        LayoutInflater.from(parent.context).inflate(R.layout.debugger_divider_line, parent, false)

    override fun addToJson(parent: JSONObject) {
        // no action
    }
}
