package com.ixtafen.debugger.util

import com.ixtafen.debugger.DebuggerRegistry
import com.ixtafen.debugger.item.GroupInfo

/**
 * 调试器中各库共用的分组；调试器未启用时为 null。
 */
object DebuggerInfos {
    val libInfo: GroupInfo?
        get() = group("libInfo", "库信息")

    val logInfo: GroupInfo?
        get() = group("logInfo", "日志开关")

    private fun group(key: String, title: String): GroupInfo? {
        if (!DebuggerRegistry.isEnabled) return null
        return DebuggerRegistry.getItem(key) ?: GroupInfo(title).also { DebuggerRegistry.addItem(key, it) }
    }
}
