/*
 * Shows an editable boolean as a labelled switch row and keeps the switch and the stored value in
 * step. A tap on the row flips the switch, the switch listener passes the change to setValue, and
 * if the stored value does not follow, the switch is turned back.
 */
package com.ixtafen.debugger.item

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.ixtafen.debugger.R

class BoolValueInfo(
    content: String,
    currentValue: Boolean,
    key: String? = null,
    longClickAction: ((View) -> Unit)? = null,
    onValueChanged: ((Context?, Boolean, Boolean) -> Boolean)? = null
) : EditableItem<Boolean>(content, currentValue, { it.toBoolean() }, key, longClickAction, onValueChanged), View.OnClickListener,
    CompoundButton.OnCheckedChangeListener {

    @SuppressLint("SetTextI18n")
    override fun onBind(view: View): Unit = view.run {
        // The left indent grows with nesting: with paddingRight 16 and depth 1, the left padding
        // is 32.
        setPadding(paddingRight * (depth + 1), 0, paddingRight, 0)
        findViewById<TextView>(R.id.content).text = "$title:"
        setOnClickListener(this@BoolValueInfo)
        findViewById<SwitchCompat>(R.id.value).apply {
            // Detaching the listener first stops this programmatic update from calling setValue
            // again during bind.
            setOnCheckedChangeListener(null)
            isChecked = value as Boolean
            setOnCheckedChangeListener(this@BoolValueInfo)
        }
    }

    override fun createView(parent: ViewGroup): View =
        LayoutInflater.from(parent.context).inflate(R.layout.debugger_item_bool, parent, false)

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (isChecked == value as Boolean) return
        val context = buttonView?.context ?: return
        setValue(context, isChecked)
        // setValue may leave the value unchanged, so the switch is reset to match it.
        if (value as Boolean != isChecked) {
            buttonView.isChecked = value as Boolean
        }
    }

    override fun onClick(v: View?) {
        // bind stores the bound item in the tag, so a row that has been rebound to another item is
        // ignored.
        if (v == null || v.tag != this) return
        val checked = !(value as Boolean)
        v.findViewById<SwitchCompat>(R.id.value).isChecked = checked
    }

    override val type: Int get() = -5
}
