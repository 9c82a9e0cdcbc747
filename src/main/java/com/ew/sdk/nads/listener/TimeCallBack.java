/*
 * Receives either the fetched current time or a failure code and message.
 */
package com.ew.sdk.nads.listener;

public interface TimeCallBack {

    /**
     * 成功返回当前时间
     */
    void onSuccess(String time);

    /**
     * 出现异常
     */
    void onFail(int code, String message);

}
