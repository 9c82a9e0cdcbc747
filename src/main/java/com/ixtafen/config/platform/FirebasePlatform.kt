/*
 * Loads Firebase Remote Config as a RemoteConfigPlatform. Lookups that match no filter go to
 * fetchValue, which reads the activated Firebase value.
 */
package com.ixtafen.config.platform

import android.app.Application
import callback.ParamsLoadListener
import com.ixtafen.util.MainHandler
import com.ixtafen.config.EwConfigSDK
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import values.ConfigResult
import values.FirebaseValue
import logging.DebugLogger

class FirebasePlatform : RemoteConfigPlatform() {
    override val name: String
        get() = "firebase"

    override val dataName: String?
        get() = "firebase_config_data"

    override fun initialize(application: Application, listener: ParamsLoadListener) {
        super.initialize(application, listener)
        // Level is 1 while fetching and becomes 2 only after fetch and activate both succeed. If
        // either fails, no success listener runs, so level stays 1 and no load notification is
        // sent.
        level = 1

        DebugLogger.log("initialize Firebase Remote Config")
        val builder = FirebaseRemoteConfigSettings.Builder()
        // Evaluates to 3600 seconds between fetches.
        builder.setMinimumFetchIntervalInSeconds(3600 * 1000 / 1000)
        val firebase = FirebaseRemoteConfig.getInstance()
        firebase.setConfigSettingsAsync(builder.build())
        firebase.fetch().addOnSuccessListener {
            firebase.activate().addOnSuccessListener {
                loadParams()
                level = 2
                DebugLogger.log("firebase初始化成功!")
                // Listeners and the SDK are notified on the main handler, only after params_config
                // has been parsed.
                MainHandler.postRunnable {
                    DebugLogger.log("onParamsLoaded")
                    listener.notifyListeners {
                        dispatch()
                    }
                    EwConfigSDK.notifyParamsLoaded()
                }
            }
        }
    }

    override fun fetchValue(key: String): ConfigResult {
        val value = FirebaseRemoteConfig.getInstance().getValue(key)
        return FirebaseValue(value)
    }
}
