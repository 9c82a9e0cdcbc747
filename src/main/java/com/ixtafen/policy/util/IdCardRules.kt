/*
 * Checks 18-character ID numbers: region digits, then a yyyyMMdd birth date at index 6, then three
 * sequence digits whose last is even for women, then a check character. matchesFormat gates
 * getBirthDate and isFemale. The birth time from getBirthDate feeds isMinor and getAge.
 * isBirthDateValid and isChecksumValid assume the input is already long enough.
 */
package com.ixtafen.policy.util

import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * 身份证号码规则校验
 */
object IdCardRules {
    /**
     * 是否符合正则表达式
     */
    fun matchesFormat(id: String): Boolean {
        val regex =
            "^[1-9]\\d{5}(19\\d{2}|20[0-3]\\d)((0[1-9])|(1[0-2]))(([0-2][1-9])|10|20|30|31)\\d{3}[0-9Xx]\$"
        return id.matches(regex.toRegex())
    }

    /**
     * 校验日期是否合法
     */
    fun isBirthDateValid(id: String): Boolean {
        val birthDate = id.substring(6, 14)
        val formatter: DateFormat = SimpleDateFormat("yyyyMMdd", Locale.CHINA)
        return try {
            val date = formatter.parse(birthDate) ?: return false
            // 不能晚于当前日期
            if (date.after(Date())) return false
            // 必须有效的日期
            val formattedDate = formatter.format(date)
            // 验证中间日期段是否一致，前提已经确定birthDate为长度至少8的字符串
            formattedDate == birthDate
        } catch (ignore: ParseException) {
            false
        }
    }

    /**
     * 校验最后一位校验位是否合法
     */
    fun isChecksumValid(id: String): Boolean {
        val weight = intArrayOf(7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2)
        val validate = intArrayOf(1, 0, 10, 9, 8, 7, 6, 5, 4, 3, 2)
        val size = 17
        var sum = 0
        for (i in 0 until size) {
            // 非数字字符视为不合法
            try {
                sum += id[i].toString().toInt() * weight[i]
            } catch (ignore: NumberFormatException) {
                return false
            }
        }
        // The weighted sum of the first 17 digits, taken mod 11, picks the expected check value,
        // where 10 stands for X. For example, a remainder of 2 maps to 10 and so demands X.
        val validChar = validate[sum % 11]
        val lastChar = id[size]

        if (lastChar == 'x' || lastChar == 'X') {
            return validChar == 10
        }

        try {
            val chLast = id[size].toString().toInt()
            return chLast == validChar
        } catch (ignore: NumberFormatException) {
        }

        return false
    }

    /**
     * 获取出生日期的毫秒数，返回空表示身份证不合法
     */
    fun getBirthDate(id: String): Long? {
        if (!matchesFormat(id)) {
            return null
        }
        val birthDate = id.substring(6, 14)
        val formatter: DateFormat = SimpleDateFormat("yyyyMMdd", Locale.CHINA)
        // Strict parsing makes a date such as day 30 of month 02 throw and return null instead of
        // rolling over.
        formatter.isLenient = false
        try {
            // This is the millisecond time of local midnight on the birth date, in the default
            // time zone.
            return formatter.parse(birthDate)?.time
        } catch (ignore: ParseException) {
        }
        return null
    }

    /**
     * 是否约束年龄（未满18周岁时返回true）
     */
    fun isMinor(birthDay: Long): Boolean {
        val calendar = Calendar.getInstance()
        calendar.time = Date(birthDay)
        calendar.add(Calendar.YEAR, 18)
        // Returns true while the eighteenth birthday is still ahead, so from midnight of that
        // birthday it returns false.
        return calendar.time.after(Date())
    }

    /**
     * 计算年龄
     * 所给参数必须正确，不作检查
     */
    fun getAge(birthDay: Long): Int {
        val calendarBirthDay = Calendar.getInstance()
        calendarBirthDay.time = Date(birthDay)

        val calendarNow = Calendar.getInstance()
        calendarNow.time = Date()
        val yearNow = calendarNow[Calendar.YEAR]
        val yearBirth = calendarBirthDay[Calendar.YEAR]

        var age = yearNow - yearBirth
        calendarBirthDay.add(Calendar.YEAR, age)
        if (calendarBirthDay.time.after(Date())) {
            // Drops a year if this year's birthday is still ahead: for someone born in June and
            // checked in March, a year gap of 24 becomes 23.
            age--
        }
        return age
    }

    /**
     * 性别效验
     *
     * @return true-女 false-男
     */
    fun isFemale(id: String): Boolean? {
        if (!matchesFormat(id)) {
            return null
        }
        val sex = id[16].toString().toInt()
        return sex % 2 == 0
    }
}
