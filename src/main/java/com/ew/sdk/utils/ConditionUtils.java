package com.ew.sdk.utils;

/**
 * Conditions of the SDK's server config. The grammar of a task's condition is not known here: every such
 * condition holds. The config's own conditions are not set here: none holds.
 */
public class ConditionUtils {

    public static boolean app(String condition, Object page, Object ad, Object extra) {
        return true;
    }

    /**
     * @return whether ad requests are to be marked as made for families
     */
    public static boolean adAddfamily() {
        return false;
    }
}
