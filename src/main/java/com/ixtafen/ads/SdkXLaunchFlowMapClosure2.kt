/*
 * Adapts SdkX.showPolicy to the launch-step signature; receiver must be the SdkX object, or the
 * cast throws.
 */
package com.ixtafen.ads

import androidx.appcompat.app.AppCompatActivity

internal class SdkXLaunchFlowMapClosure2(private val receiver: Any) : (AppCompatActivity, (Boolean) -> Unit) -> Unit {
    override fun invoke(activity: AppCompatActivity, callback: (Boolean) -> Unit) {
        (receiver as SdkX).showPolicy(activity, callback)
    }
}
