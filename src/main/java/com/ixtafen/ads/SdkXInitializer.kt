/*
 * App Startup entry point with no dependencies: create injects Ads and SdkX into the sdkx library,
 * then initializes SdkX with the Application.
 */
package com.ixtafen.ads

import android.app.Application
import android.content.Context
import androidx.startup.Initializer
import com.ixtafen.sdkx.InternalApi
import com.ixtafen.sdkx.injectAdsComponent
import com.ixtafen.sdkx.injectSdkXComponent

/**
 * 用于Jetpack App Startup进行自动化初始化的组件。
 * @see Ads
 * @see SdkX
 */
@InternalApi
class SdkXInitializer: Initializer<SdkXInitializer> {

    override fun create(context: Context): SdkXInitializer {
        context.init()
        return SdkXInitializer()
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()

    private fun Context.init() {
        injectAdsComponent(Ads)
        injectSdkXComponent(SdkX)
        // Assumes applicationContext is an Application, or the cast throws.
        SdkX.initSdk(applicationContext as Application)
    }
}
