// Stand-in for the Fineboost remote config SDK (com.fineboost.sdk cconfig, proprietary).
// Fetch status callback of the stand-in YFRemoteConfig, called on the main looper.
package com.fineboost.sdk.cconfig.listener;

public interface ConfigStatusChangedListener {
    void onStart();

    void onSuccess(int updateStatus);

    void onFail(String message);
}
