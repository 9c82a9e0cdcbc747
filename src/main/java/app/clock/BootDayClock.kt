/*
 * Works out a day number for now, preferring server time and otherwise a day derived from the boot
 * moment plus uptime, so a changed wall clock does not shift it. Boot date, boot offset, boot
 * count and a shutdown flag persist in PreferenceStore. bootDay and lastDay cache the result in
 * memory until the local day changes.
 */
package app.clock

import android.content.Context
import android.os.Build
import android.os.SystemClock
import android.provider.Settings
import prefs.PreferenceStore
import com.ixtafen.pool.StatePool
import java.util.TimeZone

object BootDayClock {

    private var bootDay = 0
    private var lastDay = 0

    private fun detectReboot(context: Context): Boolean {
        // On API 24 and above, a changed Settings.Global boot_count marks a reboot; otherwise the
        // stored "shutdown" flag decides.
        val rebooted = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                val count = Settings.Global.getInt(context.contentResolver, "boot_count")
                if (PreferenceStore.getInt("bootCount") != count) {
                    PreferenceStore.put("bootCount", count)
                    true
                } else {
                    false
                }
            } catch (e: Settings.SettingNotFoundException) {
                PreferenceStore.getBoolean("shutdown")
            }
        } else {
            PreferenceStore.getBoolean("shutdown")
        }
        if (rebooted) {
            PreferenceStore.put("shutdown", false)
            saveBootInfo()
        }
        return rebooted
    }

    @JvmStatic
    fun localDayOf(millis: Long): Int {
        val offset = TimeZone.getDefault().rawOffset
        // rawOffset ignores daylight saving; at UTC+3, 22:00 UTC on day 19000 becomes day 19001.
        return ((millis + offset) / 86400000L).toInt()
    }

    @JvmStatic
    fun utcDayOf(millis: Long): Int {
        return (millis / 86400000L).toInt()
    }

    private fun refreshBootDay(context: Context) {
        val storedBootDay = PreferenceStore.getInt("bootDate")
        val clockDay = localDayOf(System.currentTimeMillis() - SystemClock.elapsedRealtime())
        val liveDay = localDayOf(System.currentTimeMillis())
        // A mismatch means a reboot, a first run or a wall-clock change; in the last case the
        // stored boot day is kept.
        if (clockDay != storedBootDay) {
            val rebooted = detectReboot(context)
            if (!rebooted && storedBootDay == 0) saveBootInfo()
            val baseDay = if (rebooted || storedBootDay == 0) PreferenceStore.getInt("bootDate") else storedBootDay
            val recorded = PreferenceStore.getLong("bootOffset")
            // recorded is the boot's distance from its local midnight, so adding uptime counts the
            // days since that midnight: a boot at 22:00 plus 3 hours of uptime gives 25 hours, one
            // day later.
            bootDay = baseDay + utcDayOf(SystemClock.elapsedRealtime() + recorded)
        } else {
            bootDay = liveDay
        }
        lastDay = liveDay
    }

    private fun saveBootInfo() {
        val bootWallTime = System.currentTimeMillis() - SystemClock.elapsedRealtime()
        val currentDay = localDayOf(bootWallTime)
        PreferenceStore.put("bootDate", currentDay)
        // Offset of the boot moment from the start of its local day
        val dayStart = currentDay * 86400000L - TimeZone.getDefault().rawOffset
        PreferenceStore.put("bootOffset", bootWallTime - dayStart)
    }

    fun getCurrentDay(context: Context): Int = when {
        PreferenceStore.getBoolean("policy_localTime", scope = "debugger_info") ->
            localDayOf(System.currentTimeMillis())
        else -> {
            val serverTime = StatePool.getLong("serverTime", 0L)
            if (serverTime != 0L) {
                localDayOf(serverTime)
            } else {
                val liveDay = localDayOf(System.currentTimeMillis())
                // A day number of 0 doubles as "not yet computed" and forces a refresh.
                if (liveDay != lastDay || lastDay == 0 || bootDay == 0) {
                    refreshBootDay(context)
                }
                bootDay
            }
        }
    }
}
