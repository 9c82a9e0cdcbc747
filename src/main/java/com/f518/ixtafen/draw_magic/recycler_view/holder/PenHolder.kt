/*
 * Binds a PenRes to the WavePenView inside the item. The holder is tagged on both the item and the
 * pen view. Clicks are routed to the pen view only, so a listener can get the holder from the view
 * it receives.
 */
package com.f518.ixtafen.draw_magic.recycler_view.holder

import android.view.View

import com.f518.ixtafen.draw_magic.R
import com.f518.ixtafen.draw_magic.view.widget.WavePenView
import com.f518.ixtafen.draw_magic.widget.PenRes

//处理画笔渲染
class PenHolder(view: View) : BaseHolder2<PenRes>(view) {
    private val penView: WavePenView = view.findViewById(R.id.pen_view)

    init {
        penView.setTag(R.id.holder_tag, this)
    }

    public override fun setClickListener(listener: View.OnClickListener) {
        penView.setOnClickListener(listener)
    }

    fun getPenView(): WavePenView {
        return penView
    }

    override fun bind(data: PenRes, vararg extras: Any?) {
        penView.setPenRes(data)
    }
}
