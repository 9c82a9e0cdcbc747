/*
 * Shows a read-only text row. A long press copies the value and shows a toast with toastTip or a
 * default text. A tap opens a dialog with dialogMessage or, failing that, the value; with both
 * null the tap does nothing.
 */
package com.ixtafen.debugger.item

import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.ixtafen.debugger.DebugHelper
import org.json.JSONObject

class SimpleDisplayInfo @JvmOverloads constructor(
    content: String,
    value: String? = null,
    val toastTip: String? = null,
    val dialogMessage: String? = null
) : SimpleValueInfo(content, value, false, {
    val context = it.context
    Toast.makeText(context, toastTip ?: "\u503c\u5df2\u590d\u5236", Toast.LENGTH_SHORT).show()
    DebugHelper.copyToClipboard(it.context, value)
}, { context ->
    (dialogMessage ?: value)?.let {
        AlertDialog.Builder(context)
                .setTitle(content)
                .setMessage(it)
                .show()
    }
}) {

    override fun addToJson(parent: JSONObject) {
        // Without extras the item exports as a plain value; otherwise it exports as an object
        // holding only the non-null fields.
        if (toastTip == null && dialogMessage == null) {
            super.addToJson(parent)
        } else {
            parent.put(content, JSONObject().apply {
                value?.let { put("value", it) }
                toastTip?.let { put("toastTip", it) }
                dialogMessage?.let { put("dialogMessage", it) }
            })
        }
    }
}
