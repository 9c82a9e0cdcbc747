package listener

import com.ixtafen.pool.StateEntry

/**
 * 状态观察者：状态的值被首次赋值或更新后回调 [onValueChanged]
 */
interface StateListener {
    fun onValueChanged(target: StateEntry, value: Any, extra: Any?)

    fun onAdded(target: StateEntry, value: Any?) {
        if (value != null) onValueChanged(target, value, null)
    }

    fun onUpdated(target: StateEntry, value: Any?, old: Any?) {
        if (value != null) onValueChanged(target, value, old)
    }

    fun onRemoved(target: StateEntry, value: Any?) {
    }
}
