// Stand-in for the Yifants SDK (com.yifants.sdk, proprietary).
// Online parameters come from the Yifants server in the real SDK; this stand-in has none.
package com.yifants.sdk;

public final class SDKAgent {
    private SDKAgent() {
    }

    /** No online parameters exist here: null for every key. */
    public static String getOnlineParam(String key) {
        return null;
    }
}
