package app.events

/**
 * Receives the [Event]s posted to [EventBus] whose eventName equals [getEventName].
 */
abstract class EventListener {
    abstract fun getEventName(): String

    abstract fun onEvent(event: Event)
}
