/*
 * Shows a five-second countdown, then a loading animation, and then tries to show an interstitial
 * ad; a main-thread handler drives every step. Each tick is a what-0 message that lowers
 * secondsLeft and reschedules itself a second later, until an ad is shown or the dialog is
 * dismissed. Before zero, a tap on the content dismisses the dialog. From zero on, outside touches
 * no longer cancel it and every key is consumed. The caller's dismiss listener is kept separately
 * and is called from the internal dismiss hook, which also stops the animation.
 */
package com.ixtafen.draw_magic.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.airbnb.lottie.LottieAnimationView
import com.ixtafen.ad.base.AdManager
import com.f518.ixtafen.draw_magic.R
import com.f518.ixtafen.draw_magic.ad.Interstitial

class CountdownDialog(
    private val activity: FragmentActivity,
) : BaseDialog(activity), Handler.Callback {

    /**
     * Set by the dismiss hook; a pending tick that sees it returns without rescheduling, which
     * ends the loop.
     */
    private var dismissed = false
    private var adShown = false
    private val handler = Handler(Looper.getMainLooper(), this)
    private val countdownText: TextView
    private val messageText: TextView
    private val subMessageText: TextView
    private val loadingView: LottieAnimationView

    private var dismissEnabled = true
    private var secondsLeft = 5
    private var dismissListener: DialogInterface.OnDismissListener? = null

    init {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.dialog_game_wait, null, false)
        view.setOnClickListener { dismissIfEnabled(it) }

        countdownText = view.findViewById(R.id.countdown)
        messageText = view.findViewById(R.id.msg)
        subMessageText = view.findViewById(R.id.msg_2)
        loadingView = view.findViewById(R.id.lottie_loading)
        // secondsLeft is not yet initialized here, so the starting value is written directly
        countdownText.text = "5"

        handler.sendEmptyMessageDelayed(0, 1000)
        countdownText.visibility = View.VISIBLE
        loadingView.visibility = View.INVISIBLE
        // Calls the base setter directly, because this class's override would store the hook as
        // the caller's listener.
        super.setOnDismissListener { onDismissed(it) }

        setContentView(view, ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT)
        )
    }

    private fun setFullscreenFlags() {
        window!!.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
        )
    }

    private fun dismissIfEnabled(v: View) {
        if (dismissEnabled) dismiss()
    }

    private fun onDismissed(dialog: DialogInterface) {
        dismissListener?.onDismiss(dialog)
        dismissed = true
        if (loadingView.isAnimating) loadingView.cancelAnimation()
    }

    /**
     * Returns true for every key, so back presses no longer close the dialog once this listener is
     * installed at zero.
     */
    private fun consumeBackKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        return true
    }

    private fun loadHotAd() {
        AdManager.dismissInterstitial("hot")
    }

    private fun loadDefaultAd() {
        AdManager.dismissInterstitial()
    }

    /**
     * Trace from secondsLeft 5. Ticks at one to four seconds show 4 down to 1. The fifth tick
     * reaches 0 and switches to loading. The sixth, at -1, makes the first ad attempt; if no ad
     * shows, later ticks at -2, -3 and so on retry once a second.
     */
    override fun handleMessage(msg: Message): Boolean {
        if (msg.what != 0) return false
        if (dismissed) return true
        val i = --secondsLeft
        when {
            i > 0 -> {
                countdownText.text = i.toString()
            }
            i == 0 -> {
                messageText.setText(R.string.ad_loading)
                countdownText.visibility = View.INVISIBLE
                loadingView.visibility = View.VISIBLE
                subMessageText.visibility = View.INVISIBLE
                setCanceledOnTouchOutside(false)
                setOnKeyListener { dialog, keyCode, event -> consumeBackKey(dialog, keyCode, event) }
                dismissEnabled = false
            }
            else -> {
                val interstitial = Interstitial.GAME_WAIT
                if (interstitial.showHotAd(activity)) {
                    adShown = true
                    AdManager.dismissInterstitial("hot")
                    AdManager.loadInterstitial(activity, "hot")
                    AdManager.attachDialogToInterstitial(this, activity.supportFragmentManager, "hot")
                    // After an ad is shown, the method returns before rescheduling, so the ticks
                    // stop. Three seconds later, the hot interstitial is dismissed.
                    handler.postDelayed({ loadHotAd() }, 3000)
                    return true
                }

                if (interstitial.showAd(activity)) {
                    adShown = true
                    AdManager.dismissInterstitial()
                    AdManager.attachDialogToInterstitial(this, activity.supportFragmentManager)
                    handler.postDelayed({ loadDefaultAd() }, 3000);
                    return true
                }
            }
        }

        handler.sendEmptyMessageDelayed(0, 1000)
        return true
    }

    /**
     * True once either ad branch has reported a shown ad; it is never reset.
     */
    fun isAdShown() = adShown

    override fun onCreate(savedInstanceState: Bundle?) {
        setFullscreenFlags()
        super.onCreate(savedInstanceState)
    }

    /**
     * Keeps the caller's listener: the fragment the ad layer wraps the dialog in once the ad shows
     * sets its own listener, then null, and neither may take the caller's place.
     */
    override fun setOnDismissListener(listener: DialogInterface.OnDismissListener?) {
        if (dismissListener == null) dismissListener = listener
    }

    override fun show() {
        window?.decorView?.setPadding(0, 0, 0, 0)
        val params = window!!.attributes
        // Adds FLAG_DIM_BEHIND to the existing window flags, keeping the others.
        params.flags = params.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
        params.dimAmount = .7f
        window!!.attributes = params
        super.show()
    }

}
