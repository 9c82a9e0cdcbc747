/*
 * Shows a full-width loading animation as soon as it is built, records the show with
 * LoadingTracker and logs an ad_call event flagged no_ad. Outside touches and all keys are
 * ignored, so it closes only through dismissIfShowing. That call is scheduled after the
 * enter_loading_time config value, or 3000 ms by default.
 */
package com.ixtafen.draw_magic.dialog

import android.content.DialogInterface
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.airbnb.lottie.LottieAnimationView
import com.ixtafen.config.EwConfigSDK
import com.ixtafen.event.EwEventSDK
import com.ixtafen.util.MainHandler
import com.f518.ixtafen.draw_magic.R
import loading.LoadingTracker

class LoadingDialog(
    private val activity: FragmentActivity
): BaseDialog(activity) {
    init {
        val contentView =
            View.inflate(context, R.layout.dialog_enter_game, null)
        val lottie = contentView.findViewById<LottieAnimationView>(R.id.lottie)

        LoadingTracker.onShow()

        EwEventSDK.yifanPlatform.logEvent(context,"ad_call",
            mapOf("flags" to "no_ad",
            "ad_id" to "Loading",
            "ad_type" to "native"))

        setCanceledOnTouchOutside(false)
        // swallow every key so back cannot close the loading screen
        setOnKeyListener { di, i, keyEvent -> consumeKey(di, i, keyEvent) }
        addContentView(contentView, ViewGroup.LayoutParams(context.resources.displayMetrics.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT))
        show()

        MainHandler.postRunnableDelayed(::dismissIfShowing, EwConfigSDK.getIntValue("enter_loading_time", 3000).toLong())

    }

    private fun consumeKey(di: DialogInterface, i: Int, keyEvent: KeyEvent) = true

    private fun dismissIfShowing() {
        // Skips dismissal when the activity is finishing or the dialog is already closed, since
        // the delayed callback may fire after either has happened.
        if (activity.isFinishing.not() && isShowing) {
            dismiss()
        }
    }
}
