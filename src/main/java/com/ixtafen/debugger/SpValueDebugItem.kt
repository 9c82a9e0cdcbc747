/*
 * Shows one SpValue as an editable row in the debugger's "inner_value" group. addDebugItem creates
 * that group on first use and skips items the group already contains. onBind fills in the title
 * and either the current value or a hint showing the default. The DONE action parses the text into
 * the default value's type and saves it. A click shows the field's text in a toast and copies it
 * to the clipboard.
 */
package com.ixtafen.debugger

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import com.ixtafen.debugger.item.GroupInfo
import com.ixtafen.debugger.item.ItemInfo
import com.ixtafen.shared_preferences.SpValue
import org.json.JSONObject

class SpValueDebugItem(private val target: SpValue) : ItemInfo(null), TextView.OnEditorActionListener, View.OnClickListener {
    companion object {

        fun addDebugItem(data: SpValueDebugItem) {
            if (!DebuggerRegistry.isEnabled) return

            // 尝试寻找相关信息
            val parentGroup = DebuggerRegistry.getItem("inner_value") ?: run {
                // 如果没有找到, 则创建一个并且放入DebuggerRegistry
                GroupInfo("内部参数状态").apply {
                    DebuggerRegistry.addItem("inner_value", this)
                }
            }

            // 包含则不添加
            if (parentGroup.contains(data)) return

            parentGroup.appendItem(data)
        }
    }

    override val type: Int get() = com.ixtafen.glibrary.common.R.layout.debugger_item_sp_value

    override fun onBind(itemView: View) {
        itemView.setOnClickListener(this)

        // 修改Title
        (itemView.findViewById<TextView>(R.id.content)).text = target.debugName ?: target.key

        val inputField = itemView.findViewById<EditText>(R.id.value)

        // A generation of 0 is treated as never stored. In that case the field is left empty and
        // the hint shows the default instead of a loaded value.
        val isInitialed = target.resolveState().generation != 0
        if (isInitialed) {
            inputField.setText(target.load()?.toString())
        } else {
            inputField.setText(null)
            inputField.hint = "未初始化(默认:${target.defaultValue})"
        }
        inputField.setOnEditorActionListener(this)
    }

    override fun createView(parent: ViewGroup): View {
        return LayoutInflater.from(parent.context)
            .inflate(com.ixtafen.glibrary.common.R.layout.debugger_item_sp_value, parent, false)
    }

    override fun addToJson(parent: JSONObject) {
    }

    override fun onClick(v: View?) {
        // 只处理tag为自身的点击
        if (v == null || v.tag != this) {
            return
        }

        // 获取输入框的值
        val inputField = v.findViewById<EditText>(R.id.value)
        val value = inputField.text.toString()
        // 反馈
        Toast.makeText(v.context, value, Toast.LENGTH_LONG).show()
        // 复制
        val systemService = v.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        systemService.setPrimaryClip(ClipData.newPlainText(null, value))
    }

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // 我们认定完成(DONE)的相关操作为输入
        if (actionId == EditorInfo.IME_ACTION_DONE && v != null) {
            // 获取输入数据
            val inputText = v.text?.toString() ?: return false

            // 重要的是, 我们并不知道我们具体是哪种类型, 所以需要自我判断
            try {
                // The runtime type of the default value picks the parser. With a Long default,
                // "42" saves 42L, while "4x" throws NumberFormatException, which the catch turns
                // into false without saving. Boolean parsing never throws: any text other than
                // "true" (ignoring case) saves false. Any other default type returns false.
                val value: Any = when(target.defaultValue) {
                    is Int -> inputText.toInt()
                    is Boolean -> inputText.toBoolean()
                    is Float -> inputText.toFloat()
                    is Long -> inputText.toLong()
                    is String -> inputText
                    // 上面的判断都不符合的时候, 就不需要了
                    else -> return false
                }
                target.save(value)
            } catch (ignore: Exception) {
                // 报错输入失败, 所以我们返回false
                return false
            }
            // 输入完毕, 移除焦点
            v.clearFocus()
            return true
        }
        // 不是结束输入的操作的时候, 我们认为这个消息没有吃到
        return false
    }
}
