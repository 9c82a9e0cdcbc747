/*
 * Offers ways to unlock a line style through a video button, a VIP button and cancel. A video or
 * VIP click reports the line and an action code to the listener, and every click then closes the
 * dialog. In trial mode the video button is restyled as a free-trial button, and clicks also log
 * trial events. Otherwise the button's activated state follows reward video availability. When no
 * ad is ready, the dialog subscribes to the ad show notifier, turns the button on once a video
 * loads, and unsubscribes then or on dismiss.
 */
package com.ixtafen.draw_magic.dialog

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import ads.AdListener
import com.ixtafen.ad.base.AdManager
import com.ixtafen.ad.base.AdType
import com.ixtafen.event.EwEventSDK
import com.ixtafen.util.MainHandler
import com.f518.ixtafen.draw_magic.R
import com.f518.ixtafen.draw_magic.ad.RewardVideo
import com.ixtafen.draw_magic.helper.EventHelper
import com.f518.ixtafen.draw_magic.widget.LineStyle
import app.util.DeviceInfo

class UnlockLineStyleDialog(
    context: Context,
    private val line: LineStyle,
    private val trial: Boolean
) : BaseDialog(context), View.OnClickListener, AdListener {

    /**
     * Kept as a field so the ad callback can activate it after construction.
     */
    private val videoButton: View

    init {
        val container = View.inflate(context, R.layout.dialog_unlock_brush, null)

        val img = container.findViewById<ImageView>(R.id.img)
        img.setImageResource(line.resId)

        videoButton = container.findViewById(R.id.video)
        videoButton.setOnClickListener(this)
        container.findViewById<View>(R.id.vip).setOnClickListener(this)
        container.findViewById<View>(R.id.cancel).setOnClickListener(this)

        val density = context.resources.displayMetrics.density
        // There are three cases. Trial restyles the button and skips ad checks. A ready ad
        // activates the button at once. With no ad, the button starts inactive and waits for
        // onAdLoadSuccess.
        if (trial) {
            videoButton.setBackgroundResource(R.drawable.ripple_purple_button_bg)
            container.findViewById<View>(R.id.video_icon).visibility = View.GONE
            container.findViewById<TextView>(R.id.video_text).setText(R.string.free_trial)
        } else if (RewardVideo.LINE_UNLOCK.hasAd()) {
            videoButton.isActivated = true
        } else {
            videoButton.isActivated = false
            AdManager.getShowNotifier().addListener(this)
        }

        EventHelper.logPurchaseDisplay(
            "line",
            EventHelper.PurchaseDisplay.PURCHASE_BTN
        )

        val w = if (DeviceInfo.isTablet(context)) 360 else 300
        addContentView(
            container,
            ViewGroup.LayoutParams((w * density).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        )

        // Unregistering on dismiss stops ad callbacks from reaching a dialog that has closed.
        setOnDismissListener { AdManager.getShowNotifier().removeListener(this) }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.video -> {
                val currentListener = getCurrentListener()
                // Trial clicks report action 37 and log two trial events; otherwise action 39 is
                // reported. isActivated is not read here, so the click reports even while the
                // button is inactive.
                if (trial) {
                    EwEventSDK.umengPlatform.logEvent(context, "play_trial_use")
                    EwEventSDK.yifanPlatform.logEvent(
                        context,
                        "button_click",
                        mapOf("button_id" to "draw_trial_use")
                    )
                    if (currentListener != null) {
                        currentListener.onAction(37,
                            line)
                    }
                } else {
                    if (currentListener != null) {
                        currentListener.onAction(39,
                            line)
                    }
                }
            }
            R.id.vip -> {
                if (trial) {
                    EwEventSDK.umengPlatform.logEvent(context, "play_trial_vip")
                    EwEventSDK.yifanPlatform.logEvent(
                        context,
                        "button_click",
                        mapOf("button_id" to "draw_trial_vip")
                    )
                }
                val currentListener = getCurrentListener()
                if (currentListener != null) {
                    currentListener.onAction(38,
                        line)
                }
                EventHelper.logPurchaseDisplay(
                    "line",
                    EventHelper.PurchaseDisplay.PURCHASE_BTN_CLICK
                )
            }
        }
        dismiss()
    }

    override fun onAdLoadSuccess(adType: AdType) {
        if (adType == AdType.VIDEO) {
            // Only VIDEO loads count. The view change runs on the main thread, and the listener is
            // removed so this happens once.
            MainHandler.runOnMainThread {
                videoButton.isActivated = true
                AdManager.getShowNotifier().removeListener(this)
            }
        }
    }


}
