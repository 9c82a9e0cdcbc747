package com.ixtafen.common

import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import com.f518.ixtafen.draw_magic.R
import com.ixtafen.sp_state_notifier.SpFlags

/**
 * The "follow us" offer of the unlock dialogs: which page to offer and the dialog that opens it.
 */
object DialogUtil {
    /**
     * Bit 1 shl ordinal is set once the user has followed that page.
     */
    private val followState = SpFlags("follow_state", 0L)

    /**
     * The first page that has a link in R.array.follow_array (one entry per FollowType, in order)
     * and has not been followed yet; UNAVAILABLE when there is none.
     */
    @JvmStatic
    fun nextFollowType(context: Context): FollowType {
        val links = context.resources.getStringArray(R.array.follow_array)
        for (type in FollowType.values()) {
            if (type == FollowType.UNAVAILABLE) break
            val link = links.getOrNull(type.ordinal)
            if (!link.isNullOrEmpty() && followState.lacksFlags(1L shl type.ordinal)) {
                return type
            }
        }
        return FollowType.UNAVAILABLE
    }

    /**
     * Shows [layout] asking to follow the page nextFollowType offers. The follow button
     * (android.R.id.button1) opens the page from the [links] array and records the follow; the
     * other button (android.R.id.button2) only closes. [onClick] gets the pressed button; the
     * follow button reaches it only when the page could be opened.
     */
    @JvmStatic
    fun show(activity: Activity, layout: Int, links: Int, onClick: (View) -> Unit) {
        val type = nextFollowType(activity)
        if (type == FollowType.UNAVAILABLE) return
        val link = activity.resources.getStringArray(links)[type.ordinal]
        val dialog = Dialog(activity, R.style.Dialog)
        dialog.setContentView(layout)
        dialog.findViewById<TextView>(R.id.msg).setText(
            if (type == FollowType.FACEBOOK) R.string.follow_fb else R.string.follow_youtube
        )
        dialog.findViewById<View>(android.R.id.button1).setOnClickListener {
            dialog.dismiss()
            // Only a page that really opened counts as followed.
            try {
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
                return@setOnClickListener
            }
            followState.addFlags(1L shl type.ordinal)
            onClick(it)
        }
        dialog.findViewById<View>(android.R.id.button2).setOnClickListener {
            dialog.dismiss()
            onClick(it)
        }
        dialog.show()
    }
}
