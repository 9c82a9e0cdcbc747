// Stand-in for DTBAdNetworkInfo of Amazon Publisher Services (com.amazon.android:aps-sdk). Holds the
// mediation network given to AdRegistration.setAdNetworkInfo.
package com.amazon.device.ads;

public class DTBAdNetworkInfo {
    private final DTBAdNetwork network;

    public DTBAdNetworkInfo(DTBAdNetwork network) {
        this.network = network;
    }
}
