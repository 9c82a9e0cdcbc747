package logging

import com.ixtafen.debugger.util.LogHelper

/**
 * Holds the log helper of the event library. DebuggerEvent sets it when the debugger is on;
 * it stays null otherwise, and then nothing is logged.
 */
internal object LogRegistry {
    var helper: LogHelper? = null
}
