package app.events

/**
 * A message on [EventBus]: [eventName] picks the listeners (see [EventListener.getEventName]),
 * [name] says what happened, e.g. Event("IxtafenAdCard", "destroy").
 */
class Event(val eventName: String, val name: String)
