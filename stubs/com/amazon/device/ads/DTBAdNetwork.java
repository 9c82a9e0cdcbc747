// Stand-in for DTBAdNetwork of Amazon Publisher Services (com.amazon.android:aps-sdk). The mediation
// network names that callers pass to DTBAdNetworkInfo.
package com.amazon.device.ads;

public enum DTBAdNetwork {
    MAX
}
