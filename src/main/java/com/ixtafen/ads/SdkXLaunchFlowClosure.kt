/*
 * Task that reads google_app_id through MetaDataReader and gives SdkX a FirebaseAnalytics instance
 * only when isValidId accepts that value.
 */
package com.ixtafen.ads

import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.analytics.FirebaseAnalytics

internal class SdkXLaunchFlowClosure(private val activity: AppCompatActivity) : () -> Unit {

    override fun invoke() {
        val configId = MetaDataReader(activity).get("google_app_id")
        // takeIf yields null for a rejected id, so the let block is skipped.
        configId.takeIf { it.isValidId() }?.let {
            SdkX.setFirebaseAnalytics(FirebaseAnalytics.getInstance(activity))
        }
    }
}
