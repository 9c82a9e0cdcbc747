package com.ixtafen.lib.core.manager;

import com.ixtafen.debugger.DebuggerRegistry;

/**
 * The console lives in the debugger, so it is enabled exactly when the debugger is.
 */
public class ConsoleManager {
    public static boolean isEnabled() {
        return DebuggerRegistry.INSTANCE.isEnabled();
    }
}
