package com.ew.sdk.utils;

/**
 * Conditions that the SDK's server attaches to a task. Their grammar is not known here: every condition holds.
 */
public class ConditionUtils {

    public static boolean app(String condition, Object page, Object ad, Object extra) {
        return true;
    }
}
