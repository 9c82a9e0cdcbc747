package logging

import com.ixtafen.debugger.util.LogHelper

/**
 * 广告库日志：调试器中可开关，关闭时 [logger] 为 null。
 */
object AppLogConfig {
    internal val logHelper = LogHelper("AdLog", "广告")

    internal val logger: LogHelper.TaggedLogger?
        get() = logHelper.logger
}
