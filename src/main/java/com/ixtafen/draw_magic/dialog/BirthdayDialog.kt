/*
 * Lets the user pick a birthday month and day with two NumberPickers, each with an extra unset
 * entry: month 12 and day 0. The month picker's value drives updateDays, which works out the day
 * range from a calendar fixed at 2020, so February offers 29 days. Both pickers show labels
 * through shared Calendar and SimpleDateFormat instances rather than raw numbers. The chosen month
 * is kept in selectedMonth, and the day picker's listener does nothing.
 */
package com.ixtafen.draw_magic.dialog

import android.content.Context
import android.text.InputType
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import android.widget.TextView
import com.f518.ixtafen.draw_magic.R
import com.f518.ixtafen.draw_magic.view.widget.DatePicker
import app.util.DeviceInfo
import java.text.SimpleDateFormat
import java.util.Calendar

class BirthdayDialog(context: Context
) : BaseDialog(context), View.OnClickListener, NumberPicker.OnValueChangeListener {

    // 12 is the extra "unset" entry after the twelve months
    private var selectedMonth: Int = 12
    private var selectedDay = 0
    private val monthPicker: NumberPicker
    private val dayPicker: NumberPicker

    private val allowUnset = true
    /**
     * Pinned to day 1 so that setting MONTH never overflows; with day 31, moving to February would
     * roll over into March.
     */
    private val monthCalendar = Calendar.getInstance().apply {
        set(2020, 0, 1)
    }
    private val dayCalendar = Calendar.getInstance().apply {
        set(2020, 0, 1)
    }
    private val monthFormat = SimpleDateFormat("MMM")
    private val dayFormat = SimpleDateFormat("d")

    init {
        val contentView =
            View.inflate(context, R.layout.dialog_birthday, null)

        monthPicker = contentView.findViewById(R.id.month)
        dayPicker = contentView.findViewById(R.id.day)

        contentView.findViewById<View>(R.id.done).setOnClickListener(this)

        // The width is in dp and is turned into pixels; 300 dp at density 2.0 gives 600 px.
        val width = if (DeviceInfo.isTablet(context)) 360 else  300
        val density = context.resources.displayMetrics.density
        val lp = ViewGroup.LayoutParams((width * density).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        addContentView(contentView, lp)

        monthPicker.setFormatter {
            formatMonth(context, it)
        }
        monthPicker.minValue = 0
        monthPicker.maxValue = if (allowUnset) 12 else 11
        dayPicker.setFormatter {
            formatDay(context, it)
        }
        // Runs while monthPicker still holds its default 0, so the day range starts as January's
        // 0..31 before the unset month is selected. Setting the values in code here does not fire
        // the listeners.
        updateDays(monthPicker.value)
        monthPicker.value = selectedMonth
        dayPicker.value = selectedDay

        monthPicker.setOnValueChangedListener(this)
        dayPicker.setOnValueChangedListener(this)

        disableTextInput(monthPicker)
        disableTextInput(dayPicker)
        DatePicker.Companion.run {
            initPicker(monthPicker)
            initPicker(dayPicker)
        }
    }

    private fun formatMonth(context: Context, value: Int): String {
        // Any value above 11 is the unset entry, so it shows a string resource instead of a month
        // name.
        return if (value > 11)
            context.getString(R.string.birthday_month)
        else {
            monthCalendar[Calendar.MONTH] = value
            monthFormat.format(monthCalendar.time)
        }
    }

    private fun formatDay(context: Context, value: Int): String {
        return if (value < 1)
            context.getString(R.string.birthday_date)
        else {
            dayCalendar[Calendar.DAY_OF_MONTH] = value
            dayFormat.format(dayCalendar.time)
        }
    }

    /**
     * Clamps the current day into the new range before installing the bounds. For example, month 1
     * rolls back to day 29 in 2020, so a selected day 31 becomes 29.
     */
    private fun updateDays(month: Int) {
        dayCalendar[Calendar.DAY_OF_MONTH] = 1
        dayCalendar[Calendar.MONTH] = month
        // rolling back from day 1 gives the last day of the month
        dayCalendar.roll(Calendar.DAY_OF_MONTH, false)
        val minValue = if (allowUnset) 0 else 1
        val maxValue = dayCalendar[Calendar.DAY_OF_MONTH]
        when {
            dayPicker.value < minValue -> {
                dayPicker.value = minValue
            }
            dayPicker.value > maxValue -> {
                dayPicker.value = maxValue
            }
        }
        dayPicker.minValue = minValue
        dayPicker.maxValue = maxValue
    }

    /**
     * Clears the filters and sets TYPE_NULL on the picker's inner TextView, so tapping the number
     * does not open typed input.
     */
    private fun disableTextInput(picker: NumberPicker) {
        for (i in 0 until picker.childCount) {
            val child = picker.getChildAt(i)
            if (child is TextView) {
                child.filters = arrayOf()
                child.inputType = InputType.TYPE_NULL
            }
        }
    }

    override fun onClick(v: View) {
        monthPicker.invalidate()
    }

    override fun onValueChange(picker: NumberPicker, oldVal: Int, newVal: Int) {
        when (picker) {
            monthPicker -> {
                // A month value above 11 means unset, and the day range then falls back to
                // January's 31 days.
                if (oldVal != newVal) {
                    selectedMonth = newVal
                    if (newVal > 11) {
                        updateDays(Calendar.JANUARY)
                    } else {
                        updateDays(newVal)
                    }
                }
            }
            dayPicker -> {
            }
        }
    }
}
