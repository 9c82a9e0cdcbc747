// Stand-in for DTBAdCallback of Amazon Publisher Services (com.amazon.android:aps-sdk). The stand-in
// bid request only ever calls onFailure.
package com.amazon.device.ads;

public interface DTBAdCallback {
    void onSuccess(DTBAdResponse response);

    void onFailure(AdError error);
}
