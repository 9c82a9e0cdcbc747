package app.observer

import com.ixtafen.pool.StateEntry

/**
 * 值拦截器：返回替换后的值，返回 null 时保留原值
 */
interface StateValue {
    operator fun invoke(value: Any?, target: StateEntry, event: Int, data: Any?): Any?

    operator fun invoke(value: Any?, target: StateEntry, event: Int): Any? = invoke(value, target, event, null)
}
