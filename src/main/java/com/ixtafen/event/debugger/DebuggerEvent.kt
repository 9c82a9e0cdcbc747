/*
 * Records analytics events, Adjust events and user properties into a debugger panel, and adds SDK
 * info and log toggles to it. The init block builds the root group with a monitoring switch and a
 * tracking-input item, but only when the debugger registry is enabled. The switch gates all
 * recording, and each record method creates its section group the first time it is used. Names
 * entered through the tracking dialog go into a set; an event or property key in that set is
 * marked "(追踪)", and for events and properties a toast is also posted. All group mutation and time
 * formatting run under the object's monitor.
 */
package com.ixtafen.event.debugger

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.ixtafen.analytics.event.R
import com.ixtafen.debugger.DebuggerRegistry
import com.ixtafen.debugger.DebugHelper
import com.ixtafen.debugger.item.BoolValueInfo
import com.ixtafen.debugger.item.GroupInfo
import com.ixtafen.debugger.item.SimpleValueInfo
import com.ixtafen.debugger.util.DebuggerInfos
import com.ixtafen.debugger.util.LogHelper
import com.fineboost.sdk.dataacqu.YFDataAgent
import com.umeng.commonsdk.UMConfigure
import logging.LogRegistry
import android.view.LayoutInflater
import java.text.SimpleDateFormat
import java.util.Date

/**
 * The init block runs once, on first access, so the items exist only if DebuggerRegistry.isEnabled
 * is true at that moment.
 */
object DebuggerEvent {

    /**
     * Every public method checks this first.
     */
    private val enabled = true
    /**
     * Maps an event name to its group, so repeats of the same event add entries to one group
     * instead of creating new ones.
     */
    private val eventGroups = HashMap<String, GroupInfo>()
    private val adjustGroups = HashMap<String, GroupInfo>()
    /**
     * Every format call happens while holding this object's lock.
     */
    private val timeFormat: SimpleDateFormat = SimpleDateFormat("HH:mm:ss")
    /**
     * Holds names entered in the tracking dialog; they are matched against event names and
     * property keys alike.
     */
    private val trackedEvents = HashSet<String>()
    /**
     * Set to true when the first non-blank name is added; no shown code resets it.
     */
    private var trackingEnabled = false

    /**
     * Stays null when the debugger is disabled, so every record method returns before touching any
     * group.
     */
    private var switchInfo: BoolValueInfo? = null
    private var rootGroup: GroupInfo? = null
    private var eventRoot: GroupInfo? = null
    private var adjustRoot: GroupInfo? = null
    private var propertyRoot: GroupInfo? = null

    init {
        if (DebuggerRegistry.isEnabled) {
            LogRegistry.helper = LogHelper("EwAnalyticsLog-Event", "埋点")
            val group = GroupInfo("埋点监控")
            DebuggerRegistry.addItem("app_event", group)
            LogRegistry.helper?.info?.also {
                group.appendItem(it)
            }
            // The switch starts on only when the system property is exactly "true"; a missing
            // property gives null, and so false. A long click shows a hint and copies the adb
            // command to the clipboard.
            val switch = BoolValueInfo("监控所有埋点", "true" == getSystemProperty("debug.gproperty.debugger.track_event"), key = "event_switch", longClickAction = {
                AlertDialog.Builder(it.context).setMessage("可以通过运行\"adb shell setprop debug.gproperty.debugger.track_event true\"开启默认追踪\n(已复制)").show()
                (it.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(ClipData.newPlainText(null, "adb shell setprop debug.gproperty.debugger.track_event true"))
            })
            group.appendItem(switch)
            switchInfo = switch
            val trackingInfo = SimpleValueInfo("跟踪埋点", longClickAction = {
                AlertDialog.Builder(it.context).setMessage("点击输入参数，即可在触发时弹出提醒").show()
            }) {
                // The cast requires the layout's root view to be an EditText.
                val editText = LayoutInflater.from(it).inflate(R.layout.debugger_conifg_edit_dialog, null) as EditText
                AlertDialog.Builder(it).setTitle("输入需要追踪的参数").setView(editText)
                    .setNegativeButton("取消", null)
                    .setPositiveButton("追踪") { d, w ->
                        val event = editText.text.toString().trim()
                        // Blank input is ignored, and the set absorbs duplicates.
                        if (event.isNotBlank()) {
                            trackedEvents.add(event)
                            trackingEnabled = true
                        }
                    }.show()
            }
            group.appendItem(trackingInfo)
            rootGroup = group
        }
    }

    // Reads an Android system property through the hidden SystemProperties class
    @SuppressLint("PrivateApi", "DiscouragedPrivateApi")
    private fun getSystemProperty(key: String):String? {
        // Any reflection failure is printed, and the method then returns null.
        try {
            val cls = Class.forName("android.os.SystemProperties")
            val get = cls.getMethod("get", String::class.java)
            return get?.also {
                it.isAccessible = true
            }?.invoke(null, key)?.toString()
        } catch (ignored: Exception) {
            ignored.printStackTrace()
        }
        return null
    }

    private fun showEventToast(context: Context, event: String) {
        Toast.makeText(context, "触发事件:$event", Toast.LENGTH_LONG).show()
    }

    private fun showPropertyToast(context: Context, property: String, value: String) {
        Toast.makeText(context, "触发属性:$property--$value", Toast.LENGTH_LONG).show()
    }

    /**
     * Adds a Umeng group showing the app key to the library info. The same log toggle is appended
     * both to that group and to the shared log section.
     */
    fun addUmeng() {
        if (!enabled || !DebuggerRegistry.isEnabled) {
            return
        }

        val group = GroupInfo("友盟")
        group.appendItem(SimpleValueInfo("appKey", UMConfigure.sAppkey, true))
        DebuggerInfos.libInfo?.also {
            it.appendItem(group)
        }
        // Returning v accepts the new switch value after the Umeng log setting is applied.
        val log = BoolValueInfo("友盟日志", false, key = "umengLog", onValueChanged = { _, v, _ ->
            UMConfigure.setLogEnabled(v)
            v
        })
        group.appendItem(log)
        DebuggerInfos.logInfo?.also {
            it.appendItem(log)
        }
    }

    fun addYifanInfo(context: Context) {
        if (!enabled || !DebuggerRegistry.isEnabled) {
            return
        }

        // Returns without adding anything if the meta-data is missing or the agent is null.
        val appId = DebugHelper.readMetaData(context, "EAS_APP_ID") ?: return
        val yifan = YFDataAgent.sharedInstance(appId) ?: return
        val group = GroupInfo("一帆--" + yifan.version)
        group.appendItem(SimpleValueInfo("appID", appId, true))
        DebuggerInfos.libInfo?.also {
            it.appendItem(group)
        }
        val log = BoolValueInfo("一帆日志", false, key = "yiFanLog", onValueChanged = { _, v, _ ->
            YFDataAgent.setLogSwitch(v)
            v
        })
        group.appendItem(log)
        DebuggerInfos.logInfo?.also {
            it.appendItem(log)
        }
    }

    /**
     * Adjust entries carry no click dialog and show no toast; tracking only adds the "(追踪)" mark.
     */
    @Synchronized
    fun recordAdjustEvent(event: String) {
        if (!enabled) return
        val track = trackingEnabled && trackedEvents.contains(event)
        val switch = switchInfo ?: return
        if (!switch.valueOrNull) return
        // The section group is created on the first recorded event and attached under the root
        // group.
        val adjustRoot = adjustRoot ?: GroupInfo("adjust事件监控").also {
            adjustRoot = it
            rootGroup?.appendItem(it)
        }
        var group = adjustGroups[event]
        if (group == null) {
            // The title is updated from size before the new entry is appended, so a second "login"
            // call, with one entry already present, renames the group "login--2".
            group = GroupInfo("$event--1")
            adjustRoot.appendItem(group)
            adjustGroups[event] = group
        } else {
            group.title = "$event--${group.size + 1}"
        }
        val time = timeFormat.format(Date())
        val trackStr = if (track) "(追踪)" else ""
        group.appendItem(SimpleValueInfo(time, trackStr))
    }

    /**
     * The tracking toast is posted before the switch is checked, so a tracked event still toasts
     * while monitoring is off.
     */
    fun trackEvent(context: Context, event: String, params: Map<String, Any?>?) {
        if (!enabled) {
            return
        }

        val track = if (trackingEnabled && trackedEvents.contains(event)) {
            // Posted to the main looper because the caller may be on any thread.
            val handler = Handler(Looper.getMainLooper())
            handler.post {
                showEventToast(context, event)
            }
            true
        } else {
            false
        }

        val switch = switchInfo ?: return
        if (!switch.valueOrNull) return
        // The lock covers only the lazy creation of groups and their mutation.
        synchronized(this) {
        val eventRoot = eventRoot ?: GroupInfo("事件监控").also {
            eventRoot = it
            rootGroup?.appendItem(it)
        }
        var group = eventGroups[event]
        if (group == null) {
            group = GroupInfo("$event--1")
            eventRoot.appendItem(group)
            eventGroups[event] = group
        } else {
            group.title = "$event--${group.size + 1}"
        }
        val trackStr = if (track) "(追踪)" else ""
        val time = timeFormat.format(Date())
        // Clicking the entry shows the time and one "key:value" line per parameter; a null value
        // is appended as "null".
        group.appendItem(SimpleValueInfo("$time$trackStr") {
            val builder = StringBuilder().append("时间--").append(time).append('\n').append('\n')
            if (params != null) {
                for ((k, v) in params) {
                    builder.append(k).append(":").append(v).append('\n')
                }
                builder.append("(参数已复制)")
            }

            AlertDialog.Builder(it).setTitle("$event$trackStr").setMessage(builder.toString()).show()

        })
        }

    }

    /**
     * Each call adds a new entry directly under one property section, so entries are not grouped
     * by key.
     */
    @Synchronized
    fun trackProperty(context: Context, key: String, value: String) {
        if (!enabled) {
            return
        }

        val track = if (trackingEnabled && trackedEvents.contains(key)) {
            val handler = Handler(Looper.getMainLooper())
            handler.post {
                showPropertyToast(context, key, value)
            }
            true
        } else {
            false
        }

        val switch = switchInfo ?: return
        if (!switch.valueOrNull) return
        val propertyRoot = propertyRoot ?: GroupInfo("属性监控").also {
            propertyRoot = it
            rootGroup?.appendItem(it)
        }
        val time = timeFormat.format(Date())
        val trackStr = if (track) "(追踪)" else ""
        // The entry title is the key plus the tracking mark; clicking it shows the time and the
        // value.
        propertyRoot.appendItem(SimpleValueInfo("$key$trackStr", value) {
            AlertDialog.Builder(it).setTitle(key).setMessage("时间--$time\n值--$value").show()
        })
    }
}
