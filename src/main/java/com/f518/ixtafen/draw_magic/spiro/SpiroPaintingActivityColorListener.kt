/*
 * Drives the sell-progress widget of SpiroPaintingActivity through a countdown of animation
 * stages, with one listener per stage. Each start records the stage on the activity and restyles
 * the widget for it. Each end that was not cancelled starts the next lower stage, until stage 3
 * finishes by switching the widget to the stage 2 look.
 */
package com.f518.ixtafen.draw_magic.spiro

import android.animation.Animator
import android.graphics.Color
import anim.SimpleAnimatorListener
import com.f518.ixtafen.draw_magic.R

class SpiroPaintingActivityColorListener internal constructor(private val stage: Int, private val activity: SpiroPaintingActivity) : SimpleAnimatorListener() {
    /**
     * Set only by a cancel and never reset in this class, so a cancelled run skips its end
     * handling.
     */
    private var cancelled = false

    override fun onAnimationCancel(animation: Animator) {
        cancelled = true
    }

    override fun onAnimationEnd(animation: Animator) {
        // Example: stage 5 ends and starts stage 4, which ends and starts stage 3, whose end sets
        // stage 2 with no further animation; ends at stage 2 or below do nothing.
        if (!cancelled){
            if (stage>3){
                activity.startSellAnimation(stage - 1)
            }else if (stage==3){
                activity.mBinding.sellAd.setColors(
                    Color.parseColor("#FF47EC12"),
                    Color.parseColor("#FF00FFB7")
                )
                activity.mBinding.sellAdImg.setImageResource(R.drawable.ic_sellart_2ji_3)
                activity.mBinding.sellAd.progress = 1000
                activity.stage = 2
            }
        }
    }

    override fun onAnimationStart(animation: Animator) {
        activity.isAnimating = true
        activity.stage = stage
        activity.incomeHelper.setNextTimestamp(0)
        // Stages other than 3, 4 and 5 share the stage 2 gradient and icon.
        when(stage){
            3->{
                activity.mBinding.sellAd.setColors(
                    Color.parseColor("#FF00FEFF"),
                    Color.parseColor("#FF00A9FF")
                )
                activity.mBinding.sellAdImg.setImageResource(R.drawable.ic_sellart_3ji_3)
            }
            4->{
                activity.mBinding.sellAd.setColors(
                    Color.parseColor("#FFFF25AD"),
                    Color.parseColor("#FFFF0000")
                )
                activity.mBinding.sellAdImg.setImageResource(R.drawable.ic_sellart_4ji_3)
            }
            5->{
                activity.mBinding.sellAd.setColors(
                    Color.parseColor("#FFFF8100"),
                    Color.parseColor("#FFFFEE00")
                )
                activity.mBinding.sellAdImg.setImageResource(R.drawable.ic_sellart_5ji_3)
            }
            else->{
                activity.mBinding.sellAd.setColors(
                    Color.parseColor("#FF47EC12"),
                    Color.parseColor("#FF00FFB7")
                )
                activity.mBinding.sellAdImg.setImageResource(R.drawable.ic_sellart_2ji_3)
            }
        }
        activity.mBinding.sellAd.progress = 1000
    }
}
