/*
 * Animation end listener that sets the given Lottie view to INVISIBLE, so the view is hidden but
 * still takes up its layout space.
 */
package com.f518.ixtafen.draw_magic.activity

import android.animation.Animator
import android.view.View
import com.airbnb.lottie.LottieAnimationView
import listener.AnimationEndListener

class HideOnEndListener(private val view: LottieAnimationView) : AnimationEndListener {
    override fun onAnimationEnd(animation: Animator) {
        view.visibility = View.INVISIBLE
    }
}
