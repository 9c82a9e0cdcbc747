/*
 * Shared constants for the task feature. It holds the keys used with the base data store, header
 * field keys and fixed limits. Nested groups name placement templates, placement styles, banner
 * styles, task types and language codes. Only two values are not literals: the current domain and
 * the public resource directory, both read from the plugin's Constant class. Everything else is a
 * literal static final, so the class holds no changing state.
 */
package com.ew.sdk.task.util;

import com.ew.sdk.plugin.Constant;

public class TaskConstant {

    /**
     * Read from Constant.currentDomain, not fixed here.
     */
    public static final String current_domain = Constant.currentDomain;
    /**
     * The same text appears in debug messages written by TaskInitImpl and TaskPresenterImpl.
     */
    public static final String TAG = "Task_PeiQiPig";
    /**
     * Precision passed to TaskTools.getNowTime; TaskInitImpl passes DATE when it records the
     * current day under MARK_NOW_DATE_KEY.
     */
    public enum DateFormat {
        DATE,
        HOURS,
        MINUTES,
        SECONDS
    }

    /**
     * Read from Constant.publicResourceDir; defaultTemplatePubPath below is built from it.
     */
    public final static String publicResourceDir = Constant.publicResourceDir;
    //服务列表key
    public static final String LOCATION_TYPE_KEY = "locationTypeKey";
    //服务详情key
    public static final String DETAIL_LOCATION_TYPE_KEY = "detailLocationTypeKey";
    //控制类key
    public static final String CONTROL_KEY = "controlKey";
    //任务列表key
    public static final String TASK_LIST_KEY = "taskListKey";
    //任务列表头key
    public static final String TASK_LIST_HEAD_KEY = "taskListHeadKey";
    //任务详情key
    public static final String TASK_DETAIL_KEY = "taskDetailKey";
    //任务完成key
    public static final String TASK_COMPLETE_KEY = "taskComplete";
    //显示任务key
    public static final String SHOW_TASK_KEY = "showTaskKey";
    //总缓存任务列表key
    public static final String TOTAL_CACHE_TASK_KEY = "totalCacheTaskKey";

    //标记当前的日期
    public static final String MARK_NOW_DATE_KEY = "markNowDateKey";

    public final static String GOOGLE_SEARCH = "googleplay_search";
    public final static String PAGE_HOME = "home";
    public static final String WEB_URL_KEY = "webUrlKey";
    public static final String COMPLETE_TASK_KEY = "completeTaskKey";
    public static final int DEFAULT_FOLLOW_MAX = 3;
    public static final String COMPLETE_TASK_REWARDS_KEY = "completeTaskRewardsMsg";
    /**
     * Key under which the default template bean is cached; TaskHasImpl reads it when the task
     * manager reports no template.
     */
    public static final String DEFAUT_TEMPLATE_KEY = "defaultTemplateKey";
    /**
     * task task_head_info
     */
    public static final String HEAD_BG_IMG = "backgroudimg";
    public static final String HEAD_BG_COLOR = "backgroudColor";
    public static final String HEAD_TITLE = "headTitle";
    public static final String HEAD_DETAIL = "headDetail";
    public static final String EARN_REWARDS = "earnRewards";


    public static final int maxTaskCount = 75;
    /**
     * Built by appending "template" directly, with no separator added, so it names a subdirectory
     * only if publicResourceDir already ends in a separator.
     */
    public static final String defaultTemplatePubPath = publicResourceDir+"template";
    public static final String TASK_STATE_LANGUAGE = "taskStateLanguage";
    public static final String COPY_BUTTON = "copyButton";
    /**
     * 投放位置名字
     */
    public static class LocationTemplateName{
        /**
         * Placement template names come in banner, interstitial and native families.
         */
        public static final String BANNER_SMALL = "banner";
        public static final String BANNER_FULL_WIDTH = "smartBanner";

        public static final String INTERS_RULE = "interstitial";
        public static final String INTERS_PHOTOS = "interstitialHasResource";
        public static final String INTERS_TEXT = "squareAds";
        public static final String INTERS_DESC = "interstitialDesc";

        public static final String NATIVE_DESC = "nativeDesc";
        public static final String NATIVE_RULE = "nativeRule";
        public static final String NATIVE_PHOTOS = "nativeHasResource";
    }

    /**
     * 投放样式
     */
    public static class LocationStyle{
        //默认样式
        public static final String DEFAULT_STYLE = "default";
        /**
         * Styles are plain strings, alongside DEFAULT_STYLE above.
         */
        public static final String PHOTO_STYLE = "photo";
        public static final String PHOTO_TEXT_STYLE = "photo_text";
    }

    public static class BannerStyle {
        /**
         * Unlike the string styles above, banner styles are integers, 1 and 2.
         */
        public static final int STYLE_ONE = 1;
        public static final int STYLE_TWO = 2;
    }

    /**
     * task type
     */
    public static class TaskType{
        //全部任务展示
        public static final String ALL_TASK = "allTask";
        //体验免费app
        public static final String APP = "app";
        //阅读类新闻
        public static final String READ = "read";
        //购物评论
        public static final String SHOP = "shop";
        //web
        public static final String WEB = "web";
        //social分享关注
        public static final String SHARE = "share";
        /**
         * Like the other entries, a value that can be passed as taskType to hasTask and loadTask.
         */
        public static final String FOLLOW = "follow";

    }

    /**
     * language
     */
    public static class LanguageKey{
        //阿拉伯
        public static final String AR = "ar";
        //德语
        public static final String DE = "de";
        //英语
        public static final String EN = "en";
        //西班牙
        public static final String ES = "es";
        //法语
        public static final String FR = "fr";
        //意大利
        public static final String IT = "it";
        //日语
        public static final String JA = "ja";
        //印尼
        public static final String IN = "in";
        //韩语
        public static final String KO = "ko";
        //葡萄牙
        public static final String PT = "pt";
        //泰语
        public static final String TH = "th";
        //土耳其
        public static final String TR = "tr";
        //中文
        public static final String ZH = "zh";
        //繁体
        public static final String TW = "tw";
        //南非荷兰语
        public static final String AF = "af";
        //马来语
        public static final String MS = "ms";
        //印地语
        public static final String HI = "hi";
        //俄语
        public static final String RU = "ru";
        //越南语
        public static final String VI = "vi";
    }
}
