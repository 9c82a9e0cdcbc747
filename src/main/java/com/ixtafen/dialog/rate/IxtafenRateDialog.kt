/*
 * Shows a rating dialog in which a hand sweeps across a star bar until the user touches it, then
 * sends the chosen rating either to a feedback dialog or to a store or in-app review. The nested
 * Builder collects threshold and feedback settings and copies them, with the app id, secret and
 * review flag, into a new dialog through its chained setters. Construction wires the views and
 * listeners, and the hint animation starts only on the first window focus. The rate button
 * compares the bar's progress with the threshold to pick a path, and most paths then dismiss the
 * dialog.
 */
package com.ixtafen.dialog.rate

import android.animation.ValueAnimator
import android.app.Dialog
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.util.ClickGuard
import com.ixtafen.feedback.FeedbackConfig
import java.util.Locale

/**
 * The constructor is private, so instances come from Builder.create, which sets each option right
 * after construction.
 */
class IxtafenRateDialog private constructor(private val activity: FragmentActivity) : Dialog(activity, R.style.IxtafenRateDialog) {

    interface OnRatingListener {
        fun onRatingChanged(rating: Int)
    }

    class Builder {
        /**
         * The default of 3 matches the dialog's own default; setThreshold takes whole stars and
         * stores them as a float for comparison with the integer progress.
         */
        private var threshold = 3f
        private var feedbackEnabled: Boolean = true

        fun setFeedbackEnabled(enabled: Boolean): Builder {
            this.feedbackEnabled = enabled
            return this
        }

        fun setThreshold(threshold: Int): Builder {
            this.threshold = threshold.toFloat()
            return this
        }

        /**
         * Passes an empty secret, so the rate button later falls back to the default feedback
         * dialog.
         */
        fun createWithoutSecret(activity: FragmentActivity, ixtafenAppId: String, useInAppReview: Boolean) = create(activity, ixtafenAppId, "", useInAppReview)

        fun create(activity: FragmentActivity,
                   ixtafenAppId: String,
                   ixtafenAppSecret: String,
                   useInAppReview: Boolean
        ): IxtafenRateDialog {
            val dialog = IxtafenRateDialog(activity)
            dialog.setThreshold(threshold)
            dialog.setUseInAppReview(useInAppReview)
            dialog.setIxtafenAppId(ixtafenAppId)
            dialog.setIxtafenAppSecret(ixtafenAppSecret)
            dialog.setFeedbackEnabled(feedbackEnabled)
            return dialog
        }
    }

    private val ratingBar: RatingBar by lazy { findViewById(R.id.ratingBar) }
    private val ivHand: ImageView by lazy { findViewById(R.id.ivHand) }
    private val tvTip: TextView by lazy { findViewById(R.id.tvTip) }
    private val btRate: TextView by lazy { findViewById(R.id.btRate) }

    private var threshold: Float = 3f
    private var useInAppReview = false
    private var feedbackEnabled: Boolean = true

    private var userTouched = false
    private var ratingListener: OnRatingListener? = null

    /**
     * Used only to post the delayed dismiss after an in-app review is launched.
     */
    private var handler = Handler(Looper.getMainLooper())
    private var ixtafenAppId = ""
    private var ixtafenAppSecret = ""
    /**
     * Set at the end of init and cleared on the first focus gain, so the hint animation starts at
     * most once per dialog.
     */
    private var animationPending: Boolean = false

    /**
     * Drives the hint: each value from 1 to 7 sets both the bar's progress and the hand's
     * horizontal offset.
     */
    private val animator = ValueAnimator.ofFloat(1F, 7F)

    /**
     * Read anew from the package manager each time feedback is opened.
     */
    private val appVersionName: String
        get() = context.packageManager.getPackageInfo(context.packageName, 0).versionName

    init {
        setContentView(R.layout.ixtafen_lib_rate_layout)
        // clicks on the content layout are consumed and do nothing
        findViewById<View>(R.id.conLayout).setOnClickListener {}

        findViewById<View>(R.id.ivClose).setOnClickListener {
            // Repeated rapid clicks are dropped by ClickGuard before anything runs.
            if (ClickGuard.INSTANCE.isRapidClick) return@setOnClickListener
            // Cancelling first stops update callbacks from writing to the bar and hand after
            // dismissal.
            animator.cancel()
            dismiss()
        }

        // Together with the empty onBackPressed, this means only the close button or the rate
        // button's paths end the dialog.
        setCancelable(false)
        // Whole-star steps mean a touch selects a whole number of stars.
        ratingBar.stepSize = 1f
        ratingBar.setIsIndicator(false)
        // The button stays hidden until the first touch on the bar.
        btRate.visibility = View.INVISIBLE
        ivHand.visibility = View.INVISIBLE

        // Only the first touch changes the views: it stops the hint animation, hides the tip and
        // hand and reveals the button. Returning false lets the RatingBar still handle the touch
        // and set the rating.
        ratingBar.setOnTouchListener { _, _ ->
            if (!userTouched) {
                userTouched = true
                tvTip.visibility = View.INVISIBLE
                btRate.visibility = View.VISIBLE
                ivHand.visibility = View.INVISIBLE
                animator.cancel()
            }
            false
        }

        // Rate / Send Feedback button
        btRate.setOnClickListener {
            if (ClickGuard.INSTANCE.isRapidClick) return@setOnClickListener
            // Ratings at or below the threshold go to feedback, so with threshold 3 a rating of 3
            // opens feedback and a 4 goes to the store or review. The listener hears the rating on
            // both paths.
            if (ratingBar.progress <= threshold) {
                ratingListener?.onRatingChanged(ratingBar.progress)
                // With feedback disabled, nothing else happens on this path and the dialog stays
                // open.
                if (feedbackEnabled) {
                    // An empty id or an empty secret selects the default feedback dialog, so
                    // dialogs made with createWithoutSecret always land here.
                    if (ixtafenAppId.isEmpty() || ixtafenAppSecret.isEmpty()) {
                        FeedbackConfig.createDefaultDialog(activity, appVersionName)
                    } else {
                        // Use the configured app id and secret
                        FeedbackConfig.createDialogWithAppCredentials(activity, appVersionName, ixtafenAppId, ixtafenAppSecret)
                    }
                    dismiss()
                }
            } else {
                ratingListener?.onRatingChanged(ratingBar.progress)
                // In-app review is used only when requested and when hasClass reports the
                // ReviewManager class; otherwise the store is opened.
                if (useInAppReview) {
                    if (hasClass("com.google.android.play.core.review.ReviewManager")) {
                        if (feedbackEnabled) {
                            ReviewLauncher.launch(activity)
                            // Dismissal waits 2000 ms after the review launch instead of closing
                            // at once.
                            handler.postDelayed({ dismiss() }, 2000)
                        }
                    } else {
                        if (feedbackEnabled) {
                            openStore(activity)
                            dismiss()
                        }
                    }
                } else {
                    if (feedbackEnabled) {
                        openStore(activity)
                        dismiss()
                    }
                }
            }
        }

        animationPending = true
    }

    fun setFeedbackEnabled(enabled: Boolean): IxtafenRateDialog {
        this.feedbackEnabled = enabled
        return this
    }

    /**
     * Clearing the listener after dismissal drops the reference to the caller's callback; a second
     * dismiss, as from the delayed post, simply clears it again.
     */
    override fun dismiss() {
        super.dismiss()
        ratingListener = null
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // The first focus gain starts the hint, once the dialog is on screen and the bar's width
        // can be read for the hand offset.
        if (animationPending && hasFocus) {
            animationPending = false
            val isRtl = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL
            ivHand.visibility = View.VISIBLE
            animator.apply {
                duration = 1200
                repeatCount = Animation.INFINITE
                repeatMode = Animation.RESTART
                // Example in LTR: an animated value of 3.5 sets progress 3 and moves the hand (3.5
                // - 1) / 5, half the bar width; a value of 1 puts it at 0 and 6 at the full width.
                // In RTL the offset is negated and shifted by one star, so 2 sits at 0 and 7 at
                // minus the full width.
                addUpdateListener {
                    ratingBar.progress = (it.animatedValue as Float).toInt()
                    if (isRtl) {
                        ivHand.translationX = -((it.animatedValue as Float) - 2) / 5 * ratingBar.width
                    } else {
                        ivHand.translationX = ((it.animatedValue as Float) - 1) / 5 * ratingBar.width
                    }
                }
                start()
            }
        }
    }

    fun setIxtafenAppId(ixtafenAppId: String): IxtafenRateDialog {
        this.ixtafenAppId = ixtafenAppId
        return this
    }

    fun setIxtafenAppSecret(ixtafenAppSecret: String): IxtafenRateDialog {
        this.ixtafenAppSecret = ixtafenAppSecret
        return this
    }

    fun setThreshold(threshold: Float): IxtafenRateDialog {
        this.threshold = threshold
        return this
    }

    fun setRatingListener(ratingListener: OnRatingListener?): IxtafenRateDialog {
        this.ratingListener = ratingListener
        return this
    }

    fun setUseInAppReview(useInAppReview: Boolean): IxtafenRateDialog {
        this.useInAppReview = useInAppReview
        return this
    }

    /**
     * Back presses are ignored.
     */
    override fun onBackPressed() {}

}
