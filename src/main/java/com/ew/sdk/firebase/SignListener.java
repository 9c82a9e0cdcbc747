package com.ew.sdk.firebase;

import com.ew.sdk.data.firebase.SignCallBack;

/**
 * <p>
 * 登录事件回调
 *
 */
public interface SignListener extends SignCallBack {
}
