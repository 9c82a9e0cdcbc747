/*
 * Shows a fixed-width dialog with a video option, a VIP option and a cancel text, and turns each
 * click into an action code for the dialog listener, which may keep the dialog open. Dismissal
 * goes through an internal hook that forwards to the caller's listener and then unregisters the
 * dialog from the ad show notifier. A video ad load reactivates the video option and also
 * unregisters it.
 */
package com.f518.ixtafen.draw_magic.spiro.dialog

import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ads.AdListener
import com.ixtafen.ad.base.AdManager
import com.ixtafen.ad.base.AdType
import com.ixtafen.event.EwEventSDK
import com.ixtafen.util.MainHandler
import com.f518.ixtafen.draw_magic.AppSettings
import com.f518.ixtafen.draw_magic.R
import com.f518.ixtafen.draw_magic.databinding.DialogSpiroBinding
import com.ixtafen.draw_magic.dialog.BaseDialog
import com.ixtafen.draw_magic.helper.EventHelper
import app.util.DeviceInfo

class SpiroDialog(context: Context) : BaseDialog(context), View.OnClickListener, AdListener {

    val binding = DialogSpiroBinding.inflate(LayoutInflater.from(context))

    private var dismissListener: DialogInterface.OnDismissListener? = null

    init {
        binding.video.root.setOnClickListener(this)
        binding.vip.root.setOnClickListener(this)
        binding.cancelText.setOnClickListener(this)
        binding.video.root.isActivated = true
        EventHelper.logPurchaseDisplay("brush", EventHelper.PurchaseDisplay.PURCHASE_BTN)
        val scale = context.resources.displayMetrics.density
        // Width is 300 dp on phones and 360 dp on tablets, converted to pixels, so a phone at
        // density 2.0 gets 600 px. The height wraps the content.
        val width = ((if (DeviceInfo.isTablet(context)) 360 else 300) * scale).toInt()
        addContentView(binding.root, ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT ))
        // This calls the superclass setter directly because the override below only stores the
        // caller's listener. That keeps the internal hook, which forwards the dismiss and removes
        // the ad listener.
        super.setOnDismissListener { dialogInterface -> notifyDismiss(this, dialogInterface) }
    }

    private fun notifyDismiss(dialog: SpiroDialog, dialogInterface: DialogInterface) {
        dialog.dismissListener?.onDismiss(dialogInterface)
        AdManager.getShowNotifier().removeListener(this)
    }

    override fun onClick(v: View?) {
        // The dialog listener decides whether a button click may close the dialog
        when (v?.id) {
            // Action code 28. A null listener makes the comparison false, so the dialog closes.
            R.id.video -> if (getCurrentListener()?.onAction(28) == false) return
            R.id.vip -> {
                if (AppSettings.INSTANCE.isTrialMode()) {
                    EwEventSDK.umengPlatform.logEvent(context, "play_trial_vip")
                    EwEventSDK.yifanPlatform.logEvent(context, "button_click", mapOf("button_id" to "draw_trial_vip"))
                }
                // The result is read before the click event is logged, so the click is recorded
                // even when the listener keeps the dialog open.
                val canDismiss = getCurrentListener()?.onAction(29) != false
                EventHelper.logPurchaseDisplay("brush", EventHelper.PurchaseDisplay.PURCHASE_BTN_CLICK)
                if (!canDismiss) return
            }
            else -> {}
        }
        dismiss()
    }

    /**
     * Only the forwarded listener is replaced. The hook set in init stays, so passing null just
     * stops forwarding.
     */
    override fun setOnDismissListener(listener: DialogInterface.OnDismissListener?) {
        dismissListener = listener
    }


    /**
     * Other ad types are ignored and leave the listener registered.
     */
    override fun onAdLoadSuccess(adType: AdType) {
        if (adType == AdType.VIDEO) {
            MainHandler.runOnMainThread {
                binding.video.root.isActivated = true
                AdManager.getShowNotifier().removeListener(this)
            }
        }
    }

}
