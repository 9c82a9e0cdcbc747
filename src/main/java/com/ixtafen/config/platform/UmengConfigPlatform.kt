/*
 * Adapts the Umeng remote config client to the shared RemoteConfigPlatform contract. initialize
 * runs the base setup first, turns off the client's automatic updating, adds an A/B test version
 * entry to the debugger, sets level to 1, and then registers a status listener. fetchValue reads a
 * key directly from the client singleton each time and wraps the value as a remote-sourced result.
 */
package com.ixtafen.config.platform

import android.app.Application
import com.ixtafen.config.EwConfigSDK
import com.ixtafen.config.debugger.Debugger
import com.umeng.cconfig.RemoteConfigSettings
import com.umeng.cconfig.UMRemoteConfig
import com.umeng.cconfig.listener.OnConfigStatusChangedListener
import callback.ParamsLoadListener
import logging.DebugLogger
import values.ConfigResult
import values.SdkXValue

/**
 * 友盟参数管理
 */
internal class UmengConfigPlatform : RemoteConfigPlatform() {
    override val name: String
        get() = "umeng"
    override val dataName: String
        get() = "umeng_config_data"

    override fun initialize(application: Application, listener: ParamsLoadListener) {
        super.initialize(application, listener)
        DebugLogger.log("initialize Umeng Remote Config")
        val umRemoteConfig = UMRemoteConfig.getInstance()
        // Automatic updating is switched off, so the client does not refresh values on its own.
        val configSettings: RemoteConfigSettings =
            RemoteConfigSettings.Builder().setAutoUpdateModeEnabled(false).build()
        umRemoteConfig.setConfigSettings(configSettings)

        Debugger.addAbTestVersion()
        level = 1

        umRemoteConfig.setOnNewConfigfecthed(object : OnConfigStatusChangedListener {
            override fun onFetchComplete() {
            }

            override fun onActiveComplete() {
            }

            fun onFail(message: String) {
                DebugLogger.log("The Umeng Remote Config Fetch Report $message")
            }
        })
    }

    override fun fetchValue(key: String): ConfigResult? {
        // A null client instance and a missing value both give null rather than a wrapped result,
        // so callers can tell an absent key from a value the platform supplied.
        val value = UMRemoteConfig.getInstance()?.getConfigValue(key) ?: return null
        return SdkXValue(EwConfigSDK.ValueSource.REMOTE, value)
    }
}
