/*
 * Every lookup, even one that ends at the caller's default, has side effects before it returns:
 * the listener callback, a debug log line, platform.applyValue, a Debugger update and a write to
 * the shared per-key cache.
 */
package com.ixtafen.config.core

import com.ixtafen.config.EwConfigSDK
import com.ixtafen.config.debugger.Debugger
import values.ConfigValue
import values.SdkXValue
import logging.DebugLogger

/** 统一的取值流程：调试覆盖 → 平台值 → 默认值 → 监听 + Debugger + 日志。 */
class ResolvingDataManager(source: Int) : DataManager(source) {

    override fun lookup(key: String, default: String?): ConfigValue {
        val result = (findOverride(key) ?: run {
            // A blank platform string counts as missing, so "" or "  " from the platform falls
            // back to a STATIC value holding the caller's default, which is null for
            // RemoteSource.get.
            platform.getValue(key)
                ?.takeIf { it.getString().isNotBlank() }
                ?: SdkXValue(EwConfigSDK.ValueSource.STATIC, default)
        }).apply {
            // isLocked is set before changeSource and onValueLoaded and cleared right after them.
            isLocked = true
            changeSource(EwConfigSDK.ValueSource.FORCE_APP)
        }

        // 通知监听
        EwConfigSDK.listener?.onValueLoaded(key, result)
        EwConfigSDK.extraListener // 当前始终为 null

        result.isLocked = false

        // 调试日志
        DebugLogger.current()?.log(
            "$key=${result.getString()}",
            when (result.source) {
                EwConfigSDK.ValueSource.STATIC -> "来源(Def):默认值"
                EwConfigSDK.ValueSource.STATIC_FOR_USE -> "来源(Def):默认使用值"
                EwConfigSDK.ValueSource.LOCAL_CONFIG -> "来源(Def):本地配置"
                EwConfigSDK.ValueSource.LOCAL_SAVED -> "来源(Def):本地记录"
                EwConfigSDK.ValueSource.REMOTE -> "来源(Def):服务器(${platform.name})"
                EwConfigSDK.ValueSource.CONDITION -> "来源(Def):服务器条件匹配(${platform.name})"
                EwConfigSDK.ValueSource.FORCE_ADB -> "来源(Def):adb命令设置"
                EwConfigSDK.ValueSource.FORCE_APP -> "来源(Def):应用限制"
                EwConfigSDK.ValueSource.FORCE_REMOTE -> "来源(Def):服务器限制(${platform.name})"
                EwConfigSDK.ValueSource.FORCE_DEBUG -> "来源(Def):控制台限制"
            }
        )

        // The platform gets the final result, whichever source it came from.
        platform.applyValue(key, result, true)
        Debugger.updateConfig(key, result)
        remember(key, result)
        return result
    }
}
