/*
 * Caches one bit per day of the current month marking holidays, and answers holiday checks for a
 * date. Call loadHolidays first. It fills holidayBits from preferences keyed by the current
 * yyyyMM, or it downloads that month's JSON and stores the result under the same key. isHoliday
 * then tests the day-of-month bit, and falls back to a remotely configured date list.
 */
package com.ixtafen.policy.util

import android.content.Context

import com.ixtafen.config.EwConfigSDK

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object HolidayCache {
    // 用 bit 位标记每天是否是节假日
    private var holidayBits = 0L

    fun loadHolidays(context: Context) {
        val yearMonth = SimpleDateFormat("yyyyMM", Locale.getDefault()).format(Date()).toString()

        val policyPrefs = PolicyPrefs.getPrefs(context)
        if (policyPrefs.contains(yearMonth)) {
            // bit 保存在缓存中
            holidayBits = policyPrefs.getLong(yearMonth, 0)
        } else if (yearMonth.length == 6) {
            val year = yearMonth.substring(0, 4)
            val month = yearMonth.substring(4)
            holidayBits = 0L

            // If the fetch fails, this returns without writing to preferences, so holidayBits
            // stays 0 and the next call tries again.
            val days = PolicyHttpUtil.fetchJson("https://cdn.example/holiday/$year/$month.json")  ?: return

            val ite = days.keys()
            while (ite.hasNext()) {
                val dd = ite.next()
                if (!dd.startsWith(month) || dd.length != 5) continue

                val data = days.optJSONObject(dd) ?: continue
                if (data.has("holiday") && data.optBoolean("holiday", false)) {
                    try {
                        // Characters 3 and 4 of the key are the day, so day 01 sets bit 1. Even
                        // day 31 fits well inside a Long.
                        val indexOfDay = dd.substring(3).toInt()
                        holidayBits = holidayBits or (1L shl indexOfDay)
                    } catch (ignore: Exception) {
                    }
                }
            }

            val editor = policyPrefs.edit()
            editor.putLong(yearMonth, holidayBits)
            editor.apply()
        }
    }

    fun isHoliday(calendar: Calendar): Boolean {
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        // 用 bit 位判断本月是否是假日
        if ((holidayBits and (1L shl day)) != 0L) {
            return true
        } else {
            // 检查远程控制里的假日列表
            val chinaHolidays = EwConfigSDK.umengSource.getStringValue("ewHolidays", "[]")
            val ymd = SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(calendar.time)
            // This is a plain substring test on the config text, so ymd matches wherever it
            // appears in the string.
            return chinaHolidays.contains(ymd)
        }
    }
}
