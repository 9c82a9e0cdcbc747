/*
 * Holds one named value shown as a label and an EditText row, parses typed text back into its type
 * with the supplied parser, and can mirror the value into a store under poolKey. On construction,
 * a stored value for poolKey that is present and different replaces the given one. Later changes
 * go through setValue or updateValue, which let onChange adjust the result before it is kept and
 * written back to the store.
 */
package com.ixtafen.debugger.item

import android.content.Context
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import com.ixtafen.debugger.DebuggerRegistry
import com.ixtafen.debugger.R
import org.json.JSONObject

abstract class EditableItem<T>(val title: String,
                               protected var value: T,
                               private val parser: ((s: String) -> T),
                               private val poolKey: String? = null,
                               clickAction: ((View) -> Unit)? = null,
                               private val onChange: ((Context?, T, T) -> T)? = null) : ItemInfo(clickAction), TextView.OnEditorActionListener {
    init {
        poolKey?.let {
            val state = DebuggerRegistry.getFactory().getValue(it, true)
            if (state.value != null && state.value != value) {
                // The stored state is read with the accessor that matches the runtime type of the
                // current value, and any other type is rebuilt from the stored string by parser. A
                // result that does not cast to T is dropped.
                val realValue = when (value) {
                    is Boolean -> state.booleanValue
                    is Int -> state.intValue
                    is Long -> state.longValue
                    is Float -> state.floatValue
                    is Double -> state.doubleValue
                    is String -> state.stringValue
                    else -> state.stringValue?.let { parser(it) }
                } as? T
                if (realValue != null) {
                    updateValue(realValue)
                }
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    val valueOrNull get() = value
    override fun equals(other: Any?): Boolean {
        return if (other is String) other == title.toString()
        else other is EditableItem<*> && title == other.title.toString()
    }

    override val type: Int get() = -4

    override fun onBind(view: View) {
        // Left padding grows with nesting depth: a paddingRight of 16 at depth 1 gives a left
        // padding of 32.
        view.setPadding(view.paddingRight * (depth + 1), 0, view.paddingRight, 0)
        view.findViewById<TextView>(R.id.content).text = "$title:"
        (view.findViewById<View>(R.id.value) as EditText).apply {
            setText(value.toString())
            setOnEditorActionListener(this@EditableItem)
        }
    }

    override fun createView(parent: ViewGroup): View {
        return LayoutInflater.from(parent.context).inflate(R.layout.debugger_item_value, parent, false)
    }

    override fun addToJson(parent: JSONObject) {
        parent.put(title, value)
    }

    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE && view != null) {
            view.text?.toString()?.let { str ->
                view.clearFocus()
                setValue(view.context, parser(str))
                // The field is rewritten because onChange may keep a different value than the one
                // typed.
                view.text = value.toString()
                return true
            }
        }
        return false
    }

    fun setValue(context: Context, newValue: T) {
        if (newValue == value) return
        // If onChange is absent or returns null, the new value is kept as it is. Equal values
        // return early, so no callback runs and nothing is written to the store.
        value = onChange?.invoke(context, newValue, value) ?: newValue

        poolKey?.let { DebuggerRegistry.getFactory().setValue(it, value as Any) }
    }

    fun updateValue(newValue: T) {
        if (newValue == value) return
        // Unlike setValue, onChange receives a null context here.
        value = onChange?.invoke(null, newValue, value) ?: newValue

        poolKey?.let { DebuggerRegistry.getFactory().setValue(it, value as Any) }
    }
}
