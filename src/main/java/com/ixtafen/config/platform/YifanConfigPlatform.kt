/*
 * Adapts the YFRemoteConfig client to the RemoteConfigPlatform contract. initialize runs the base
 * setup, disables automatic updates, records a Yifan version entry in the debugger, sets level to
 * 1, and then attaches a listener. fetchValue queries the client singleton on every call rather
 * than keeping values locally.
 */
package com.ixtafen.config.platform

import android.app.Application
import com.ixtafen.config.EwConfigSDK
import com.ixtafen.config.debugger.Debugger
import com.fineboost.sdk.cconfig.RemoteConfigSettings
import com.fineboost.sdk.cconfig.YFRemoteConfig
import com.fineboost.sdk.cconfig.listener.ConfigStatusChangedListener
import callback.ParamsLoadListener
import logging.DebugLogger
import values.ConfigResult
import values.SdkXValue

/**
 * Yifan参数管理
 */
internal class YifanConfigPlatform : RemoteConfigPlatform() {
    override val name: String
        get() = "yifan"
    override val dataName: String
        get() = "yifan_config_data"

    override fun initialize(application: Application, listener: ParamsLoadListener) {
        super.initialize(application, listener)
        DebugLogger.log("initialize Yifan Remote Config")
        val umRemoteConfig = YFRemoteConfig.getInstance()
        val configSettings = RemoteConfigSettings.Builder()
            .setAutoUpdateModeEnabled(false)
            .build()
        umRemoteConfig.setConfigSettings(configSettings)

        Debugger.addYfVersion()
        level = 1

        // Only failures produce output: the failure message is logged, and the start and success
        // callbacks do nothing.
        umRemoteConfig.setOnNewConfigfecthed(object : ConfigStatusChangedListener {
            override fun onStart() {
            }

            override fun onSuccess(updateStatus: Int) {
            }

            override fun onFail(message: String) {
                DebugLogger.log("The Yifan Remote Config Fetch Report $message")
            }
        })
    }

    override fun fetchValue(key: String): ConfigResult? {
        // Returns null when the singleton or the key's value is null. Otherwise the raw value is
        // tagged with the REMOTE source, the same way the Umeng platform does it.
        val value = YFRemoteConfig.getInstance()?.getConfigValue(key) ?: return null
        return SdkXValue(EwConfigSDK.ValueSource.REMOTE, value)
    }
}
