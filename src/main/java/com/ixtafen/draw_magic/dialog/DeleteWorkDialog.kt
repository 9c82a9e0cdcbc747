/*
 * Asks the user to confirm deleting a single Work, in a dialog 300 dp wide, or 360 dp on tablets.
 * Confirm sends action 7 with the work to the current listener, and both buttons dismiss the
 * dialog.
 */
package com.ixtafen.draw_magic.dialog

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.f518.ixtafen.draw_magic.R
import com.f518.ixtafen.draw_magic.database.model.Work
import app.util.DeviceInfo

class DeleteWorkDialog(
    context: Context,
    private val work: Work
): BaseDialog(context), View.OnClickListener {

    init {
        val contentView =
            View.inflate(context, R.layout.dialog_delete, null)
        contentView.findViewById<View>(R.id.confirm).setOnClickListener(this)
        contentView.findViewById<View>(R.id.cancel).setOnClickListener(this)

        val width = if (DeviceInfo.isTablet(context)) 360 else  300
        val density = context.resources.displayMetrics.density

        addContentView(contentView, ViewGroup.LayoutParams((width * density).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.confirm -> {
                getCurrentListener()?.onAction(7, work)
            }
        }
        // Runs for every click, so cancel just closes the dialog without notifying anyone.
        dismiss()
    }
}
