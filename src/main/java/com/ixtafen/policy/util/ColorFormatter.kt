/*
 * Turns an ARGB color int into a lowercase "#rrggbb" string, dropping alpha and left-padding with
 * zeros; e.g. 0xFF00FF00 masks to 0x00FF00, hex "ff00", padded to "#00ff00".
 */
package com.ixtafen.policy.util

object ColorFormatter {
    fun formatHexColor(color: Int): String {
        // 使用位掩码清除透明度
        val colorWithoutAlpha = color and 0xFFFFFF

        // 将整数转换为十六进制字符串
        val hexString = Integer.toHexString(colorWithoutAlpha)

        // 考虑前导零，确保字符串长度为6
        val builder = StringBuilder()
        builder.append('#')
        val padding = 6 - hexString.length
        for (i in 0 until padding) {
            builder.append('0')
        }
        builder.append(hexString)
        // 返回带有#前缀和十六进制色彩的字符串
        return builder.toString()
    }
}
