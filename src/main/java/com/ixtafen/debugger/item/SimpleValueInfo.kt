/*
 * Shows a label and an optional text value as a row that reacts to taps. onClick runs clickAction
 * when one is given. Otherwise it opens a dialog with the value, copying it to the clipboard first
 * when copyable, and does nothing when the value is null. Items are equal to each other, and to
 * Strings, by content.
 */
package com.ixtafen.debugger.item

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.ixtafen.debugger.DebugHelper
import com.ixtafen.debugger.R
import org.json.JSONObject

open class SimpleValueInfo(
    val content: String,
    value: String? = null,
    private val copyable: Boolean = false,
    longClickAction: ((View) -> Unit)? = null,
    private val clickAction: ((Context) -> Unit)? = null
) : ItemInfo(longClickAction), View.OnClickListener {

    var value: String? = value

    override fun equals(other: Any?): Boolean {
        return if (other is String) {
            other == this.content
        } else other is SimpleValueInfo && this.content == other.content
    }

    @SuppressLint("SetTextI18n")
    override fun onBind(view: View) {
        view.run {
            setPadding(paddingRight * (depth + 1), 0, paddingRight, 0)
            setOnClickListener(this@SimpleValueInfo)
            // With a value, the label gets a trailing colon; without one, the label stands alone
            // and any text left from a recycled row is cleared.
            value?.let {
                findViewById<TextView>(R.id.content).text = "$content:"
                findViewById<TextView>(R.id.value).text = it
            } ?: run {
                findViewById<TextView>(R.id.content).text = content
                findViewById<TextView>(R.id.value).text = ""
            }
        }
    }

    override fun createView(parent: ViewGroup): View = LayoutInflater.from(parent.context).inflate(R.layout.debugger_item_simple, parent, false)

    override fun addToJson(parent: JSONObject) {
        // org.json removes the key when the value is null, so a null value exports nothing.
        parent.put(content, value)
    }

    override val type: Int get() = -3

    override fun onClick(v: View?) {
        // The tag check skips rows that are now bound to another item.
        if (v == null || v.tag != this) return
        if (clickAction != null) {
            clickAction.invoke(v.context)
            return
        }
        val current = value ?: return
        val show = StringBuilder().apply {
            append(current)
            if (copyable) {
                append('\n')
                append("(\u503c\u5df2\u590d\u5236)")
                DebugHelper.copyToClipboard(v.context, current)
            }
        }
        AlertDialog.Builder(v.context)
            .setTitle(content)
            .setMessage(show.toString())
            .show()
    }

}
