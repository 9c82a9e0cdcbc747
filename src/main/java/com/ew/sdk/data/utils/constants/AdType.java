package com.ew.sdk.data.utils.constants;

/**
 * 广告类型定义
 */
public class AdType {
    /**
     * 未知广告类型
     */
    public static final String UNKNOW = "0";
    /**
     * icon广告
     */
    public static final String ICON = "1";
    /**
     * banner广告
     */
    public static final String BANNER = "2";
    /**
     * 插屏广告
     */
    public static final String INTERSTITIAL = "3";
    /**
     * 原生广告
     */
    public static final String NATIVE = "4";
    /**
     * 激励视频
     */
    public static final String VIDEO = "5";
    /**
     * offerWall广告
     */
    public static final String TASK_OFFER = "6";
    /**
     * 更多应用列表
     */
    public static final String TASK_MORE = "7";
    /**
     * 推送广告
     */
    public static final String PUSH = "8";
    /**
     * 自渲染广告
     */
    public static final String SELFNATIVE = "9";
    /**
     * 礼物墙广告
     */
    public static final String GIFT = "10";
}
