package logging

import com.ixtafen.debugger.util.LogHelper

/**
 * SdkX 广告适配层的日志。
 */
object SdkXLog {
    internal val logHelper = LogHelper("SdkX", "SdkX")
}
