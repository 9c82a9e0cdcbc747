/*
 * End listener of the loading bar's finishing animation: the main content is attached once the
 * bar has reached its end.
 */
package com.f518.ixtafen.draw_magic.activity

import android.animation.Animator
import listener.AnimationEndListener

class AddUiAnimatorListener(private val activity: MainActivity) : AnimationEndListener {
    override fun onAnimationEnd(animation: Animator) {
        activity.attachMainContent()
    }
}
