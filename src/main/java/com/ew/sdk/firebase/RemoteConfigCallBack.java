package com.ew.sdk.firebase;

import com.ew.sdk.data.firebase.RemoteConfigs;

/**
 * <p>
 * Remote Config 参数回调
 *
 */
public interface RemoteConfigCallBack extends RemoteConfigs.FetchConfigBack {
}
