package debuglog

import com.ixtafen.debugger.util.LogHelper

/**
 * 隐私/实名组件的日志入口；调试器关闭时 helper 为 null
 */
object StatLogger {
    internal var helper: LogHelper? = null
}
