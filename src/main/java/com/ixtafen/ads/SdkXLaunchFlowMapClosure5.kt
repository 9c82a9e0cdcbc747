package com.ixtafen.ads

import androidx.appcompat.app.AppCompatActivity

internal class SdkXLaunchFlowMapClosure5(private val receiver: Any) : (AppCompatActivity, (Boolean) -> Unit) -> Unit {
    override fun invoke(p0: AppCompatActivity, p1: (Boolean) -> Unit) {
        (receiver as SdkX).skipPolicy(p0, p1)
    }
}
