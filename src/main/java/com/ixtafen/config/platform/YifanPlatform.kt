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
import com.yifants.sdk.SDKAgent

internal class YifanPlatform : CachedPlatform() {
    private fun notifyParamsLoaded(platform: YifanPlatform, listener: ListenerRegistry<ConfigListener>) {
        // Marked loaded before any listener is notified, so lookups made from a callback see the
        // loaded state.
        platform.markLoaded()
        ConfigLog.info("onParamsLoaded")
        EwAnalyticsSDK.getRemoteConfig()?.onParamsLoaded()
        EwConfigSDK.getParamsLoadedListener()?.onParamsLoaded()
        // Registered listeners are notified last, after the analytics and global params-loaded
        // listeners.
        listener.notifyListeners { onConfigLoaded() }
    }

    override fun getRemoteValue(key: String): ConfigValue? {
        // Returns null when SDKAgent has no param for the key.
        return SDKAgent.getOnlineParam(key)?.let {
            StringConfigValue(ValueSource.REMOTE, it)
        }
    }

    override fun getStorageName(): String {
        return "yifan_config_data"
    }

    override fun initialize(application: Application, listener: ListenerRegistry<ConfigListener>) {
        // The base setup runs first, so the cached storage exists before the delayed notification
        // fires.
        super.initialize(application, listener)
        val platform = this
        // the SDK loads its online params itself, so listeners are notified after a short delay
        ConfigInitializer.postDelayed({ notifyParamsLoaded(platform, listener) }, 200L)
    }
}
