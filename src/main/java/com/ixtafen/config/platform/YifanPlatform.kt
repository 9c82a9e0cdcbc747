/*
 * Serves config values from the Yifan SDK's online params, tagged as remote. initialize runs the
 * base setup, then schedules notifyParamsLoaded on ConfigInitializer 200 ms later. That step loads
 * params, sets level 2, and then notifies three listeners in order: the analytics remote config,
 * the SDK-wide params listener, and the caller's listener.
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
import com.yifants.sdk.SDKAgent

internal class YifanPlatform : RemoteConfigPlatform() {
    override val name: String
        get() = "yifan"

    private fun notifyParamsLoaded(platform: YifanPlatform, listener: ParamsLoadListener) {
        // Params are loaded before level becomes 2, so listeners see them already in place.
        platform.loadParams()
        platform.level = 2
        DebugLogger.log("onParamsLoaded")
        EwAnalyticsSDK.getRemoteConfig()?.onParamsLoaded()
        EwConfigSDK.paramsLoadedListener?.dispatch()
        listener.notifyListeners { dispatch() }
    }

    override fun fetchValue(key: String): ConfigResult? {
        // A null online param gives a null result instead of a wrapped value.
        return SDKAgent.getOnlineParam(key)?.let {
            SdkXValue(ValueSource.REMOTE, it)
        }
    }

    override val dataName: String get() {
        return "yifan_config_data"
    }

    override fun initialize(application: Application, listener: ParamsLoadListener) {
        super.initialize(application, listener)
        val platform = this
        // the SDK loads its online params itself, so listeners are notified after a short delay
        ConfigInitializer.postDelayed({ notifyParamsLoaded(platform, listener) }, 200L)
    }
}
