// Stand-in for MRAIDPolicy of Amazon Publisher Services (com.amazon.android:aps-sdk). The policy value
// that callers pass to AdRegistration.setMRAIDPolicy.
package com.amazon.device.ads;

public enum MRAIDPolicy {
    CUSTOM
}
