/*
 * Records policy acceptance under isAcceptPolicy2 in the ads preferences, then reports success.
 */
package com.ixtafen.ads

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.edit

internal class SdkXShowPolicyClosure(
    private val activity: AppCompatActivity,
    private val callback: (Boolean) -> Unit
) : () -> Unit {
    override fun invoke() {
        activity.getAdsPreferences().edit {
            putBoolean("isAcceptPolicy2", true)
        }
        // The edit uses apply by default, so the write may still be pending when the callback
        // runs.
        callback(true)
    }
}
