package com.ixtafen.config.platform

import android.app.Application
import com.ixtafen.config.EwConfigSDK
import com.ixtafen.config.listener.ConfigListener
import com.ixtafen.config.log.ConfigLog
import com.ixtafen.config.util.IxtafenParse
import com.ixtafen.config.util.FileUtil
import com.ixtafen.config.util.HttpUtil
import com.ixtafen.remote_config.EwAnalyticsSDK
import com.ixtafen.remote_config.listener.ListenerRegistry
import com.ixtafen.remote_config.thread.ConfigInitializer
import com.ixtafen.remote_config.value.ConfigEntry
import com.ixtafen.remote_config.value.ConfigValue
import org.json.JSONObject
import java.io.File

internal class IxtafenPlatform : BasePlatform() {

    private val parser = IxtafenParse().apply {
        setOnFilterMatched { k, v -> this@IxtafenPlatform.onParsedValue(k, v) }
    }

    // applies the cached file first, then the downloaded config, which also replaces the cache
    private fun loadRemoteConfig(dir: File, platform: IxtafenPlatform, listener: ListenerRegistry<ConfigListener>) {
        // The cache file lives in the ew_config directory created in initialize.
        val file = File(dir, "remote_config.json")
        if (file.exists()) {
            FileUtil.readText(file)?.also {
                try {
                    // A corrupt or unreadable cache is skipped silently so that the network fetch
                    // is still tried.
                    platform.parser.applyRemoteConfig(JSONObject(it))
                } catch (ignored: Exception) {}
            }
        }
        // If the fetch returns null, listeners are never notified and the load state stays 1.
        val json = HttpUtil.fetchJson("")
        if (json != null) {
            // An empty JSON object neither overwrites the cache nor is applied, but still counts
            // as a successful load.
            if (json.length() > 0) {
                // The cache is written before parsing, so a reply that fails to apply is still
                // kept for the next start.
                FileUtil.writeText(json.toString(), file)
                try {
                    platform.parser.applyRemoteConfig(json)
                } catch (ignored: Exception) {}
            }
            ConfigLog.info("initialize Ixtafen Json File Remote Config Success!")
            // Runs on a background thread, so notification is posted to the ConfigInitializer
            // thread.
            ConfigInitializer.post { notifyParamsLoaded(platform, listener) }
        }
    }

    private fun notifyParamsLoaded(platform: IxtafenPlatform, listener: ListenerRegistry<ConfigListener>) {
        // State 2 marks loading as finished; initialize sets 1 while the fetch is running.
        platform.setLoadState(2)
        ConfigLog.info("onParamsLoaded")
        EwAnalyticsSDK.getRemoteConfig()?.onParamsLoaded()
        EwConfigSDK.getParamsLoadedListener()?.onParamsLoaded()
        listener.notifyListeners { onConfigLoaded() }
    }

    override fun getBooleanValue(key: String): Boolean? {
        // Always null here, so boolean lookups never come from this platform directly.
        return null
    }

    override fun getRemoteValue(key: String): ConfigValue? {
        return parser.evaluate(key)
    }

    override fun getStorageName(): String {
        return "ixtafen_config_data"
    }

    override fun initialize(application: Application, listener: ListenerRegistry<ConfigListener>) {
        super.initialize(application, listener)
        ConfigLog.info("initialize Ixtafen Remote Config")
        val dir = File(application.filesDir, "ew_config")
        // The directory must exist before loadRemoteConfig writes the cache file into it.
        if (!dir.exists()) dir.mkdirs()
        setLoadState(1)
        val platform = this
        // File and network I/O run off the calling thread.
        Thread{
            loadRemoteConfig(dir, platform, listener)
        }.start()
    }

    /**
     * Values come only from the parser, so writes are ignored.
     */
    override fun putValue(key: String, value: ConfigEntry, isRemote: Boolean) = Unit
}
