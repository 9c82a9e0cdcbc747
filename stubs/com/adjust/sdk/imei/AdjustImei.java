// Stand-in for the Adjust IMEI plugin (com.adjust.sdk:adjust-android-imei).
// Reads no IMEI: the Adjust core on the class path gets no device id from this plugin.
package com.adjust.sdk.imei;

public final class AdjustImei {
    private AdjustImei() {
    }

    /** Does nothing: no IMEI is read here. */
    public static void readImei() {
    }
}
