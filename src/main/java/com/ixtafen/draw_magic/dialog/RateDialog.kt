/*
 * Asks the user to rate the app with a star bar and two buttons, and stores 100000 under
 * "rate_counter" once they like it or pick a rating. A picked rating is rounded up in the bar and
 * the bar is frozen. One second later the store page or a feedback dialog opens, depending on the
 * rating, and the dialog closes.
 */
package com.ixtafen.draw_magic.dialog

import android.view.View
import android.view.ViewGroup
import android.widget.RatingBar
import androidx.fragment.app.FragmentActivity
import com.ixtafen.feedback.FeedbackConfig
import com.ixtafen.util.VersionInfo
import com.f518.ixtafen.draw_magic.R
import prefs.PreferenceStore
import app.util.DeviceInfo
import com.ixtafen.dialog.rate.openStore

class RateDialog(private val activity: FragmentActivity) : BaseDialog(activity), View.OnClickListener,
    RatingBar.OnRatingBarChangeListener {

    init {

        val container = View.inflate(activity, R.layout.dialog_rate, null)

        container.findViewById<View>(R.id.like_it).setOnClickListener(this)
        container.findViewById<View>(R.id.cancel).setOnClickListener(this)
        container.findViewById<RatingBar>(R.id.rate).onRatingBarChangeListener = this

        val density = activity.resources.displayMetrics.density
        val w = if (DeviceInfo.isTablet(activity)) 360 else 300
        addContentView(
            container,
            ViewGroup.LayoutParams((w * density).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        )

    }

    override fun onClick(v: View?) {
        if (v != null) {
            when (v.id) {
                R.id.like_it -> {
                    val currentListener = getCurrentListener()
                    if (currentListener != null) {
                        currentListener.onAction(6)
                    }
                    PreferenceStore.put("rate_counter", 100000)
                }
            }
        }
        // Any click, including cancel, closes the dialog; only like_it notifies the listener and
        // updates the counter.
        dismiss()
    }

    override fun onRatingChanged(ratingBar: RatingBar?, rate: Float, fromUser: Boolean) {
        if (fromUser) {
            // Whole stars plus one are shown, so 3.0 and 3.5 both display 4. The store check below
            // still uses the raw value: 4.5 opens the store, while 4.0 opens feedback.
            ratingBar?.rating = rate.toInt() + 1f
            ratingBar?.setOnRatingBarChangeListener(null)
            // Dropping the change listener and consuming all touches stops further input from
            // scheduling a second delayed action.
            ratingBar?.setOnTouchListener { _, _ -> true }
            ratingBar?.postDelayed({
                val context = ratingBar.context
                // Top ratings open the store page, lower ones open feedback
                if (rate > 4f) {
                    openStore(context)
                } else {
                    FeedbackConfig.createDialogWithAppId(activity, VersionInfo.getVersionName(), "jpqtxlfxwnparmls")
                }
                dismiss()
                PreferenceStore.put("rate_counter", 100000)
            }, 1000)
        }
    }


}
