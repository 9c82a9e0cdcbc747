/*
 * Keeps the app's total seconds of use, adding the time since resumeTime while the app is in the
 * foreground. The count is persisted under useTime in the default preferences store. flushTime
 * commits the running total, and the save that follows writes it back.
 */
package app.state

import prefs.PreferenceStore
import com.ixtafen.pool.StateEntry
import com.ixtafen.pool.StatePool

/**
 * 统计应用的累计使用时间（秒），单例。
 */
object UseTimeState : BaseState() {

    private fun computeTotalTime(): Int {
        val currentTime = (peekValue() as? Int) ?: 0
        val deltaSeconds = ((System.currentTimeMillis() - StatePool.getLong("resumeTime")) / 1000L).toInt()
        return currentTime + deltaSeconds
    }

    override fun getRawValue(): Any? {
        return if (StatePool.getBoolean("foreground", true)) {
            computeTotalTime()
        } else {
            super.getRawValue()
        }
    }

    override fun load() {
        if (stateValue.hasFlag(2)) {
            return
        }
        val localPrefs = PreferenceStore.getPreferences(PreferenceStore.defaultSpfName())
        if (localPrefs?.contains("useTime") == true) {
            // A stored Long is divided by 1000, so 90000 becomes 90. A stored Int is used directly
            // as seconds. Both enter at generation 400.
            when (val value = localPrefs.all["useTime"]) {
                is Long -> updateValue((value / 1000L).toInt(), 400)
                is Int -> updateValue(value, 400)
            }
        }
        stateValue.addFlag(2)
    }

    override fun save() {
        val localPrefs = PreferenceStore.getPreferences(PreferenceStore.defaultSpfName())
        val editor = localPrefs?.edit()
        // A missing or non-Int value is written as 0.
        editor?.putInt("useTime", peekValue() as? Int ?: 0)
        editor?.apply()
    }

    override fun bind(stateValue: StateEntry) {
        super.bind(stateValue)
        stateValue.addFlag(4)
    }

    fun flushTime() {
        updateValue(computeTotalTime(), 400)
        refresh()
    }
}
