/*
 * Shows one saved work full screen with its drawing played back, along with copy, share, edit,
 * delete and close controls. Unlike the other dialogs, it extends Dialog directly and keeps its
 * own listener, reporting actions 1 to 4 with the work. Tapping the play view counts as edit, and
 * every click, including close, dismisses. Playback starts at construction and is cancelled and
 * stopped on dismiss.
 */
package com.ixtafen.draw_magic.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.f518.ixtafen.draw_magic.R
import com.f518.ixtafen.draw_magic.database.model.Work
import com.f518.ixtafen.draw_magic.view.PlayView
import listener.CanvasListener

class WorkDialog(context: Context, private val work: Work) : Dialog(context, R.style.FullDialog), View.OnClickListener {

    private var listener: CanvasListener? = null
    private val playView: PlayView

    init {

        val container = LayoutInflater.from(context).inflate(R.layout.dialog_work, null)

        container.findViewById<View>(R.id.work_copy).setOnClickListener(this)
        container.findViewById<View>(R.id.work_share).setOnClickListener(this)
        container.findViewById<View>(R.id.work_edit).setOnClickListener(this)
        container.findViewById<View>(R.id.work_delete).setOnClickListener(this)
        container.findViewById<View>(R.id.play_view).setOnClickListener(this)
        container.findViewById<View>(R.id.close).setOnClickListener(this)

        // The content is sized to the full display in pixels, matching the MATCH_PARENT window set
        // in show.
        val dm = context.resources.displayMetrics

        playView = container.findViewById(R.id.play_view)
        playView.setWork(work)
        // Playback begins before the dialog is shown; the dismiss listener below is what halts it.
        playView.startPlayback()

        setOnDismissListener {
            playView.cancelPlaybackAndInvalidate()
            playView.stopPlayback()
        }

        addContentView(
            container,
            ViewGroup.LayoutParams(dm.widthPixels, dm.heightPixels)
        )

    }

    private fun setFullscreenFlags() {
        window!!.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
    }

    fun setListener(listener: CanvasListener?): WorkDialog {
        this.listener = listener
        return this
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.work_copy -> {
                listener?.onAction(1,
                    work)
            }
            R.id.work_share -> {
                listener?.onAction(2,
                    work)
            }
            R.id.work_delete -> {
                listener?.onAction(3,
                    work)
            }
            R.id.work_edit, R.id.play_view -> {
                listener?.onAction(4,
                    work)
            }
        }
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The full-screen flag is set before super.onCreate, as in BaseDialog.
        setFullscreenFlags()
        super.onCreate(savedInstanceState)
    }

    override fun show() {

        // If the window is null, lp is null and the later assignment is skipped through the safe
        // call, so show still proceeds.
        val lp = window?.attributes
        if (lp != null) {
            lp.gravity = Gravity.BOTTOM
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT
        }

        window?.decorView?.setPadding(0, 0, 0, 0)
        window?.attributes = lp

        super.show()
    }

}
