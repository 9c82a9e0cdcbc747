// Stand-in for DTBAdResponse of Amazon Publisher Services (com.amazon.android:aps-sdk). Only the type:
// the stand-in never wins a bid, so none is ever made.
package com.amazon.device.ads;

public final class DTBAdResponse {
    private DTBAdResponse() {
    }
}
