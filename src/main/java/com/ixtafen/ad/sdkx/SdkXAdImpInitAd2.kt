/*
 * Opens the Ads debugger on the StatePool "curActivity" value, skipping it when that value isn't
 * an Activity.
 */
package com.ixtafen.ad.sdkx

import android.app.Activity
import android.content.Context
import com.ixtafen.pool.StatePool
import com.ixtafen.sdkx.Ads

object SdkXAdImpInitAd2 : (Context) -> Unit {
    override fun invoke(it: Context) {
        (StatePool.readValue("curActivity") as? Activity)?.also(Ads::showDebugger)
    }
}
