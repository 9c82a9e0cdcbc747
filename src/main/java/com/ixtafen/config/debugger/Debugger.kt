/*
 * Builds a debug panel group for config values the first time the object is used, but only if
 * RemoteSourceProbe.ready and DebuggerRegistry.isEnabled are both true at that moment; otherwise
 * configGroup and switchInfo stay null. The group holds the log-level item, a switch stored as
 * "config_switch", and a dialog that fetches one key. The dialog reads either straight from
 * Firebase or through EwConfigSDK.getConfigValue and shows the source in a Toast. A second dialog,
 * attached to the "appInfo" item, takes a JSON object and writes each entry to the debugger
 * factory as "config_<key>", then turns the switch on. PrefsDataManager.lookup calls updateConfig
 * so the panel keeps one item per key, and isSwitchOn reports the switch state.
 */
package com.ixtafen.config.debugger

import android.content.Context
import android.widget.Toast

import androidx.appcompat.app.AlertDialog

import app.config.RemoteSourceProbe
import com.ixtafen.config.EwConfigSDK
import com.ixtafen.config.EwConfigSDK.ValueSource
import com.ixtafen.debugger.DebugHelper
import com.ixtafen.debugger.DebuggerRegistry
import com.ixtafen.debugger.item.BoolValueInfo
import com.ixtafen.debugger.item.GroupInfo
import com.ixtafen.debugger.item.SimpleValueInfo
import com.ixtafen.debugger.util.DebuggerInfos
import com.ixtafen.debugger.util.LogHelper
import com.fineboost.sdk.cconfig.YFRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue
import com.umeng.cconfig.UMRemoteConfig
import values.ConfigValue
import logging.DebugLogger

import org.json.JSONException
import org.json.JSONObject

internal object Debugger {

    val valueMap = HashMap<String, ParamDesc>()

    /**
     * Set only at the end of init. updateConfig returns early while it is null.
     */
    private var configGroup: GroupInfo? = null

    /**
     * Readable from outside but assigned only in init. The batch editor and isSwitchOn both go
     * through it.
     */
    var switchInfo: BoolValueInfo? = null
        private set

    init {
        // Checked once, when the object is first initialised. If either condition is false then,
        // the panel is never built, even if both become true later.
        if (RemoteSourceProbe.ready && DebuggerRegistry.isEnabled) {
            DebugLogger.setLogHelper(LogHelper("EwAnalyticsLog-Config", "在线参数"))
            val configGroup = GroupInfo("在线参数")
            DebuggerRegistry.addItem("app_config", configGroup)
            // The log helper's info item is appended only when the helper exposes one.
            val logLevelInfo = DebugLogger.getLogHelper()?.info
            if (logLevelInfo != null) {
                configGroup.appendItem(logLevelInfo)
            }
            // Starts off. The batch editor turns it on, and isSwitchOn reads it.
            val switchInfo =
                BoolValueInfo("修改在线参数", false, "config_switch")
            configGroup.appendItem(switchInfo)
            configGroup.appendItem(
                SimpleValueInfo(
                    "获取指定参数", clickAction = { context: Context ->
                        val textView = DebugHelper.createInputField(context)
                        AlertDialog.Builder(context)
                            .setTitle("输入需要获取的参数key")
                            .setView(textView)
                            .setNegativeButton("firebase直取") { _, _ ->
                                val text = textView.text.toString().trim()
                                // Input is trimmed first, so whitespace-only text shows the
                                // invalid-key toast instead of querying.
                                if (text.isNotBlank()) {
                                    // Reads Firebase directly, bypassing the SDK's overrides and
                                    // saved values, and labels Firebase's own value source.
                                    val value: FirebaseRemoteConfigValue =
                                        FirebaseRemoteConfig.getInstance().getValue(text)
                                    val sourceStr = when (value.source) {
                                        FirebaseRemoteConfig.VALUE_SOURCE_STATIC -> "系统默认值"
                                        FirebaseRemoteConfig.VALUE_SOURCE_DEFAULT -> "应用内默认值"
                                        FirebaseRemoteConfig.VALUE_SOURCE_REMOTE -> "服务器返回值"
                                        else -> "未知"
                                    }
                                    Toast.makeText(
                                        context,
                                        sourceStr + " --> " + value.asString(),
                                        Toast.LENGTH_SHORT
                                    ).show()
                                } else {
                                    Toast.makeText(
                                        context, "无效key"
                                        , Toast.LENGTH_SHORT
                                    ).show()
                                }
                            }
                            .setPositiveButton("获取") { _, _ ->
                                val text = textView.text.toString().trim()
                                if (text.isNotBlank()) {
                                    // Uses the SDK's resolution rather than Firebase, so the label
                                    // reflects a ValueSource.
                                    val value: ConfigValue = EwConfigSDK.getConfigValue(text)
                                    // The when has no else branch, so it must cover every
                                    // ValueSource. Adding a source therefore needs a label here.
                                    val sourceStr = when (value.source) {
                                        ValueSource.STATIC -> "应用内默认值"
                                        ValueSource.STATIC_FOR_USE -> "应用内默认使用值"
                                        ValueSource.LOCAL_CONFIG -> "本地配置值"
                                        ValueSource.LOCAL_SAVED -> "上次使用值"
                                        ValueSource.REMOTE -> "服务器返回值"
                                        ValueSource.CONDITION -> "服务器条件匹配"
                                        ValueSource.FORCE_APP -> "应用内限定值"
                                        ValueSource.FORCE_REMOTE -> "服务器限定值"
                                        ValueSource.FORCE_ADB -> "ADB限定值"
                                        ValueSource.FORCE_DEBUG -> "调试限定值"
                                    }
                                    Toast.makeText(
                                        context,
                                        sourceStr + " --> " + value.value,
                                        Toast.LENGTH_SHORT
                                    ).show()
                                } else {
                                    Toast.makeText(
                                        context,
                                        "无效key",
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                            }
                            .show()
                    })
            )

            // Stored only after all items are appended, so updateConfig never adds to a partly
            // built group.
            this.configGroup = configGroup
            this.switchInfo = switchInfo

            // If no "appInfo" item is registered, the batch editor is not added.
            val appInfo = DebuggerRegistry.getItem("appInfo")
            appInfo?.appendItem(
                SimpleValueInfo(
                    "批量修改在线参数(ABTest)", clickAction = { context: Context ->
                        val textView = DebugHelper.createInputField(context)
                        AlertDialog.Builder(context)
                            .setTitle("输入配置的json")
                            .setView(textView)
                            .setNegativeButton("取消", null)
                            .setPositiveButton("配置") { _, _ ->
                                val text = textView.text.toString().trim()
                                if (text.isNotBlank()) {
                                    // Text that is not a JSON object ends the handler without any
                                    // message.
                                    val json = try {
                                        JSONObject(text)
                                    } catch (e: JSONException) {
                                        null
                                    } ?: return@setPositiveButton
                                    json.keys().forEach {
                                        // Each value is written as its text, so {"x": 30} sets
                                        // "config_x" to "30".
                                        val value = json.opt(it) ?: return@forEach
                                        DebuggerRegistry.getFactory().setValue(
                                            "config_$it",
                                            value.toString()
                                        )
                                        // Runs once per entry, so an empty object leaves the
                                        // switch unchanged.
                                        this@Debugger.switchInfo?.updateValue(true)
                                    }
                                }
                            }
                            .show()
                    })
            )
        }
    }

    /**
     * Called on every lookup. It reuses the item whose key is <key> if one exists;
     * otherwise it appends a new entry. It does nothing until the panel has been built.
     */
    fun updateConfig(key: String, value: ConfigValue) {
        if (!RemoteSourceProbe.ready) {
            return
        }
        val configGroup = configGroup ?: return
        // Finds the existing item by calling equals on each item with the key string, so a match
        // depends on the item's equals accepting a String.
        val info = configGroup.find { it.equals(key) }
        // If a matching item is of another type, a new DebuggerConfigInfo is appended next to it.
        if (info != null && info is DebuggerConfigInfo) {
            info.value = value
        } else {
            configGroup.appendItem(DebuggerConfigInfo(key, value))
        }
    }

    /**
     * Appends the UMRemoteConfig version to the shared library-info item. Nothing happens when the
     * panel is disabled or libInfo is null, and each call appends another entry.
     */
    fun addAbTestVersion() {
        if (RemoteSourceProbe.ready && DebuggerRegistry.isEnabled) {
            val libInfo = DebuggerInfos.libInfo
            libInfo?.appendItem(SimpleValueInfo("友盟在线参数(abtest)--" + UMRemoteConfig.getVersion()))
        }
    }

    /**
     * Same as addAbTestVersion, but records the YFRemoteConfig version.
     */
    fun addYfVersion() {
        if (RemoteSourceProbe.ready && DebuggerRegistry.isEnabled) {
            val libInfo = DebuggerInfos.libInfo
            if (libInfo != null)
                libInfo.appendItem(SimpleValueInfo("一帆在线参数--" + YFRemoteConfig.getVersion()))
        }
    }

    /**
     * Checks ready on every call, so this returns false whenever the probe is not ready, even
     * after the panel was built.
     */
    fun isSwitchOn(): Boolean {
        return RemoteSourceProbe.ready && switchInfo != null && switchInfo!!.valueOrNull
    }

}
