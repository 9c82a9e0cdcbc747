/*
 * Loads the ixtafen config from two sources, a JSON file cached under the app's files directory
 * and a network fetch, and feeds both into an IxtafenParse instance that answers getValue.
 * initialize creates the ew_config directory, sets level 1 and starts a thread that runs
 * loadRemoteConfig. When the fetch returns, notifyParamsLoaded is posted to ConfigInitializer; it
 * sets level 2 and notifies listeners. Keys that match the parser's filter are passed to
 * reportProperty.
 */
package com.ixtafen.config.platform

import android.app.Application
import com.ixtafen.config.EwConfigSDK
import callback.ParamsLoadListener
import logging.DebugLogger
import com.ixtafen.config.util.IxtafenParse
import com.ixtafen.config.util.FileUtil
import com.ixtafen.config.util.HttpUtil
import com.ixtafen.remote_config.EwAnalyticsSDK
import com.ixtafen.remote_config.thread.ConfigInitializer
import values.ConfigResult
import values.ConfigValue
import org.json.JSONObject
import java.io.File

internal class IxtafenPlatform : ConfigPlatform() {
    override val name: String
        get() = "ixtafen"

    private val parser = IxtafenParse().apply {
        setOnFilterMatched { k, v -> this@IxtafenPlatform.reportProperty(k, v, false, null) }
    }

    // applies the cached file first, then the downloaded config, which also replaces the cache
    private fun loadRemoteConfig(dir: File, platform: IxtafenPlatform, listener: ParamsLoadListener) {
        val file = File(dir, "remote_config.json")
        if (file.exists()) {
            FileUtil.readText(file)?.also {
                try {
                    // A cached file that fails to parse is skipped, so the downloaded config can
                    // still be applied.
                    platform.parser.applyRemoteConfig(JSONObject(it))
                } catch (ignored: Exception) {}
            }
        }
        val json = HttpUtil.fetchJson("")
        if (json != null) {
            // An empty object neither overwrites the cache nor reaches the parser, yet listeners
            // are still notified below. A null result posts nothing and leaves level at 1.
            if (json.length() > 0) {
                // The cache is written before parsing, so the file is replaced even if applying
                // the response throws.
                FileUtil.writeText(json.toString(), file)
                try {
                    platform.parser.applyRemoteConfig(json)
                } catch (ignored: Exception) {}
            }
            DebugLogger.log("initialize Ixtafen Json File Remote Config Success!")
            ConfigInitializer.post { notifyParamsLoaded(platform, listener) }
        }
    }

    private fun notifyParamsLoaded(platform: IxtafenPlatform, listener: ParamsLoadListener) {
        platform.level = 2
        DebugLogger.log("onParamsLoaded")
        EwAnalyticsSDK.getRemoteConfig()?.onParamsLoaded()
        EwConfigSDK.paramsLoadedListener?.dispatch()
        listener.notifyListeners { dispatch() }
    }

    override fun getBoolean(key: String): Boolean? {
        return null
    }

    override fun getValue(key: String): ConfigResult? {
        return parser.getParameter(key)
    }

    override val dataName: String get() {
        return "ixtafen_config_data"
    }

    override fun initialize(application: Application, listener: ParamsLoadListener) {
        super.initialize(application, listener)
        DebugLogger.log("initialize Ixtafen Remote Config")
        val dir = File(application.filesDir, "ew_config")
        if (!dir.exists()) dir.mkdirs()
        level = 1
        val platform = this
        // File and network work run off the calling thread, so initialize returns while level is
        // still 1.
        Thread{
            loadRemoteConfig(dir, platform, listener)
        }.start()
    }

    override fun applyValue(key: String, value: ConfigValue, force: Boolean) = Unit
}
