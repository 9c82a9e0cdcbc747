/*
 * Offers static lookups gated by two flags. Remote config values and event properties are fetched
 * only while the matching flag is on; otherwise the given fallback is returned.
 */
package com.ixtafen.remote_config

import com.ixtafen.config.EwConfigSDK
import com.ixtafen.event.EwEventSDK
import com.ixtafen.remote_config.manager.RemoteConfigManager

object EwAnalyticsSDK {
    /**
     * Starts as null and is returned unchanged by getRemoteConfig.
     */
    private var remoteConfig: RemoteConfigManager? = null
    /**
     * Both flags start true, so by default lookups go to EwConfigSDK and EwEventSDK.
     */
    private var remoteEnabled = true
    private var localEnabled = true

    /**
     * Supported RemoteConfig Platforms
     *
     * [CONFIG_JSON_notSupportYet] not support now
     * [CUSTOM] custom platform
     */
    enum class RemoteSource {
        FIREBASE,
        UMENG,
        YIFAN,
        CONFIG_JSON_notSupportYet,
        CUSTOM
    }

    /**
     * Supported Event Platforms
     */
    enum class AnalyticsPlatform {
        FIREBASE,
        UMENG,
        YIFAN
    }

    enum class ValueSource {
        STATIC,
        LOCAL,
        REMOTE,
    }

    /**
     * The block is evaluated only when the flag is on, so a disabled source is not queried at all.
     */
    private fun <T> resolveRemote(value: T, block: () -> T): T {
        return if (remoteEnabled) block.invoke() else value
    }

    private fun <T> resolveLocal(value: T, block: () -> T): T {
        return if (localEnabled) block.invoke() else value
    }

    @JvmStatic
    fun getStringValue(key: String, defaultValue: String): String {
        return resolveRemote(defaultValue) {
            EwConfigSDK.getStringValue(key, defaultValue)
        }
    }

    @JvmStatic
    fun propertyValue(name: String): String? {
        // With local lookup off, this returns null rather than a property value.
        return resolveLocal(null) {
            EwEventSDK.getProperty(name)
        }
    }

    fun getRemoteConfig(): RemoteConfigManager? {
        return remoteConfig
    }
}
