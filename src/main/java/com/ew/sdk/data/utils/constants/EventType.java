/*
 * String codes naming ad lifecycle events, from init and load through fetched or failed to show,
 * click, close and install.
 */
package com.ew.sdk.data.utils.constants;

/**
 * 事件类型定义
 */
public class EventType {
    /**
     * Unlike the other codes this one is a digit string, the same value as the unknown ad type.
     */
    public static final String UNKNOW = "0";
    /**
     * 广告展示
     */
    public static final String SHOW = "show";
    /**
     * 广告点击
     */
    public static final String CLICK = "click";
    /**
     * 广告关闭
     */
    public static final String CLOSE = "close";
    /**
     * 应用安装
     */
    public static final String INSTALL = "install";
    /**
     * 广告初始化
     */
    public static final String AD_INIT = "init";
    /**
     * 广告开始拉取事件
     */
    public static final String AD_LOAD_START = "load";
    /**
     * 拉取成功
     */
    public static final String AD_LOAD_FETCHED = "fetched";
    /**
     * 拉取失败
     */
    public static final String AD_LOAD_FAILED = "failed";

}
