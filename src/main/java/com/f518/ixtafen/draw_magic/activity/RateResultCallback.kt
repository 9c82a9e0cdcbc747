/*
 * Starts the Play in-app review flow once the review request has been answered.
 */
package com.f518.ixtafen.draw_magic.activity

import android.app.Activity
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager

class RateResultCallback(
    private val manager: ReviewManager,
    private val activity: Activity,
) : OnSuccessListener<ReviewInfo> {
    override fun onSuccess(info: ReviewInfo) {
        manager.launchReviewFlow(activity, info)
    }
}
