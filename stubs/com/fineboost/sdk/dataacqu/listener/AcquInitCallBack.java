// Stand-in for the Fineboost data acquisition SDK (com.fineboost.sdk:dataacqu, proprietary).
// Init callback of the stand-in YFDataAgent, which reports success on the main looper.
package com.fineboost.sdk.dataacqu.listener;

public interface AcquInitCallBack {
    void onInitSuccess();

    void onInitFailed(String message);
}
