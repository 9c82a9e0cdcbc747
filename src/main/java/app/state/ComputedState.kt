/*
 * Calls the loader with the application on every read instead of returning a stored value, and
 * marks its entry with flag 4 on bind.
 */
package app.state

import com.ixtafen.pool.StatePool
import com.ixtafen.pool.StateEntry
import functions.Callback1

/**
 * 计算的值
 */
class ComputedState(private val loader: Callback1) : BaseState() {

    override fun getRawValue(): Any? {
        return loader.invoke(StatePool.application)
    }

    override fun bind(stateValue: StateEntry) {
        super.bind(stateValue)
        stateValue.addFlag(4)
    }
}
