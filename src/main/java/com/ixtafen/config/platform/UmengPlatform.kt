package com.ixtafen.config.platform

import android.app.Application
import com.ixtafen.config.core.ConfigCache
import com.ixtafen.config.listener.ConfigListener
import com.ixtafen.config.log.ConfigLog
import com.ixtafen.remote_config.EwAnalyticsSDK.ValueSource
import com.ixtafen.remote_config.listener.ListenerRegistry
import com.ixtafen.remote_config.shared_preferences.SharedPrefsHelper
import com.ixtafen.remote_config.value.ConfigValue
import com.ixtafen.remote_config.value.StringConfigValue
import com.umeng.cconfig.RemoteConfigSettings
import com.umeng.cconfig.UMRemoteConfig

internal class UmengPlatform : CachedPlatform() {

    private var cache: ConfigCache? = null

    override fun getRemoteValue(key: String): ConfigValue? {
        // Values from the ew_extra_config cache take priority over individual Umeng keys.
        cache?.getValue(key)?.also { return it }
        UMRemoteConfig.getInstance()?.getConfigValue(key)?.also {
            return StringConfigValue(ValueSource.REMOTE, it)
        }
        return null
    }

    override fun getStorageName(): String {
        return "umeng_config_data"
    }

    override fun initialize(application: Application, listener: ListenerRegistry<ConfigListener>) {
        super.initialize(application, listener)
        ConfigLog.info("initialize Umeng Remote Config")
        val config = UMRemoteConfig.getInstance()
        // Auto-update is off, so new values arrive only through the fetched-config callback set
        // below.
        config.setConfigSettings(RemoteConfigSettings.Builder().setAutoUpdateModeEnabled(false).build())
        // Initialised before ConfigCache, which is built with the same application.
        SharedPrefsHelper.init(application)
        // Loading is marked as started before the listener is set, so a callback cannot arrive
        // ahead of this state.
        setLoadState(1)
        config.setOnNewConfigfecthed(UmengConfigListener(config, this, listener))
        cache = ConfigCache(application) {
            // An absent ew_extra_config is passed to the cache as an empty string.
            UMRemoteConfig.getInstance()?.getConfigValue("ew_extra_config") ?: ""
        }
    }
}
