/*
 * Switches ZbActivity from playback to its result view when the progress animation ends: it hides
 * the play and lottie views, keeps the last frame as a still image and reveals the scroll view.
 */
package com.f518.ixtafen.draw_magic.activity

import android.animation.Animator
import android.view.View
import android.widget.ImageView
import listener.AnimationEndListener
import com.f518.ixtafen.draw_magic.R

/**
 * 播放进度动画结束监听
 */
class PlayProgressEndListener(private val activity:ZbActivity): AnimationEndListener {

    override fun onAnimationEnd(animation: Animator) {
        // Marks the activity as exiting before the views change.
        activity.exiting = true
        activity.playView.visibility = View.INVISIBLE
        activity.looperLottie.visibility = View.INVISIBLE
        activity.endLottie.visibility = View.INVISIBLE
        // The play view's current bitmap is copied into the image view, so the final frame stays
        // visible after the play view is hidden.
        activity.findViewById<ImageView>(R.id.img).setImageBitmap(activity.playView.bitmap)
        activity.rotateCircles()
        activity.findViewById<View>(R.id.scroll_view).visibility = View.VISIBLE
        // GONE rather than INVISIBLE, so the close view also gives up its layout space.
        activity.closeView.visibility = View.GONE
    }

}
