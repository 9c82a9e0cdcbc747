/*
 * Offers a locked brush through a main button, a VIP button and a cancel button, with a countdown
 * to local midnight. The main button's look comes from DialogUtil's next follow type. It is either
 * Facebook or YouTube styling, or otherwise a reward-video button whose activated state follows ad
 * availability through the ad show notifier. A background timer ticks every second and refreshes
 * the countdown. Near midnight it checks the daily state, and when the brush's flag is set it
 * stops and turns the main button into a free-trial button. Clicks log events, pass an action code
 * and the brush to the current listener, and dismiss.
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
import com.ixtafen.util.VersionInfo
import com.f518.ixtafen.draw_magic.AppSettings
import com.f518.ixtafen.draw_magic.R
import com.f518.ixtafen.draw_magic.ad.RewardVideo
import com.ixtafen.draw_magic.helper.EventHelper
import com.f518.ixtafen.draw_magic.widget.BrushType
import app.util.DeviceInfo
import java.util.TimeZone
import java.util.Timer
import java.util.TimerTask

class FreeTrialBrushDialog(context: Context, val brush: BrushType) : BaseDialog(context), View.OnClickListener, AdListener {

    private val videoButton: View
    private val videoIcon: ImageView
    private val videoText: TextView
    /**
     * Any type other than Facebook or YouTube is rewritten to UNAVAILABLE, so onClick can treat
     * every other value as the ad path.
     */
    private var followType: FollowType
    private val timerView: View
    private val timerText: TextView
    private val msgView: View
    /**
     * Set only by showFreeTrial. It switches both click branches from ad events to trial events.
     */
    private var isTrial = false

    init {
        val inflate = View.inflate(context, R.layout.dialog_free_trial_brush, null)
        videoButton = inflate.findViewById(R.id.video)
        videoIcon = inflate.findViewById(R.id.video_icon)
        videoText = inflate.findViewById(R.id.video_text)

        inflate.findViewById<ImageView>(R.id.img).setImageResource(brush.preId)
        inflate.findViewById<ImageView>(R.id.img).isSelected = true
        inflate.findViewById<View>(R.id.video).setOnClickListener(this)
        inflate.findViewById<View>(R.id.vip).setOnClickListener(this)
        inflate.findViewById<View>(R.id.cancel).setOnClickListener(this)

        val density = context.resources.displayMetrics.density
        followType = DialogUtil.nextFollowType(context)
        when (followType) {
            FollowType.FACEBOOK -> {
                videoButton.setBackgroundResource(R.drawable.facebook_btn_bg)
                videoIcon.setImageResource(R.drawable.facebook)
                videoText.text = "Facebook"
            }
            FollowType.YOUTUBE -> {
                inflate.findViewById<View>(R.id.video).setBackgroundResource(R.drawable.youtube_btn_bg)
                videoIcon.setImageResource(R.drawable.youtube)
                videoText.text = "Youtube"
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

        EventHelper.logPurchaseDisplay("brush", EventHelper.PurchaseDisplay.PURCHASE_BTN)

        var widthPx = ((if (DeviceInfo.isTablet(context)) 360 else 300) * density).toInt()
        addContentView(inflate, ViewGroup.LayoutParams(widthPx, ViewGroup.LayoutParams.WRAP_CONTENT))

        // These fields are assigned before the timer is scheduled because its first run has no
        // delay and reads timerText.
        timerView = inflate.findViewById(R.id.timer)
        timerText = inflate.findViewById(R.id.timer_text)
        msgView = inflate.findViewById(R.id.msg)
        // java.util.Timer runs the task on its own background thread, which is why every view
        // update goes through MainHandler.
        val timer = Timer()
        timer.schedule(object : TimerTask() {
            override fun run() {
                val d = 24 * 60 * 60 * 1000L
                // c is milliseconds since local midnight using the zone's raw offset, and d - c is
                // the time left. At 23:00:00 local time, c is 82,800,000 and d - c is 3,600,000,
                // giving h 1, m 0, s 0 and the text 01:00:00.
                val c = (System.currentTimeMillis() + TimeZone.getDefault().rawOffset) % d
                val h = (d - c) / 3600000
                val m = (d - c) % 3600000 / 60000
                val s = (d - c) % 60000 / 1000
                // Each part is padded to two digits, so 5 h 7 m 9 s shows as 05:07:09.
                val str = ((if (h < 10) "0$h" else h.toString()) + (if (m < 10) ":0$m" else ":$m")
                        + (if (s < 10) ":0$s" else ":$s"))
                MainHandler.postRunnable { timerText.text = str }

                // last second of the day or first minute of the new one
                if (d - c < 1000 || d + 60000 - c > d) {
                    AppSettings.INSTANCE.checkDailyReset()
                    // The flag set that is read depends on whether the install version is below
                    // 74. In both cases the bit position comes from brush.number, and the trial is
                    // shown only when the flag is present.
                    if (if (VersionInfo.getInstallVersion() < 74) !AppSettings.INSTANCE.eventDailyState.lacksFlags(4L shl brush.number)
                                    else !AppSettings.INSTANCE.recordState.lacksFlags(1L shl 64 - brush.number)) {
                        // Cancelling freezes the countdown and ensures showFreeTrial is posted
                        // once.
                        timer.cancel()
                        MainHandler.postRunnable { showFreeTrial() }
                    }
                }
            }
        }, 0, 1000)
        // The timer must be cancelled here, or its thread keeps posting text to a closed dialog.
        // Any notifier listener added for the ad path is dropped too.
        setOnDismissListener {
            AdManager.getShowNotifier().removeListener(this)
            timer.cancel()
        }
    }

    private fun showFreeTrial() {
        isTrial = true
        timerView.visibility = View.GONE
        msgView.visibility = View.GONE
        videoButton.setBackgroundResource(R.drawable.ripple_purple_button_bg)
        videoIcon.visibility = View.GONE
        videoText.setText(R.string.free_trial)
    }

    /**
     * The trial and ad branches differ only in event names and action code. Follow-type buttons
     * always send 19, and VIP sends 9 whether or not the trial is active. Every click, cancel
     * included, ends in dismiss.
     */
    override fun onClick(v: View?) {
        val id = v?.id
        if (id == R.id.video) {
            if (followType == FollowType.UNAVAILABLE) {
                if (isTrial) {
                    EwEventSDK.umengPlatform.logEvent(context, "play_trial_use")
                    EwEventSDK.yifanPlatform.logEvent(context, "button_click",
                            mapOf("button_id" to "draw_trial_use"))
                    getCurrentListener()?.onAction(26, brush)
                } else {
                    EwEventSDK.umengPlatform.logEvent(context, "play_ad_use")
                    EwEventSDK.yifanPlatform.logEvent(context, "button_click",
                            mapOf("button_id" to "draw_ad_use"))
                    getCurrentListener()?.onAction(8, brush)
                }
            } else {
                getCurrentListener()?.onAction(19, brush)
            }
        } else if (id == R.id.vip) {
            if (isTrial) {
                EwEventSDK.umengPlatform.logEvent(context, "play_trial_vip")
                EwEventSDK.yifanPlatform.logEvent(context, "button_click",
                        mapOf("button_id" to "draw_trial_vip"))
            } else {
                EwEventSDK.umengPlatform.logEvent(context, "play_ad_vip")
                EwEventSDK.yifanPlatform.logEvent(context, "button_click",
                        mapOf("button_id" to "draw_ad_vip"))
            }
            getCurrentListener()?.onAction(9, brush)

            EventHelper.logPurchaseDisplay("brush", EventHelper.PurchaseDisplay.PURCHASE_BTN_CLICK)
        }
        dismiss()
    }

    /**
     * Only a VIDEO load enables the button. The update and removal run on the main thread, and
     * removing the listener makes this happen at most once.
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
