/*
 * Confirms a redraw. Its message embeds a second string shown in yellow. Confirm reports action 32
 * to the listener before closing, while cancel only closes.
 */
package com.ixtafen.draw_magic.dialog

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.f518.ixtafen.draw_magic.R
import app.util.DeviceInfo

class RedrawDialog(context: Context) : BaseDialog(context), View.OnClickListener {

    init {

        val container = View.inflate(context, R.layout.dialog_redraw, null)

        container.findViewById<View>(R.id.confirm).setOnClickListener(this)
        container.findViewById<View>(R.id.cancel).setOnClickListener(this)

        val msg1 = this.context.resources.getString(R.string.redraw_msg_1)
        // redraw_msg takes msg1 as a format argument. The span below depends on msg1 appearing in
        // the formatted text, so that indexOf returns its start.
        val msg = this.context.resources.getString(R.string.redraw_msg, msg1)
        val raw = SpannableString(msg)

        val index = msg.indexOf(msg1)
        raw.setSpan(
            ForegroundColorSpan(Color.parseColor("#FFDB00")),
            index,
            index + msg1.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        container.findViewById<TextView>(R.id.msg).text = raw

        val density = context.resources.displayMetrics.density
        // The width is 360 dp on tablets and 300 dp elsewhere, converted to pixels; for example,
        // 300 at density 2.0 gives 600 px.
        val w = if (DeviceInfo.isTablet(context)) 360 else 300
        addContentView(
            container,
            ViewGroup.LayoutParams((w * density).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        )

    }

    override fun onClick(v: View?) {
        if (v != null) {
            when (v.id) {
                R.id.confirm -> {
                    val currentListener = getCurrentListener()
                    if (currentListener != null) {
                        currentListener.onAction(32)
                    }
                }
            }
        }
        // Dismisses on every click, whichever button it came from.
        dismiss()
    }
}
