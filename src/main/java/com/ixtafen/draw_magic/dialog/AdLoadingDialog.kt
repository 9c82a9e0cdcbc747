/*
 * Shows a modal loading dialog that counts down 3, 2, 1 at one-second steps and then, at three
 * seconds, hides the number and shows the loading animation view instead. Outside touches and keys
 * cannot close it.
 */
package com.ixtafen.draw_magic.dialog

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.f518.ixtafen.draw_magic.R

class AdLoadingDialog(context: Context) : BaseDialog(context){

    init {
        val container = View.inflate(context, R.layout.dialog_ad_loading, null)

        val countDown = container.findViewById<TextView>(R.id.countdown)
        countDown.text = "3"
        countDown.postDelayed({ countDown.text = "2" }, 1000)
        countDown.postDelayed({ countDown.text = "1" }, 2000)
        countDown.postDelayed({
            countDown.visibility = View.INVISIBLE
            val view = container.findViewById<View>(R.id.lottie_loading)
            view.visibility = View.VISIBLE
        }, 3000)

        setCanceledOnTouchOutside(false)
        // Returning true consumes every key event, including Back, so only code can dismiss the
        // dialog.
        setOnKeyListener { _, _, _ -> true }
        addContentView(container, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }


}
