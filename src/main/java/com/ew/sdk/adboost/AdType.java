/*
 * Constant string keys for ad kinds. The ad views return them as placement ids, and IconAdView
 * passes ICON to look up its refresh gap.
 */
package com.ew.sdk.adboost;

public class AdType {
    /**
     * 出口广告
     */
    public static final String PAGE_EXIT = "exit";
    /**
     * 插页式广告
     */
    public static final String INTERSTITIAL = "interstitial";
    public static final String ADBOOST = "adboost";
    public static final String FINEADBOOST = "fineadboost";
    public static final String VIDEO = "video";
    public static final String SELFNATIVE = "selfnative";
    public static final String NATIVE = "native";
    public static final String PUSH = "push";
    public static final String OFFER = "offer";
    public static final String MORE = "more";
    public static final String BANNER = "banner";

    /**
     * 浮标式广告，调用方控制在把广告放到想要显示的页面的什么位置
     * 浮标广告调用 Manager 中的 showIcon() 方法和 hideIcon() 方法来显示
     * */
    public static final String ICON = "icon";

    public static final String INTERSTITIAL_VIDEO = "interstitial_video";

    /**
     * 任务广告类型， 用于通知 sdk用户不同的任务类型判断
     */
    public static final String TASK_TYPE_INSTALL = "install";
    /**
     * Second task kind, alongside TASK_TYPE_INSTALL, for telling tasks apart.
     */
    public static final String TASK_TYPE_FOLLOW = "follow";

}
