// Stand-in for the Yifants purchase verification SDK (com.yifants.sdk.purchase, proprietary).
// Holds the verification settings; the stand-in VerifyHelper verifies nothing, so they only
// show up in its log.
package com.yifants.sdk.purchase;

public final class GIAPConfig {
    static volatile boolean debugAble;
    static volatile int maxVerifyTime;

    private GIAPConfig() {
    }

    public static void setDebugAble(boolean debugAble) {
        GIAPConfig.debugAble = debugAble;
    }

    public static void setMaxVerifyTime(int maxVerifyTime) {
        GIAPConfig.maxVerifyTime = maxVerifyTime;
    }
}
