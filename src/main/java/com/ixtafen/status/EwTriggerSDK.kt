/*
 * Shares one set of listener registries across the process, because it is a single object.
 * triggerStatusChange notifies the status listeners first. It then packs the change into a map and
 * notifies the action listeners under the action name "paramChange". getStatusListeners exposes
 * the status registry to callers.
 */
package com.ixtafen.status

import com.ixtafen.status.listener.ActionListener
import com.ixtafen.remote_config.listener.ListenerRegistry
import com.ixtafen.status.listener.StatusListener
import com.ixtafen.status.imp.StatusPool

internal object EwTriggerSDK {

    private val actionListeners = ListenerRegistry<ActionListener>()
    // constructed but never read
    private val otherListeners = ListenerRegistry<Any>()
    private val statusListeners = ListenerRegistry<StatusListener>()

    private fun innerDoAction(action: String, params: Map<String, Any>?) {
        actionListeners.notifyListeners(false) { onAction(action, params) }
    }

    fun getStatusListeners(): ListenerRegistry<StatusListener> {
        return statusListeners
    }

    fun triggerStatusChange(key: String, newValue: Any, oldValue: Any?, statusPool: StatusPool) {
        statusListeners.notifyListeners(false) { onStatusChange(key, newValue, oldValue, statusPool) }
        val map = HashMap<String, Any>()
        map["paramKey"] = key
        map["paramValue"] = newValue
        // The old value is added only when it is non-null. Action listeners therefore see no
        // "paramOldValue" entry for a key that had no readable prior value.
        oldValue?.apply { map["paramOldValue"] = this }
        innerDoAction("paramChange", map)
    }

}
