/*
 * Stateless Android helpers for the debugger screens. They build a single-line input field sized
 * in dp, read a manifest meta-data string, copy text to the clipboard, and load a raw resource as
 * text. Each helper is given the Context it needs.
 */
package com.ixtafen.debugger

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatEditText
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader

internal object DebugHelper {

    // 创建一个输入框用拿来输入
    fun createInputField(context: Context): AppCompatEditText {
        val editText = AppCompatEditText(context)
        val scale = context.resources.displayMetrics.density
        // The height is 48dp converted with the display density; at density 2.0 this gives 96 px.
        val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (48 * scale).toInt())
        val dp20 = (20 * scale).toInt()
        layoutParams.setMargins(dp20, 0, dp20, 0)
        editText.gravity = Gravity.CENTER
        editText.imeOptions = EditorInfo.IME_ACTION_DONE
        editText.setLines(1)
        editText.maxLines = 1
        editText.setSingleLine()
        editText.setTextColor(Color.BLACK)
        editText.layoutParams = layoutParams
        return editText
    }

    // 读取Meta值
    fun readMetaData(context: Context, key: String): String? {
        // metaData is null when the application declares none, so the safe call returns null. A
        // key that holds a non-string value also yields null.
        val applicationInfo = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        return applicationInfo.metaData?.getString(key)
    }

    // 复制到系统剪切板
    fun copyToClipboard(context: Context, text: String?) {
        // Null, empty or whitespace-only text leaves the clipboard as it was.
        if (text == null || text.isBlank()) return
        val systemService = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        systemService.setPrimaryClip(ClipData.newPlainText(null, text))
    }

    // 读取Raw文件的值
    fun readRawText(context: Context, rawResId: Int): String? {
        var isr: InputStream? = null
        var r: InputStreamReader? = null
        var br: BufferedReader? = null
        try {
            isr = context.resources.openRawResource(rawResId)
            r = InputStreamReader(isr, "UTF-8")
            br = BufferedReader(r)
            val sb = StringBuilder()
            while (true) {
                // readLine strips each line terminator and "\n" is added back. As a result the
                // text ends with a newline whenever any line was read, even if the file itself did
                // not.
                val line = br.readLine() ?: break
                sb.append(line).append("\n")
            }
            return sb.toString()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Each stream is closed inside its own try, so one failed close does not skip the
            // others.
            try {
                isr?.close()
            } catch (e: IOException) {
            }
            try {
                r?.close()
            } catch (e: IOException) {
            }
            try {
                br?.close()
            } catch (e: IOException) {
            }
        }
        return null
    }
}
