/*
 * Supplies the window setup shared by these dialogs: a full-screen flag set during creation, and a
 * dimmed background, window animation and zero decor padding applied on each show. It also holds
 * one optional CanvasListener that subclasses read through getCurrentListener to report the user's
 * choice.
 */
package com.ixtafen.draw_magic.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.WindowManager
import com.f518.ixtafen.draw_magic.R
import listener.CanvasListener

abstract class BaseDialog(context: Context) : Dialog(context, R.style.Dialog) {

    private var listener: CanvasListener? = null

    private fun setFullscreenFlags() {
        window!!.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
    }

    protected fun getCurrentListener(): CanvasListener? {
        return listener
    }

    /**
     * Returns this so callers can chain setListener straight into show.
     */
    fun setListener(listener: CanvasListener?): BaseDialog {
        this.listener = listener
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setFullscreenFlags()
        super.onCreate(savedInstanceState)
    }

    override fun show() {
        window?.decorView?.setPadding(0, 0, 0, 0)
        val lp = window!!.attributes
        lp.flags = lp.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
        lp.dimAmount = 0.7f
        lp.windowAnimations = R.style.dialogWindowAnim
        window!!.attributes = lp
        super.show()
    }

}
