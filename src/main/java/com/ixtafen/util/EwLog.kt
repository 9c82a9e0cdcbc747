package com.ixtafen.util

import com.ixtafen.debugger.util.LogHelper

/**
 * 通用调试日志："tag: method msg", written only while the log is switched on in the debugger.
 */
object EwLog {
    private val logHelper = LogHelper("EwLog", "通用")

    @JvmStatic
    fun log(tag: String, method: String, msg: String) {
        logHelper.logInfo(tag, method, msg)
    }
}
