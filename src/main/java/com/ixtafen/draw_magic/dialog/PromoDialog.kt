/*
 * Shows a dialog built from a layout whose confirm button dismisses it.
 */
package com.ixtafen.draw_magic.dialog

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.util.DeviceInfo
import com.f518.ixtafen.draw_magic.R

class PromoDialog(context: Context) :
    BaseDialog(context) {

    init {
        val view = View.inflate(context, R.layout.dialog_paint_upgrade, null)

        view.findViewById<View>(R.id.confirm)
            .setOnClickListener { dismissOnConfirm(it) }

        // The width is 360 dp on tablets and 300 dp otherwise, converted to pixels; with density
        // 2, a phone gets 600 px.
        val realWidth = context.resources.displayMetrics.density * if (DeviceInfo.isTablet(context)) 360 else 300
        addContentView(view, ViewGroup.LayoutParams(realWidth.toInt(), ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    private fun dismissOnConfirm(view: View) = dismiss()
}
