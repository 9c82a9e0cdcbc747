/*
 * Keeps a steady clock by anchoring time to the device boot instant and adding
 * SystemClock.elapsedRealtime, so later changes to the wall clock do not move currentTime.
 * loadBootTime restores the saved boot instant, and isRebooted decides whether that instant is
 * still valid. syncBootTime re-anchors it from a time supplied by the caller. Both persist through
 * PolicyPrefs under the keys "bootTime", "bootCount" and "shutdown", and the anchor and
 * offsetMillis live in this object, shared by all callers.
 */
package com.ixtafen.policy.util

import android.content.Context
import android.os.Build
import android.os.SystemClock
import android.provider.Settings

object BootTimeTracker {

    private var offsetMillis: Long = 0L
    /**
     * Starts as the wall clock minus uptime, so before any load or sync currentTime matches
     * System.currentTimeMillis.
     */
    private var bootTimeMillis: Long = System.currentTimeMillis() - SystemClock.elapsedRealtime()

    /**
     * 是否已经重启
     */
    private fun isRebooted(context: Context): Boolean {
        // On API 24 and up, a reboot is detected when Settings.Global.BOOT_COUNT differs from the
        // cached count, and the new count is then stored. Below API 24, or when the setting is
        // missing, the persisted "shutdown" flag decides, defaulting to true so a first run counts
        // as a reboot.
        var isRebooted: Boolean
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                val bootCount =
                    Settings.Global.getInt(context.contentResolver, Settings.Global.BOOT_COUNT)
                val cacheBootCount = PolicyPrefs.getInt(context, "bootCount", 0)
                if (cacheBootCount == bootCount) {
                    isRebooted = false
                } else {
                    PolicyPrefs.putValue(context, "bootCount", integer = bootCount)
                    isRebooted = true
                }
            } catch (e: Settings.SettingNotFoundException) {
                // 如果找不到Settings.Global.BOOT_COUNT，则返回Shutdown的值
                isRebooted = PolicyPrefs.getBoolean(context, "shutdown", true)
            }
        } else {
            isRebooted = PolicyPrefs.getBoolean(context, "shutdown", true)
        }
        // After a reboot the flag is cleared, and a fresh boot instant derived from the current
        // wall clock is saved in place of the stale one.
        if (isRebooted) {
            PolicyPrefs.putBoolean(context, "shutdown", false)
            saveBootTime(context, System.currentTimeMillis() - SystemClock.elapsedRealtime())
        }
        return isRebooted
    }

    /**
     * 保存开机时间
     */
    private fun saveBootTime(context: Context, bootTime: Long) {
        // Updates the in-memory anchor first so currentTime uses it at once, then persists it.
        bootTimeMillis = bootTime
        PolicyPrefs.putLong(context, "bootTime", bootTime)
    }

    /**
     * 同步启动时间
     */
    fun syncBootTime(context: Context, timeMillis: Long) {
        // Example: timeMillis 1,000,000 with elapsedRealtime 200,000 gives boot instant 800,000,
        // and 60 s later currentTime reads 800,000 + 260,000 = 1,060,000 whatever the wall clock
        // says. The write is skipped when the anchor is unchanged.
        offsetMillis = timeMillis - System.currentTimeMillis()
        val bootTime = timeMillis - SystemClock.elapsedRealtime()
        if (bootTimeMillis != bootTime) {
            saveBootTime(context, bootTime)
        }
    }

    /**
     * 通过开机时间+运行时间计算真实时间
     */
    val currentTime: Long get() {
        // The debug switch bypasses the anchor and returns the plain wall clock.
        return if (DebugSwitch.isUseLocalTime()) {
            System.currentTimeMillis()
        } else {
            bootTimeMillis + SystemClock.elapsedRealtime()
        }
    }

    /**
     * 更新开机时间
     */
    fun loadBootTime(context: Context) {
        val bootTime = PolicyPrefs.getLong(context, "bootTime", 0)
        // If the saved anchor equals the one derived now from the wall clock, the offset is zero.
        // Otherwise the saved anchor is adopted unless a reboot is detected, in which case
        // isRebooted has already saved a new one. The offset then records how far the anchored
        // time lies from the wall clock.
        offsetMillis =
            if (System.currentTimeMillis() - SystemClock.elapsedRealtime() == bootTime) {
                0
            } else {
                if (!isRebooted(context)) {
                    bootTimeMillis = bootTime
                }
                bootTimeMillis + SystemClock.elapsedRealtime() - System.currentTimeMillis()
            }
    }
}
