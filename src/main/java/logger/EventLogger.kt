package logger

import com.ixtafen.event.EwEventSDK
import logging.LogRegistry

/**
 * Debug log of the event library ("埋点"), written through the log helper in LogRegistry.
 */
class EventLogger private constructor() {

    /**
     * The logger while the event log is switched on in the debugger, null otherwise, so callers
     * write `current()?.log(...)` and pay nothing when it is off.
     */
    fun current(): EventLogger? = if (LogRegistry.helper?.logger != null) this else null

    fun log(msg: String, vararg args: Any?) {
        LogRegistry.helper?.logInfo(msg, *args)
    }

    /**
     * Names the platforms in a sum of EventPlatform values, e.g. 5 gives "[FIREBASE,YIFAN]"; 0 gives "[]".
     */
    fun levelName(platform: Int): String {
        return EwEventSDK.EventPlatform.values()
            .filter { platform and it.value != 0 }
            .joinToString(",", "[", "]") { it.name }
    }

    companion object {
        @JvmStatic
        val instance = EventLogger()
    }
}
