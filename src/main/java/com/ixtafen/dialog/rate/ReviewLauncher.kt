package com.ixtafen.dialog.rate

import android.app.Activity
import com.google.android.play.core.review.ReviewManagerFactory

/**
 * Starts the Play in-app review flow. Play decides whether the review card is really shown, and
 * no result is reported back; a failed request simply shows nothing.
 */
internal object ReviewLauncher {

    fun launch(activity: Activity) {
        val manager = ReviewManagerFactory.create(activity)
        manager.requestReviewFlow().addOnSuccessListener { reviewInfo ->
            manager.launchReviewFlow(activity, reviewInfo)
        }
    }
}
