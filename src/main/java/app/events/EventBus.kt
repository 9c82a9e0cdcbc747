package app.events

import android.os.Looper
import com.ixtafen.util.MainHandler

/**
 * In-process bus; listeners are called on the main thread.
 */
object EventBus {
    private val listeners = ArrayList<EventListener>()

    @JvmStatic
    fun register(listener: EventListener) {
        synchronized(listeners) {
            if (!listeners.contains(listener)) {
                listeners.add(listener)
            }
        }
    }

    @JvmStatic
    fun unregister(listener: EventListener) {
        synchronized(listeners) {
            listeners.remove(listener)
        }
    }

    /**
     * Delivered at once on the main thread, posted to it from any other thread. The listener list
     * is copied first, so a listener may unregister itself while handling the event.
     */
    @JvmStatic
    fun post(event: Event) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            dispatch(event)
        } else {
            MainHandler.getHandler().post { dispatch(event) }
        }
    }

    private fun dispatch(event: Event) {
        val targets = synchronized(listeners) { ArrayList(listeners) }
        for (listener in targets) {
            if (listener.getEventName() == event.eventName) {
                listener.onEvent(event)
            }
        }
    }
}
