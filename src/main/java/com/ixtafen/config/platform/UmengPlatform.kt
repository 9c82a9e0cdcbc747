/*
 * Reads remote config values from Umeng and consults a ConfigCache before Umeng's own values.
 * initialize turns off Umeng's automatic updates, sets up SharedPrefsHelper and sets level 1. It
 * then registers an UmengConfigListener, which activates fetched config and later raises level to
 * 2. The cache is built last and takes its data from Umeng's ew_extra_config value.
 */
package com.ixtafen.config.platform

import android.app.Application
import com.ixtafen.config.core.ConfigCache
import callback.ParamsLoadListener
import logging.DebugLogger
import com.ixtafen.config.EwConfigSDK.ValueSource
import com.ixtafen.remote_config.shared_preferences.SharedPrefsHelper
import values.ConfigResult
import values.SdkXValue
import com.umeng.cconfig.RemoteConfigSettings
import com.umeng.cconfig.UMRemoteConfig

internal class UmengPlatform : RemoteConfigPlatform() {
    override val name: String
        get() = "umeng"

    private var cache: ConfigCache? = null

    override fun fetchValue(key: String): ConfigResult? {
        // A value found in the cache wins over Umeng's own. Before initialize has run the cache is
        // null, so only Umeng is asked.
        cache?.getValue(key)?.also { return it }
        UMRemoteConfig.getInstance()?.getConfigValue(key)?.also {
            return SdkXValue(ValueSource.REMOTE, it)
        }
        return null
    }

    override val dataName: String get() {
        return "umeng_config_data"
    }

    override fun initialize(application: Application, listener: ParamsLoadListener) {
        super.initialize(application, listener)
        DebugLogger.log("initialize Umeng Remote Config")
        val config = UMRemoteConfig.getInstance()
        config.setConfigSettings(RemoteConfigSettings.Builder().setAutoUpdateModeEnabled(false).build())
        SharedPrefsHelper.init(application)
        level = 1
        config.setOnNewConfigfecthed(UmengConfigListener(config, this, listener))
        cache = ConfigCache(application) {
            // If ew_extra_config is absent, the cache is handed an empty string.
            UMRemoteConfig.getInstance()?.getConfigValue("ew_extra_config") ?: ""
        }
    }
}
