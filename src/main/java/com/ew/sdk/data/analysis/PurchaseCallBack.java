package com.ew.sdk.data.analysis;

/**
 * 支付校验结果回调
 */
public interface PurchaseCallBack {

    /**
     * 校验结果
     * @param verificationStatus 校验状态
     * @param result 校验返回数据
     */
    void onVerificationFinished(final int verificationStatus, final String result);

}
