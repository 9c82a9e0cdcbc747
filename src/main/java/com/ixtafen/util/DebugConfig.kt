package com.ixtafen.util

import android.content.Context
import com.ixtafen.pool.StatePool

/**
 * 调试开关：读取系统属性（adb shell setprop），未设置时为 null / 默认值。
 */
object DebugConfig {
    @JvmStatic
    fun getString(context: Context, key: String): String? =
        StatePool.getState(key).stringValue?.takeIf { it.isNotEmpty() }

    @JvmStatic
    @JvmOverloads
    fun getBoolean(context: Context, key: String, default: Boolean = false): Boolean =
        getString(context, key)?.toBoolean() ?: default
}
