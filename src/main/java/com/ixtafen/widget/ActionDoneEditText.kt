/*
 * Edit text whose input connection asks the keyboard to show Done and to let Enter trigger that
 * action.
 */
package com.ixtafen.widget

import android.content.Context
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import androidx.appcompat.widget.AppCompatEditText

class ActionDoneEditText: AppCompatEditText {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection? {
        val result = super.onCreateInputConnection(outAttrs)
        // This bitwise test passes when imeOptions shares any bit with Done's value, so an action
        // byte of 0x03 passes and becomes Done once the low 0xFF action byte is cleared.
        if (outAttrs.imeOptions and EditorInfo.IME_ACTION_DONE != 0) {
            outAttrs.imeOptions = outAttrs.imeOptions and 0xFF.inv() or EditorInfo.IME_ACTION_DONE
        }
        if (outAttrs.imeOptions and EditorInfo.IME_FLAG_NO_ENTER_ACTION != 0) {
            // Clearing this flag lets Enter trigger the editor action instead of acting as a plain
            // Enter.
            outAttrs.imeOptions = outAttrs.imeOptions and EditorInfo.IME_FLAG_NO_ENTER_ACTION.inv()
        }
        return result
    }
}
