/*
 * Task that calls Ads.show with the activity captured at construction.
 */
package com.ixtafen.ads

import androidx.appcompat.app.AppCompatActivity

internal class SdkXRunSequenceClosure2(private val activity: AppCompatActivity) : () -> Unit {
    override fun invoke() {
        Ads.show(activity)
    }
}
