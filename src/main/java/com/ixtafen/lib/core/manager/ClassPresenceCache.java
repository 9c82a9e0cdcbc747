/*
 * Reports whether a class name can be loaded, keeping each true or false answer in a static map so
 * later checks for the same name skip Class.forName.
 */
package com.ixtafen.lib.core.manager;

import java.util.HashMap;
import java.util.Map;

class ClassPresenceCache {
    private static final Map<String, Boolean> cache = new HashMap<>();

    static boolean isClassPresent(String className) {
        if (cache.containsKey(className)) {
            Boolean flag = cache.get(className);
            if (flag != null) return flag;
        }
        try {
            // Class.forName also initializes the class, and any error other than
            // ClassNotFoundException propagates and is not cached.
            Class.forName(className);
            cache.put(className, true);
            return true;
        } catch (ClassNotFoundException ex) {
            cache.put(className, false);
            return false;
        }
    }
}
