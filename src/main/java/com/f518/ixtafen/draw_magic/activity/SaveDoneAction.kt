/*
 * Runs after a ZbMagicActivity save finishes. It dismisses the progress dialog if it is showing,
 * sets transmit flag 4 and then either returns to MainActivity or opens ZbActivity for the saved
 * work.
 */
package com.f518.ixtafen.draw_magic.activity

import android.app.ProgressDialog
import com.f518.ixtafen.draw_magic.database.model.Work
import kotlin.jvm.internal.Ref

/**
 * 保存完成后的回调
 */
internal class SaveDoneAction(
    private val dialog:Ref.ObjectRef<ProgressDialog>,
    private val back:Boolean,
    private val activity:ZbMagicActivity,
    private val work:Work
): () -> Unit {

    /**
     * dialog is read through its Ref at call time, so a dialog assigned after construction is the
     * one dismissed.
     */
    override fun invoke() {
        if (dialog.element.isShowing) {
            dialog.element.dismiss()
        }
        // When back is true, MainActivity is started as a single activity; otherwise the saved
        // work's id travels as the "w_id" extra to ZbActivity.
        if (back) {
            activity.addSendFlag(4, true)
            activity.startSingleActivity(MainActivity::class.java,false)
        } else {
            activity.addSendFlag(4, true)
            activity.addSendExtra(
                "w_id",
                false,
                longExtra = work.id
            )
            activity.startActivity(
                ZbActivity::class.java
            )
        }
    }

}
