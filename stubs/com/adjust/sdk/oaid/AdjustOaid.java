// Stand-in for the Adjust OAID plugin (com.adjust.sdk:adjust-android-oaid).
// Reads no OAID: the Adjust core on the class path gets no device id from this plugin.
package com.adjust.sdk.oaid;

public final class AdjustOaid {
    private AdjustOaid() {
    }

    /** Does nothing: no OAID is read here. */
    public static void readOaid() {
    }
}
