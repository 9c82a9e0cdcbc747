/*
 * Hosts an in-app debug screen that lists the registered debug items in a pull-to-refresh
 * RecyclerView. On create, the launching intent's query parameters are checked first, so that the
 * force-show flag is settled before the app header and actions are added. When force-show is on, a
 * raw JSON resource is parsed on a worker thread into nested groups, and the list is then
 * refreshed on the main thread. Dialogs let the user look up a stored value by key and overwrite
 * it or lock it with a time limit.
 */
package com.ads.service.core

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatSpinner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ixtafen.debugger.DebugHelper
import com.ixtafen.debugger.DebuggerRegistry
import com.ixtafen.debugger.R
import com.ixtafen.debugger.item.DebugItem
import com.ixtafen.debugger.item.GroupInfo
import com.ixtafen.debugger.item.SimpleDisplayInfo
import com.ixtafen.debugger.item.SimpleValueInfo
import com.ixtafen.debugger.recycler.SimpleGroupAdapter
import com.ixtafen.pool.StateEntry
import com.ixtafen.pool.StatePool
import org.json.JSONObject
import prefs.PreferenceStore
import app.state.BaseState
import app.state.PreferenceState
import java.nio.ByteBuffer
import java.security.MessageDigest

class AdsDisplayActivity : AppCompatActivity(), SwipeRefreshLayout.OnRefreshListener {
    /**
     * Refresh is also triggered from the companion's background loader, which posts onto this view
     * so that the refresh runs on the main thread.
     */
    private lateinit var refreshLayout: SwipeRefreshLayout

    /**
     * Backed directly by the registry's item list, so notifyDataSetChanged is all that is needed
     * to show items added or changed elsewhere.
     */
    private lateinit var adapter: SimpleGroupAdapter

    /**
     * Set only when this activity switched the registry on itself; it adds the two extra hint
     * entries at the end of the app info group.
     */
    private var debugMode = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ads_display)
        refreshLayout = findViewById(R.id.refresh)
        refreshLayout.setOnRefreshListener(this)
        // Must run before initAppInfo, because it may turn on the force-show flag that initAppInfo
        // checks.
        processIntentParams(this)
        initAppInfo()

        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        adapter = SimpleGroupAdapter(DebuggerRegistry.items)
        recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        recyclerView.adapter = adapter
    }

    override fun onRefresh() {
        // Refreshing only rebinds the existing list and finishes at once, so the spinner is
        // cleared straight away.
        adapter.notifyDataSetChanged()
        refreshLayout.isRefreshing = false
    }

    override fun onRestart() {
        super.onRestart()
        // Redraws on return to the screen, since registry items may have changed while another
        // screen was in front.
        adapter.notifyDataSetChanged()
    }

    private fun initAppInfo() {
        val packageManager = packageManager
        val packageName = packageName
        val applicationInfo = applicationInfo
        // Nothing is shown in the header or added to the app info group unless force-show is on.
        if (!DebuggerRegistry.isForceShow) return

        //显示图标和标题
        run {
            val appName = packageManager.getApplicationLabel(applicationInfo).toString()
            val label = String.format("%s——调试", appName)
            supportActionBar.apply {
                this?.title = label
                this?.setIcon(packageManager.getApplicationIcon(applicationInfo))
            }
        }

        val appInfo = run {
            val key = "appInfo"
            // Stops if there is no "appInfo" group, or if it already holds the package entry; the
            // second check keeps entries from being inserted twice when the activity is created
            // again.
            val appInfo = DebuggerRegistry.getItem(key) ?: return
            if (appInfo.contains("包名")) return
            appInfo
        }

        appInfo.also {
            // Indexes 0 to 2 put package, version name and version code at the top, ahead of the
            // group's existing entries.
            it.insertItem(0, SimpleValueInfo("包名", packageName))
            val packageInfo = packageManager.getPackageInfo(packageName, 0)
            it.insertItem(1, SimpleValueInfo("版本名称", packageInfo.versionName))
            // Below API 28 only the deprecated int versionCode exists; from API 28 on,
            // longVersionCode is read instead.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                @Suppress("DEPRECATION")
                it.insertItem(2, SimpleValueInfo("版本号", packageInfo.versionCode.toString()))
            } else {
                it.insertItem(2, SimpleValueInfo("版本号", packageInfo.longVersionCode.toString()))
            }

            it.appendItem(SimpleValueInfo("清除所有调试配置", clickAction = {
                DebuggerRegistry.clearPreferences()
                Toast.makeText(it, "重启后生效", Toast.LENGTH_SHORT).show()
            }))
            // Blank input is ignored; the neutral button opens the value dialog in edit mode,
            // while the positive button opens it read-only.
            it.appendItem(SimpleValueInfo("查看/修改 参数", clickAction = {
                val editText = DebugHelper.createInputField(it)
                AlertDialog.Builder(it)
                    .setTitle("输入需要查看的参数")
                    .setView(editText)
                    .setNegativeButton("取消", null)
                    .setNeutralButton("修改") { _, _ ->
                        editText.text.toString().trim().let { text ->
                            if (text.isBlank()) return@let
                            showValueDialog(it, text, true)
                        }
                    }
                    .setPositiveButton("查看") { _, _ ->
                        editText.text.toString().trim().let { text ->
                            if (text.isBlank()) return@let
                            showValueDialog(it, text, false)
                        }
                    }
                    .show()
            }))
            // Each registered item writes its own fields into one shared JSONObject, whose text is
            // then copied to the clipboard.
            it.appendItem(SimpleValueInfo("复制配置json", clickAction = {
                val json = JSONObject()
                DebuggerRegistry.itemKeys.forEach { key ->
                    DebuggerRegistry.getItem(key)?.addToJson(json)
                }
                DebugHelper.copyToClipboard(it, json.toString())
                Toast.makeText(it, "已复制", Toast.LENGTH_SHORT).show()
            }))
            if (debugMode) {
                it.appendItem(SimpleValueInfo("重进应用激活所有调试配置"))
                // Only a long press copies the shell command; a normal tap does nothing.
                it.appendItem(SimpleValueInfo("复制运行的adb命令，将设备标记为调试设备(长按复制)", longClickAction = {
                    DebugHelper.copyToClipboard(it.context, "adb shell setprop debug.ixtafen.debugger true")
                    Toast.makeText(it.context, "已复制", Toast.LENGTH_SHORT).show()
                }))
            }
        }
    }

    companion object {

        private fun processIntentParams(activity: AdsDisplayActivity) {
            // If force-show is already on, the intent is not read and the JSON config is not
            // loaded again.
            if (DebuggerRegistry.isForceShow) return
            if (!DebuggerRegistry.isEnabled) {
                DebuggerRegistry.setEnabled(true)
                activity.debugMode = true
            }
            val data = activity.intent.data ?: return
            // A missing URI or a missing set of parameter names ends processing; a parameter
            // without a value is skipped.
            for (queryParameterName in data.queryParameterNames ?: return) {
                val parameter = data.getQueryParameter(queryParameterName) ?: continue
                // 参数的MD5摘要与预设值一致时开启调试显示
                val forceShow = DebuggerRegistry.isForceShow || run {
                    val messageDigest = MessageDigest.getInstance("MD5")
                    // The 16-byte MD5 digest is read as two big-endian longs; their sum, with
                    // overflow wrapping, is compared to the fixed constant.
                    val byteBuffer = ByteBuffer.wrap(messageDigest.digest(parameter.toByteArray()))
                    return@run byteBuffer.getLong() + byteBuffer.getLong() == -8755770524369021651L
                }
                DebuggerRegistry.setForceShow(forceShow)
            }
            if (DebuggerRegistry.isForceShow) {
                // Reading and parsing the raw resource happens off the main thread; the result
                // reaches the UI through refreshOnMainThread.
                Thread {
                    loadDisplayConfig(activity)
                }.start()
            }
        }

        private fun loadDisplayConfig(activity: AdsDisplayActivity) {
            // If the resource text or its JSON is missing or unreadable, the method returns
            // quietly and registers nothing.
            @Suppress("SpellCheckingInspection") val jsonString = DebugHelper.readRawText(activity, R.raw.debugger_display)
                ?: return
            val root = try {
                JSONObject(jsonString)
            } catch (e: Exception) {
                return
            }
            val othersKey = "其他说明"
            // A root object with a "其他说明" child uses only that child; otherwise every root key is
            // listed. Either way the result becomes one group under that title.
            val json = root.optJSONObject(othersKey) ?: root
            val groupInfo = GroupInfo(othersKey)
            for (key in json.keys()) {
                // opt returns null only for a missing key; a JSON null is not null here and is
                // shown as its string form.
                val value = json.opt(key) ?: continue
                if (value is JSONObject) {
                    groupInfo.appendItem(parseJsonItem(key, value))
                } else {
                    groupInfo.appendItem(SimpleDisplayInfo(key, value.toString()))
                }
            }
            DebuggerRegistry.addItem("raw_info", groupInfo)
            refreshOnMainThread(activity)
        }

        /**
         * Turns one JSON object into a leaf or a group. For example, {"a":{"value":"1","b":"2"}}
         * with key "a" gives group "a" holding [display("a","1"), display("b","2")].
         */
        private fun parseJsonItem(key: String, json: JSONObject): DebugItem {
            var item: DebugItem? = null
            var value: String? = null
            var toastTip: String? = null
            var dialogMessage: String? = null
            json.keys().forEach { itemKey ->
                when (itemKey) {
                    "dialogMessage" -> dialogMessage = json.optString("dialogMessage")
                    "value" -> value = json.optString("value")
                    "toastTip" -> toastTip = json.optString("toastTip")
                    else -> {
                        val itemJson = json.opt(itemKey) ?: return@forEach
                        // The first key that is not reserved turns this item into a group titled
                        // with the parent key, and each such key is added as a child.
                        if (item == null) {
                            item = GroupInfo(key)
                        }
                        val group = item as GroupInfo
                        if (itemJson is JSONObject) {
                            group.appendItem(parseJsonItem(itemKey, itemJson))
                        } else {
                            group.appendItem(SimpleDisplayInfo(itemKey, itemJson.toString()))
                        }
                    }
                }
            }
            return if (item != null) {
                // A group that also has reserved fields gets a header entry at index 0 carrying
                // them, placed ahead of its children.
                if (value != null || toastTip != null || dialogMessage != null) {
                    val group = item as GroupInfo
                    group.insertItem(0, SimpleDisplayInfo(key, value, toastTip, dialogMessage))
                }
                item!!
            } else {
                // With no child keys, the item is a single display entry; any reserved field that
                // was absent stays null.
                SimpleDisplayInfo(key, value, toastTip, dialogMessage)
            }
        }

        private fun refreshOnMainThread(activity: AdsDisplayActivity) {
            // When called on the main thread, the refresh runs at once; otherwise it is posted to
            // the refresh view's message queue.
            if (Looper.getMainLooper() == Looper.myLooper()) {
                activity.onRefresh()
            } else {
                activity.refreshLayout.post {
                    runRefresh(activity)
                }
            }
        }

        private fun runRefresh(activity: AdsDisplayActivity) {
            activity.onRefresh()
        }

        private fun showValueDialog(context: Context, key: String, edit: Boolean) {
            var entry: StateEntry? = null
            // Input of the form "name key", split into exactly two parts, is read from that named
            // preference file. Any other form, or no result there, falls back to the pool lookup
            // using the whole string.
            if (key.contains(" ")) {
                key.split(' ').let {
                    if (it.size == 2) {
                        entry = PreferenceStore.getValue(it[1], spfName = it[0])
                    }
                }
            }
            entry = entry ?: StatePool.getValue(key, true)
            val stringBuilder = StringBuilder()
            stringBuilder.append("值:").append(entry?.value?.toString()).append('\n')
            // A null entry counts as generation 0 and is shown as empty; generations without a
            // label are printed as the raw number.
            when (entry?.generation ?: 0) {
                0 -> stringBuilder.append("(空值)")
                100 -> stringBuilder.append("(默认值)")
                200 -> stringBuilder.append("(保存值)")
                300 -> stringBuilder.append("(更新值)")
                400 -> stringBuilder.append("(新设定值)")
                else -> stringBuilder.append("(${entry?.generation})")
            }
            val builder = AlertDialog.Builder(context)
                .setTitle(key)
                .setMessage(stringBuilder.toString())
            if (edit) {
                // The inflated layout supplies the edit text and type spinner that the lock and
                // update handlers read when a button is pressed.
                val view = LayoutInflater.from(context).inflate(R.layout.edit_pool_value, null, false)
                builder.setView(view)
                    .setNeutralButton("锁定值") { _, _ -> lockPoolValue(entry!!, view) }
                    .setPositiveButton("修改值") { _, _ -> updatePoolValue(entry!!, key, view) }
            }
            builder.show()
        }

        private fun lockPoolValue(entry: StateEntry, view: View) {
            // The entry's handler is swapped for a plain BaseState before the new value is set.
            entry.setHandler(BaseState())
            val text =
                view.findViewById<AppCompatEditText>(R.id.edittext).text.toString().trim()
            val type = view.findViewById<AppCompatSpinner>(R.id.spinner).selectedItem
            // The spinner choice selects the parse: a number that fails to parse becomes zero, and
            // Boolean is true only for "true" in any case. Any other choice stores the trimmed
            // text.
            if (type == "Int") {
                val intValue = text.toIntOrNull() ?: 0
                entry.setValueWithTtl(intValue, 600, true)
            } else if (type == "Long") {
                val intValue = text.toLongOrNull() ?: 0L
                entry.setValueWithTtl(intValue, 600, true)
            } else if (type == "Boolean") {
                entry.setValueWithTtl(text.toBoolean(), 600, true)
            } else if (type == "Float") {
                entry.setValueWithTtl(text.toFloatOrNull() ?: 0F, 600, true)
            } else if (type == "Double") {
                entry.setValueWithTtl(text.toDoubleOrNull() ?: 0.0, 600, true)
            } else {
                entry.setValueWithTtl(text, 600, true)
            }
        }

        private fun updatePoolValue(entry: StateEntry, key: String, view: View) {
            // Entries lacking flag 1 first get a PreferenceState stored under the same key in the
            // default preference file, and only then is the value set.
            if (entry.lacksFlag(1)) {
                PreferenceStore.save(key, PreferenceState.create(key, PreferenceStore.defaultSpfName()))
            }
            val text =
                view.findViewById<AppCompatEditText>(R.id.edittext).text.toString().trim()
            val type = view.findViewById<AppCompatSpinner>(R.id.spinner).selectedItem
            if (type == "Int") {
                val intValue = text.toIntOrNull() ?: 0
                entry.setValue(intValue)
            } else if (type == "Long") {
                val intValue = text.toLongOrNull() ?: 0L
                entry.setValue(intValue)
            } else if (type == "Boolean") {
                entry.setValue(text.toBoolean())
            } else if (type == "Float") {
                entry.setValue(text.toFloatOrNull() ?: 0F)
            } else if (type == "Double") {
                entry.setValue(text.toDoubleOrNull() ?: 0.0)
            } else {
                entry.setValue(text)
            }
        }
    }
}
