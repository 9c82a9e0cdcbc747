package com.ixtafen.policy.dialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

/**
 * 勾选框提示动画：动画期间显示高亮背景，结束或取消后隐藏
 */
class ShakeListener(private val background: View) : AnimatorListenerAdapter() {

    override fun onAnimationStart(animation: Animator) {
        background.visibility = View.VISIBLE
    }

    override fun onAnimationEnd(animation: Animator) {
        // Back to the resting state: hidden, and fully opaque for the next run.
        background.visibility = View.INVISIBLE
        background.alpha = 1f
    }

    override fun onAnimationCancel(animation: Animator) {
        background.visibility = View.INVISIBLE
        background.alpha = 1f
    }
}
