/*
 * Reports whether three optional SDKs are on the classpath by probing one known class from each
 * through ClassPresenceCache, so repeated checks reuse the cached answer.
 */
package com.ixtafen.lib.core.manager;

public class SdkAvailability {
    public static boolean hasPolicySdk() {
        return ClassPresenceCache.isClassPresent("com.ixtafen.policy.EwPolicySDK");
    }

    public static boolean hasConsoleSdk() {
        return ClassPresenceCache.isClassPresent("com.ixtafen.lib.console.IxtafenConsole");
    }

    public static boolean hasDataAcquSdk() {
        return ClassPresenceCache.isClassPresent("com.fineboost.sdk.dataacqu.YFDataAgent");
    }
}
