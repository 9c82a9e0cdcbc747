/*
 * Fills a popup brush cell from a BrushType. It always shows the preview image. Only when extras
 * are passed does it also set the selection, the ink label and the lock tag with dimming. VIP
 * users skip the lock logic.
 */
package com.f518.ixtafen.draw_magic.recycler_view.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.f518.ixtafen.draw_magic.AppSettings
import com.f518.ixtafen.draw_magic.R
import com.f518.ixtafen.draw_magic.widget.BrushType

import app.util.AppFlags

class PopBrushHolder(itemView: View) : BaseHolder<BrushType>(itemView) {

    private val imageView: ImageView = itemView.findViewById(R.id.img)
    private val tagView = itemView.findViewById<View>(R.id.tag)
    private val inkView = itemView.findViewById<TextView>(R.id.ink)

    /**
     * The image view gets the tag because it, not the item, receives the clicks.
     */
    init {
        imageView.tag = this
    }

    override fun setClickListener(listener: View.OnClickListener): BaseHolder<BrushType> {
        imageView.setOnClickListener(listener)
        return this
    }

    fun bindBrush(data: BrushType, vararg params: Any?) {
        imageView.setImageResource(data.preId)
        // With no extras only the image changes; otherwise params[0] must be a Boolean and, for
        // non-VIP users, params[1] a Long.
        if (params.isNotEmpty()) {
            imageView.isSelected = params[0] as Boolean
            inkView.isEnabled = params[0] as Boolean

            // This return comes before params[1] is read, so VIP callers may pass only one extra.
            if (AppFlags.isVip()) {
                inkView.visibility = View.GONE
                tagView.visibility = View.GONE
                imageView.alpha = 1f
                return
            }

            val lockedBits = params[1] as Long
            val bit = 1L shl data.lockbit
            // A locked brush counts as unlocked only outside trial mode and when its bit is set;
            // e.g. lockbit 3 gives bit 8, and a mask of 12 contains it.
            val unlocked = !data.isLock || (!AppSettings.INSTANCE.isTrialMode && (lockedBits and bit) == bit)
            tagView.visibility = if (unlocked) View.INVISIBLE else View.VISIBLE
            imageView.alpha = if (unlocked) 1f else 0.5f

        }
    }
}
