/*
 * Hides the press animation view once the animator finishes; INVISIBLE keeps its layout space, so
 * surrounding views do not shift.
 */
package com.f518.ixtafen.draw_magic.spiro

import android.animation.Animator
import android.view.View
import android.animation.AnimatorListenerAdapter

class SpiroPaintingActivityHideListener internal constructor(private val activity: SpiroPaintingActivity) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        activity.mBinding.lottiePress.visibility = View.INVISIBLE
    }
}
