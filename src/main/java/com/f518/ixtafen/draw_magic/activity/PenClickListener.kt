/*
 * Handles a click on the view with id android.R.id.button1 by recording the pen's type in the
 * work's pen mask, showing an upgrade prompt if the work is locked, then posting the pen selection
 * to the activity's handler.
 */
package com.f518.ixtafen.draw_magic.activity

import com.f518.ixtafen.draw_magic.core.prompt.ProUpgradePrompt
import com.f518.ixtafen.draw_magic.widget.PenRes

class PenClickListener(
        private val activity: NewMagicActivity,
        private val res: PenRes
) : android.view.View.OnClickListener {

    inner class ApplyPenTask : Runnable {
        override fun run() {
            activity.onPenSelected(res, 0, activity.undoView)
        }
    }

    override fun onClick(v: android.view.View) {
        if (v.id == android.R.id.button1) {
            // Set the bit for this pen's type in the work's pen mask
            val more = 1 shl res.type.number
            // OR keeps bits already set, e.g. mask 0b0010 with type number 2 becomes 0b0110.
            activity.work.setPenMask(more or activity.work.getPenMask())

            if (!activity.work.isUnlocked()) {
                ProUpgradePrompt().show(activity.work)
            }
            // Runs whether or not the prompt was shown.
            activity.handler.post(ApplyPenTask())
        }
    }
}
