package com.ixtafen.ad.card.listener;

import com.ixtafen.ad.card.info.AdInfo;

/**
 * 内推卡片广告回调
 */
public interface OnNativeAdCardListener {
    /**
     * 广告弹窗显示
     */
    void onShow();

    /**
     * 选中（展示）某个广告，可能在子线程回调
     */
    void onAdSelect(AdInfo adInfo);

    /**
     * 点击广告
     */
    void onAdClick(AdInfo adInfo);

    /**
     * 广告弹窗关闭
     */
    void onClose();
}
