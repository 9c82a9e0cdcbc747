// Stand-in for the Fineboost ads SDK (proprietary): an error of the ads SDK.
package com.fineboost.ads;

public class AdError {
    public int errCode;
    public String errMsg;

    public AdError(int errCode, String errMsg) {
        this.errCode = errCode;
        this.errMsg = errMsg;
    }
}
