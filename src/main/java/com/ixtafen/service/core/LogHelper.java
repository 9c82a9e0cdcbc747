/*
 * Passes tagged messages straight to the library's info-level logger.
 */
package com.ixtafen.service.core;

import com.ixtafen.lib.log.IxtafenLog;

public class LogHelper {
    public static void log(String tag, String msg) {
        IxtafenLog.logLibInfo(tag, msg);
    }
}
