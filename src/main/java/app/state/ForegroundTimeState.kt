/*
 * Tracks accumulated seconds. While the foreground flag is true or unset, reads add the whole
 * seconds elapsed since resumeTime to the stored count. flushTime folds that total into the stored
 * value at generation 400 and commits it through refresh.
 */
package app.state

import com.ixtafen.pool.StatePool
import com.ixtafen.pool.StateEntry

/**
 * 统计应用处于前台的累计时间（秒），单例。
 */
object ForegroundTimeState : BaseState() {

    private fun computeTotalTime(): Int {
        val currentTime = (peekValue() as? Int) ?: 0
        val deltaSeconds =
            ((System.currentTimeMillis() - StatePool.getLong("resumeTime")) / 1000).toInt()
        return currentTime + deltaSeconds
    }

    override fun getRawValue(): Any? {
        return if (StatePool.getBoolean("foreground", true)) {
            computeTotalTime()
        } else {
            super.getRawValue()
        }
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
