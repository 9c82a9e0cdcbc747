/*
 * Shows one online config entry as a row in the debugger list. Binding displays the key with its
 * current value and a short source label. A click opens a detail dialog and copies the value to
 * the clipboard, and a long click opens an edit dialog. Display names and descriptions come from
 * Debugger.valueMap when the key is registered there; otherwise the quoted raw key is shown.
 * addToJson writes the same entry into a JSON dump.
 */
package com.ixtafen.config.debugger

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.ixtafen.analytics.config.R
import com.ixtafen.config.EwConfigSDK
import com.ixtafen.debugger.DebuggerRegistry
import com.ixtafen.debugger.item.ItemInfo
import values.ConfigValue
import org.json.JSONObject

class DebuggerConfigInfo(
    val key: String,
    var value: ConfigValue
) : ItemInfo(null), View.OnClickListener {
    init {
        // Editing is gated: unless Debugger.switchInfo exists and is on, only a notice dialog
        // appears and nothing is edited.
        longClickAction = action@{
            val context = it.context
            val switch = Debugger.switchInfo
            if (switch == null || !switch.valueOrNull) {
                AlertDialog.Builder(context)
                    .setMessage("需先开启\"修改在线参数\"方可修改")
                    .show()
                return@action
            }
            val edit = LayoutInflater.from(context)
                .inflate(R.layout.debugger_conifg_edit_dialog, null) as EditText
            edit.setText(value.value)
            // The value is captured when the dialog opens, so confirming unchanged text writes
            // nothing.
            val oldValue = value.value
            AlertDialog.Builder(context)
                .setTitle("修改在线参数值-重启后生效")
                .setView(edit)
                .setNegativeButton("取消", null)
                .setPositiveButton("修改") { _, _ ->
                    val input = edit.text.toString().trim()
                    // Trimmed input is stored through the registry factory under "config_" plus
                    // the key. The value property is not updated here, so the row keeps showing
                    // the old value; the dialog title says the change applies after restart.
                    if (input != oldValue) DebuggerRegistry.getFactory().setValue("config_" + key, input)
                }.show()
        }
    }

    /**
     * An entry equals another entry with the same key, and also equals a plain String holding that
     * key.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is String) {
            key == other
        } else {
            other is DebuggerConfigInfo && key == other.key
        }
    }

    override val type: Int get() {
        return 1
    }

    override fun onBind(view: View) {
        // Left padding grows with depth, using the right padding as the step: paddingRight 16 at
        // depth 1 gives a left padding of 32.
        view.setPadding(view.paddingRight * (depth + 1), 0, view.paddingRight, 0)
        view.setOnClickListener(this)
        view.setOnLongClickListener(this)
        view.findViewById<TextView>(R.id.content).text =
            (Debugger.valueMap[key]?.name ?: "\"$key\"") + ':'
        // Only four sources get their own short label; every other source falls to the shared else
        // label.
        val sourceName = when (value.source) {
            EwConfigSDK.ValueSource.STATIC -> "(默认值)"
            EwConfigSDK.ValueSource.LOCAL_CONFIG -> "(本地配置)"
            EwConfigSDK.ValueSource.LOCAL_SAVED -> "(上次值)"
            EwConfigSDK.ValueSource.REMOTE -> "(服务端值)"
            else -> "(限定值)"
        }
        view.findViewById<TextView>(R.id.value).text = value.value + sourceName
    }

    override fun createView(parent: ViewGroup): View {
        return LayoutInflater.from(parent.context).inflate(R.layout.debugger_item_config, parent, false)
    }

    override fun addToJson(parent: JSONObject) {
        // Registered keys become a nested object with name, value and desc, and org.json omits
        // desc when it is null. Unregistered keys map straight to the value string.
        val paramDesc = Debugger.valueMap[key]
        if (paramDesc != null) {
            val json = JSONObject()
            json.put("name", paramDesc.name)
            json.put("value", value.value)
            json.put("desc", paramDesc.desc)
            parent.put(key, json)
        } else {
            parent.put(key, value.value)
        }
    }

    override fun onClick(v: View?) {
        if (v == null || v.tag != this) return
        val builder = AlertDialog.Builder(v.context)
        val message = StringBuilder()
        message.append("key：\t").append(key).append('\n')
        message.append("值：\t").append(value.value).append('\n')
        // This when is an expression with no else, so every ValueSource needs a branch, and a
        // newly added source must get one here.
        val sourceName = when (value.source) {
            EwConfigSDK.ValueSource.STATIC -> "应用内默认值"
            EwConfigSDK.ValueSource.LOCAL_CONFIG -> "本地配置值"
            EwConfigSDK.ValueSource.LOCAL_SAVED -> "上次使用值"
            EwConfigSDK.ValueSource.REMOTE -> "服务器返回值"
            EwConfigSDK.ValueSource.STATIC_FOR_USE -> "应用内默认使用值"
            EwConfigSDK.ValueSource.CONDITION -> "服务器条件匹配"
            EwConfigSDK.ValueSource.FORCE_APP -> "应用内限定值"
            EwConfigSDK.ValueSource.FORCE_REMOTE -> "服务器限定值"
            EwConfigSDK.ValueSource.FORCE_ADB -> "ADB限定值"
            EwConfigSDK.ValueSource.FORCE_DEBUG -> "调试限定值"
        }
        message.append("值来源：\t").append(sourceName).append('\n')
        // A title and description appear only for keys found in Debugger.valueMap.
        val paramDesc = Debugger.valueMap[key]
        if (paramDesc != null) {
            builder.setTitle(paramDesc.name)
            paramDesc.desc?.let {  message.append("说明：\t").append(it).append('\n') }
        }
        message.append("(值已复制到粘贴板)")
        builder.setMessage(message.toString()).show()
        (v.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
            .setPrimaryClip(ClipData.newPlainText(null, value.toString()))
    }
}
