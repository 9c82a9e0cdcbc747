package logging

import com.ixtafen.debugger.util.LogHelper

/**
 * 在线参数库的调试日志：写入 Debugger 设置的 LogHelper（"EwAnalyticsLog-Config"），未设置或日志
 * 关闭时不输出。
 */
object DebugLogger {
    private var logHelper: LogHelper? = null

    internal fun setLogHelper(helper: LogHelper) {
        logHelper = helper
    }

    internal fun getLogHelper(): LogHelper? = logHelper

    /**
     * This logger while logging is on, else null, so `current()?.log(..)` skips building the text
     * when nothing would be written.
     */
    @JvmStatic
    fun current(): DebugLogger? = if (logHelper?.logger != null) this else null

    @JvmStatic
    fun log(msg: String, vararg args: Any?) {
        logHelper?.logInfo(msg, *args)
    }
}
