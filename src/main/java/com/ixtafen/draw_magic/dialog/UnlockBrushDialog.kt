/*
 * Offers a locked brush like the countdown dialog, but whether the main button is a free-trial
 * button is fixed by the freeTrial argument. Without freeTrial, the button takes Facebook or
 * YouTube styling from the next follow type. Otherwise it acts as a reward-video button whose
 * activated state follows ad availability through the ad show notifier. Clicks pass an action code
 * and the brush to the current listener and then dismiss the dialog.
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
import com.ixtafen.common.DialogUtil
import com.ixtafen.common.FollowType
import com.ixtafen.event.EwEventSDK
import com.ixtafen.util.MainHandler
import com.f518.ixtafen.draw_magic.R
import com.f518.ixtafen.draw_magic.ad.RewardVideo
import com.ixtafen.draw_magic.helper.EventHelper
import com.f518.ixtafen.draw_magic.widget.BrushType
import app.util.DeviceInfo

class UnlockBrushDialog(context: Context, private val brush: BrushType,
                        private val freeTrial: Boolean): BaseDialog(context), View.OnClickListener, AdListener {

    private val videoButton: View
    /**
     * Forced to UNAVAILABLE in the trial case and for any type other than Facebook or YouTube, so
     * onClick can route on this one value.
     */
    private var followType: FollowType

    init {
        val inflate = View.inflate(context, R.layout.dialog_unlock_brush, null)
        inflate.findViewById<ImageView>(R.id.img).setImageResource(brush.preId)
        inflate.findViewById<ImageView>(R.id.img).isSelected = true
        videoButton = inflate.findViewById(R.id.video)
        videoButton.setOnClickListener(this)
        inflate.findViewById<View>(R.id.vip).setOnClickListener(this)
        inflate.findViewById<View>(R.id.cancel).setOnClickListener(this)

        val density = context.resources.displayMetrics.density
        // In the trial branch nextFollowType is not called and no notifier listener is registered,
        // so the button is never activated by an ad load.
        if (freeTrial) {
            followType = FollowType.UNAVAILABLE
            videoButton.setBackgroundResource(R.drawable.ripple_purple_button_bg)
            inflate.findViewById<View>(R.id.video_icon).visibility = View.GONE
            inflate.findViewById<TextView>(R.id.video_text).setText(R.string.free_trial)
        } else {
            followType = DialogUtil.nextFollowType(context)
            when (followType) {
                FollowType.FACEBOOK -> {
                    videoButton.setBackgroundResource(R.drawable.facebook_btn_bg)
                    inflate.findViewById<ImageView>(R.id.video_icon).setImageResource(R.drawable.facebook)
                    inflate.findViewById<TextView>(R.id.video_text).text = "Facebook"
                }
                FollowType.YOUTUBE -> {
                    videoButton.setBackgroundResource(R.drawable.youtube_btn_bg)
                    inflate.findViewById<ImageView>(R.id.video_icon).setImageResource(R.drawable.youtube)
                    inflate.findViewById<TextView>(R.id.video_text).text = "Youtube"
                }
                else -> {
                    followType = FollowType.UNAVAILABLE
                    if (RewardVideo.BRUSH_UNLOCK.hasAd()) {
                        videoButton.isActivated = true
                    } else {
                        videoButton.isActivated = false
                        AdManager.getShowNotifier().addListener(this)
                    }
                }
            }
        }

        EventHelper.logPurchaseDisplay("brush", EventHelper.PurchaseDisplay.PURCHASE_BTN)

        // The width is 300 dp, or 360 dp on tablets, so a phone at density 3.0 gets a 900 px wide
        // dialog.
        var widthPx = ((if (DeviceInfo.isTablet(context)) 360 else 300) * density).toInt()
        addContentView(inflate, ViewGroup.LayoutParams(widthPx, ViewGroup.LayoutParams.WRAP_CONTENT))

        setOnDismissListener {
            AdManager.getShowNotifier().removeListener(this)
        }
    }

    /**
     * Unlike the countdown dialog, the non-trial ad and VIP paths log no umeng or yifan events,
     * though VIP still logs the purchase click. Follow-type buttons send 19, and cancel only
     * dismisses.
     */
    override fun onClick(v: View?) {
        val id = v?.id
        if (id == R.id.video) {
            if (followType == FollowType.UNAVAILABLE) {
                if (freeTrial) {
                    EwEventSDK.umengPlatform.logEvent(context, "play_trial_use")
                    EwEventSDK.yifanPlatform.logEvent(context, "button_click",
                            mapOf("button_id" to "draw_trial_use"))
                    getCurrentListener()?.onAction(26, brush)
                } else {
                    getCurrentListener()?.onAction(8, brush)
                }
            } else {
                getCurrentListener()?.onAction(19, brush)
            }
        } else if (id == R.id.vip) {
            if (freeTrial) {
                EwEventSDK.umengPlatform.logEvent(context, "play_trial_vip")
                EwEventSDK.yifanPlatform.logEvent(context, "button_click",
                        mapOf("button_id" to "draw_trial_vip"))
            }
            getCurrentListener()?.onAction(9, brush)
            EventHelper.logPurchaseDisplay("brush", EventHelper.PurchaseDisplay.PURCHASE_BTN_CLICK)
        }
        dismiss()
    }

    /**
     * Only a VIDEO load activates the button. The change runs on the main thread, and the listener
     * is removed so it happens at most once.
     */
    override fun onAdLoadSuccess(adType: AdType) {
        if (adType == AdType.VIDEO) {
            MainHandler.postRunnable {
                videoButton.isActivated = true
                AdManager.getShowNotifier().removeListener(this)
            }
        }
    }
}
