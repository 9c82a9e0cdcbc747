/*
 * Sends one key and value as a user property to the analytics agent, and returns without tracking
 * when that agent's class cannot be loaded.
 */
package com.ixtafen.feedback.internal;

import com.fineboost.sdk.dataacqu.YFDataAgent;

import java.util.HashMap;
import java.util.Map;

public class UserPropertyTracker {
    public static void trackUserProperty(String key, Object value) {
        // Skip tracking when the analytics SDK is not on the classpath
        try {
            // The unreachable throw lets the ClassNotFoundException catch compile; the field read
            // below loads the class, raising NoClassDefFoundError when it is absent.
            if (false) {
                throw (ClassNotFoundException) null;
            }
            int version = YFDataAgent.a;
        } catch (ClassNotFoundException | NoClassDefFoundError e) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put(key, value);
        YFDataAgent.trackUserSet(map);
    }
}
