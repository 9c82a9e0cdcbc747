/*
 * Generic BaseHolder2 whose bind ignores its data and leaves the view unchanged.
 */
package com.f518.ixtafen.draw_magic.recycler_view.holder

import android.view.View

class EmptyHolder2<T>(view: View) : BaseHolder2<T>(view) {
    override fun bind(data: T, vararg extras: Any?) {
    }
}
