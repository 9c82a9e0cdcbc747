/*
 * Returns either a fixed value or one loaded once, on the first read.
 */
package app.state

import com.ixtafen.pool.StateEntry
import com.ixtafen.pool.StatePool
import functions.Callback1

/**
 * 懒加载值
 */
class LazyState private constructor(
    private val loader: Callback1?,
    private var value2: Any?
) : BaseState() {
    /**
     * Stays false with the loader constructor until the first getRawValue runs the loader and
     * caches its result in value2. The value constructor sets it to true, so the loader is never
     * called.
     */
    private var needLoad = false

    constructor(loadValue: Callback1) : this(loadValue, null)

    constructor(initialValue: Any?) : this(null, initialValue) {
        needLoad = true
    }

    override fun getRawValue(): Any? {
        if (!needLoad) {
            value2 = loader?.invoke(StatePool.application)
            needLoad = true
        }
        return value2
    }

    override fun bind(stateValue: StateEntry) {
        super.bind(stateValue)
        stateValue.addFlag(8)
    }
}
