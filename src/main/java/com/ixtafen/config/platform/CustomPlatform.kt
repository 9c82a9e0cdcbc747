/*
 * Serves config values from the custom config held by EwConfigSDK, through the
 * RemoteConfigPlatform contract. initialize runs the base setup, then schedules notifyParamsLoaded
 * on ConfigInitializer 200 ms later. That step loads params, sets level 2, and then notifies three
 * listeners in order: the analytics remote config, the SDK-wide params listener, and the caller's
 * listener.
 */
package com.ixtafen.config.platform

import android.app.Application
import com.ixtafen.config.EwConfigSDK
import callback.ParamsLoadListener
import logging.DebugLogger
import com.ixtafen.remote_config.EwAnalyticsSDK
import com.ixtafen.config.EwConfigSDK.ValueSource
import com.ixtafen.remote_config.thread.ConfigInitializer
import values.ConfigResult
import values.SdkXValue

internal class CustomPlatform : RemoteConfigPlatform() {
    override val name: String
        get() = "custom"

    private fun notifyParamsLoaded(platform: CustomPlatform, listener: ParamsLoadListener) {
        // loadParams runs before level is raised to 2, so the params are in place before any
        // listener hears about them.
        platform.loadParams()
        platform.level = 2
        DebugLogger.log("onParamsLoaded")
        EwAnalyticsSDK.getRemoteConfig()?.onParamsLoaded()
        EwConfigSDK.paramsLoadedListener?.dispatch()
        listener.notifyListeners { dispatch() }
    }

    override fun fetchValue(key: String): ConfigResult? {
        // If there is no custom config, or the key is missing from it, the result is null instead
        // of a wrapped value.
        return EwConfigSDK.getCustomConfig()?.getString(key)?.let {
            SdkXValue(ValueSource.REMOTE, it)
        }
    }

    override val dataName: String get() {
        return "custom_config_data"
    }

    override fun initialize(application: Application, listener: ParamsLoadListener) {
        super.initialize(application, listener)
        val platform = this
        // values come from the app itself, so listeners are notified after a short delay
        ConfigInitializer.postDelayed({ notifyParamsLoaded(platform, listener) }, 200L)
    }
}
