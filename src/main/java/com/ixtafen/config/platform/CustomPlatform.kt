package com.ixtafen.config.platform

import android.app.Application
import com.ixtafen.config.EwConfigSDK
import com.ixtafen.config.listener.ConfigListener
import com.ixtafen.config.log.ConfigLog
import com.ixtafen.remote_config.EwAnalyticsSDK
import com.ixtafen.remote_config.EwAnalyticsSDK.ValueSource
import com.ixtafen.remote_config.listener.ListenerRegistry
import com.ixtafen.remote_config.thread.ConfigInitializer
import com.ixtafen.remote_config.value.ConfigValue
import com.ixtafen.remote_config.value.StringConfigValue

internal class CustomPlatform : CachedPlatform() {

    /**
     * Runs on the ConfigInitializer thread, after the 200 ms delay set in initialize; the platform
     * is marked loaded before any listener hears about it.
     */
    private fun notifyParamsLoaded(platform: CustomPlatform, listener: ListenerRegistry<ConfigListener>) {
        platform.markLoaded()
        ConfigLog.info("onParamsLoaded")
        EwAnalyticsSDK.getRemoteConfig()?.onParamsLoaded()
        EwConfigSDK.getParamsLoadedListener()?.onParamsLoaded()
        // Registered listeners are notified last, after the analytics remote config and the global
        // params-loaded listener.
        listener.notifyListeners { onConfigLoaded() }
    }

    override fun getRemoteValue(key: String): ConfigValue? {
        // Returns null when no custom config is set or it has no entry for the key, so callers can
        // fall back to other values.
        return EwConfigSDK.getCustomConfig()?.getString(key)?.let {
            StringConfigValue(ValueSource.REMOTE, it)
        }
    }

    override fun getStorageName(): String {
        return "custom_config_data"
    }

    override fun initialize(application: Application, listener: ListenerRegistry<ConfigListener>) {
        // The base platform is set up first, so the storage named below is ready before the
        // delayed notification runs.
        super.initialize(application, listener)
        val platform = this
        // values come from the app itself, so listeners are notified after a short delay
        ConfigInitializer.postDelayed({ notifyParamsLoaded(platform, listener) }, 200L)
    }
}
