/*
 * Resolves each config key by ranking several sources: an override, the remote platform, the value
 * saved by an earlier lookup, the bundled default and the caller's static default. lookup tries
 * findOverride first and then platform.getValue. Only results ranked below FORCE_ADB are
 * reconciled with the saved value. In that step, platform.getBoolean(key) decides whether a remote
 * change wins, the saved value stays, or the app listener decides. Winners that are saveAble go
 * through set, which rewrites the whole JSON into preferences. saving and pendingKeys make a call
 * that arrives during a write only queue its key.
 */
package com.ixtafen.config.core

import android.app.Application

import androidx.core.content.edit
import callback.ParamsLoadListener
import prefs.PreferenceStore
import app.config.LibVersion
import com.ixtafen.config.EwConfigSDK
import com.ixtafen.config.EwConfigSDK.ValueSource
import com.ixtafen.config.debugger.Debugger
import values.ConfigResult
import values.ConfigValue
import values.SdkXValue
import logging.DebugLogger

import org.json.JSONObject

/**
 * Keeps every chosen value in one JSON object stored under platform.dataName, mirrored in cache
 * so reads never touch preferences.
 */
internal class PrefsDataManager(application: Application
                                , source: EwConfigSDK.RemoteSource
                                , listener: ParamsLoadListener):
    // 平台类型编号
    DataManager(when(source) {
        EwConfigSDK.RemoteSource.FIREBASE -> 1
        EwConfigSDK.RemoteSource.UMENG -> 2
        EwConfigSDK.RemoteSource.YIFAN -> 3
        EwConfigSDK.RemoteSource.SDKX -> 4
    }) {

    // The !! throws during construction if the store returns null for this name.
    private val preferences = PreferenceStore.getPreferences("ew_analytics")!!
    private val cache = HashMap<String, String>()
    // Keys whose cache value changed while a write was running; the next set copies them into
    // savedJson.
    private val pendingKeys = HashSet<String>()
    private var saving = false

    // Live copy of the stored JSON. set mutates it and serialises the whole object on every write.
    private val savedJson: JSONObject

    init {
        var str = preferences.getString(platform.dataName, "{}") ?: "{}"
        // An empty stored object is exactly "{}", which has length 2. When the last recorded
        // library version is below 42, data stored under "config_data" is copied to the platform
        // key, provided it is not empty.
        if (LibVersion.lastVersion < 42 && str.length == 2) {
            str = preferences.getString("config_data", "{}") ?: "{}"
            if (str.length > 2) {
                // edit(false) applies asynchronously, and the old "config_data" entry is left in
                // place.
                preferences.edit(false) {
                    putString(platform.dataName, str)
                }
            }
        }

        // Unparseable stored text falls back to an empty object. The next set then writes only the
        // keys saved from that point on.
        savedJson = try {
            JSONObject(str)
        } catch (e: Exception) {
            JSONObject()
        }

        // optString turns non-string entries into text, so cache holds only strings.
        savedJson.keys().forEach { key ->
            cache[key] = savedJson.optString(key)
        }

        platform.initialize(application, listener)
    }

    override fun lookup(key: String, staticDefValue: String?): ConfigValue {
        DebugLogger.current()?.log("开始获取参数[$key]")

        // The previously saved value, wrapped as LOCAL_SAVED; null if this key was never saved.
        val localValue: SdkXValue? = getLocalValue(key)?.run { SdkXValue(ValueSource.LOCAL_SAVED, this) }

        var useValue: ConfigResult? = findOverride(key)
        if (useValue == null) {
            useValue = platform.getValue(key)
            // Blank remote text such as "" or "  " counts as no remote value.
            if (useValue?.value.isNullOrBlank()) {
                useValue = null
            }
        }

        // Results ranked FORCE_ADB or higher skip all reconciliation and saving, and are returned
        // as they are.
        if (useValue == null || useValue.source.value < ValueSource.FORCE_ADB.value) {
            if (localValue == null) {
                val remoteValue = useValue
                if (useValue == null) {
                    // 本地配置值
                    val localConfigValue =
                        DefaultConfigLoader.defaultConfigs[key]?.run { SdkXValue(ValueSource.LOCAL_CONFIG, this) }

                    // With no saved value and no remote value, the bundled default is used, or
                    // otherwise the static default.
                    useValue = localConfigValue
                        // 应用默认值
                        ?: SdkXValue(ValueSource.STATIC, staticDefValue)
                }

                // 回调监听, 应用可限定取值
                if (platform.getBoolean(key) != true || remoteValue == null) {
                    // Runs when there is no remote value or the platform does not flag the key as
                    // true. The listener receives the value tagged FORCE_APP and locked. Any
                    // override it registers replaces the value.
                    useValue.isLocked = true
                    useValue.changeSource(ValueSource.FORCE_APP)
                    EwConfigSDK.listener?.onValueLoaded(key, useValue)
                    useValue.isLocked = false
                    val override = useValue.findOverride()
                    if (override != null) {
                        useValue = override
                    }
                }

                // Empty values are not stored, so such a key stays unsaved and takes this branch
                // again on the next lookup.
                if (useValue.source.saveAble && useValue.value.isNotEmpty()) {
                    set(key, useValue.value)
                }

            } else {
                // A saved value with no competing source is reused. If the remote value equals the
                // saved one, or ranks below REMOTE, a saveAble result is written again.
                if (useValue == null) {
                    useValue = localValue
                } else if (useValue.source.value >= ValueSource.REMOTE.value && localValue.value != useValue.value) {
                    // A remote value differs from the saved one. true makes the remote value win
                    // and be saved. false keeps the saved value. null hands the choice to the
                    // listener. The first two cases are reported as FORCE_REMOTE.
                    when (platform.getBoolean(key)) {
                        true -> {
                            EwConfigSDK.listener?.onValueChanged(key, useValue, localValue)

                            if (useValue.source.saveAble) {
                                set(key, useValue.value)
                            }

                            useValue = SdkXValue(ValueSource.FORCE_REMOTE, useValue.value)
                        }
                        false -> useValue = localValue.apply { overrideSource(ValueSource.FORCE_REMOTE) }
                        else -> {
                            // 回调监听, 应用可限定取值
                            useValue.isLocked = true
                            useValue.changeSource(ValueSource.FORCE_APP)
                            EwConfigSDK.listener?.onValueChanged(key, useValue, localValue)
                            useValue.isLocked = false
                            val override = useValue.findOverride()
                            if (override != null) {
                                useValue = override
                            }

                            // The listener's outcome is saved only when it differs from the saved
                            // value.
                            if (useValue.value != localValue.value && useValue.source.saveAble) {
                                set(key, useValue.value)
                            }
                        }
                    }
                } else if (useValue.source.saveAble) {
                    set(key, useValue.value)
                }
            }
        }

        DebugLogger.current()?.log("$key=${useValue.value}", when(useValue.source) {
            ValueSource.STATIC -> "来源:默认值"
            ValueSource.STATIC_FOR_USE -> "来源:默认使用值"
            ValueSource.LOCAL_CONFIG -> "来源:本地配置"
            ValueSource.LOCAL_SAVED -> "来源:本地记录"
            ValueSource.REMOTE -> "来源:服务器(${platform.name})"
            ValueSource.CONDITION -> "来源:服务器条件匹配(${platform.name})"
            ValueSource.FORCE_ADB -> "来源:adb命令设置"
            ValueSource.FORCE_APP -> "来源:应用限制"
            ValueSource.FORCE_REMOTE -> "来源:服务器限制(${platform.name})"
            ValueSource.FORCE_DEBUG -> "来源:控制台限制"
        })

        // The third argument tells the platform whether the key had no saved value before this
        // lookup.
        platform.applyValue(key, useValue!!, localValue == null)
        Debugger.updateConfig(key, useValue)
        remember(key, useValue)

        return useValue
    }

    override fun set(key: String, value: String) {
        cache[key] = value
        // A call made while another write is running only queues its key; its value already sits
        // in cache.
        if (saving) {
            pendingKeys.add(key)
            return
        }
        saving = true
        try {
            if (pendingKeys.isNotEmpty()) {
                // Queued keys are copied out and cleared, then written with their latest cache
                // value. Keys missing from cache are skipped.
                val pendingCache = HashSet(pendingKeys)
                pendingKeys.clear()
                pendingCache.forEach pending@ {
                    savedJson.put(it, cache[it]?: return@pending)
                }
            }
            savedJson.put(key, value)
            // The full JSON string is rewritten each time, so saving three keys costs three full
            // writes.
            preferences.edit(commit = false) {
                putString(platform.dataName, savedJson.toString())
            }
        }catch (_: Exception) {}
        // The flag is reset after the catch, so a failed write does not block later saves.
        saving = false
    }

    // Reads only the in-memory mirror. null means the key was never saved or loaded.
    fun getLocalValue(key: String): String? {
        return cache[key]
    }
}
