package com.f518.ixtafen.draw_magic.view.widget

import android.widget.NumberPicker

/**
 * Set-up of the number pickers of the date dialog.
 */
class DatePicker private constructor() {
    companion object {
        /**
         * The picker is scrolled only: its text field never takes focus, so no keyboard opens.
         */
        fun initPicker(picker: NumberPicker) {
            picker.descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS
        }
    }
}
