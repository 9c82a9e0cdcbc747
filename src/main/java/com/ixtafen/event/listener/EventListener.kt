package com.ixtafen.event.listener

/**
 * Told of every event logged and every user property set through EwEventSDK, after the
 * platforms have had them. Calls arrive on the main thread.
 */
interface EventListener {

    /**
     * params holds the default parameters merged with the event's own, or null when there
     * were none.
     */
    fun onEvent(event: String, params: Map<String, Any>?) {}

    fun onUserProperty(name: String, value: String) {}
}
