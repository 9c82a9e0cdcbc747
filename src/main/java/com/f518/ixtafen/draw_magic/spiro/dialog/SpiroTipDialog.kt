/*
 * Shows a tip dialog with one confirm button, 300 dp wide on phones and 360 dp on tablets.
 */
package com.f518.ixtafen.draw_magic.spiro.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.f518.ixtafen.draw_magic.R
import com.f518.ixtafen.draw_magic.databinding.DialogSpiroTipBinding
import com.ixtafen.draw_magic.dialog.BaseDialog
import app.util.DeviceInfo

class SpiroTipDialog(context: Context) : BaseDialog(context), View.OnClickListener {

    val binding = DialogSpiroTipBinding.inflate(LayoutInflater.from(context))

    init {
        binding.confirm.setOnClickListener(this)
        val scale = context.resources.displayMetrics.density
        val width = ((if (DeviceInfo.isTablet(context)) 360 else 300) * scale).toInt()
        addContentView(binding.root, ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT ))
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Action code 30. Only an explicit false from the listener keeps the dialog open; a
            // missing listener or any other view id closes it.
            R.id.confirm -> if (getCurrentListener()?.onAction(30) == false) return
        }
        dismiss()
    }
}
