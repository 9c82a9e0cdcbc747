/*
 * Adds a view type code; the shown subclasses return distinct negative values.
 */
package com.ixtafen.debugger.item

import android.view.View

abstract class ItemInfo(longClickAction: ((View) -> Unit)?) : DebugItem(longClickAction) {
    companion object {
        val indents: IntArray = intArrayOf(-1, -2, -3, -4, -5)
    }

    abstract val type: Int
}
