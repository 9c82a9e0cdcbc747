package com.ixtafen.ad.base

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.ixtafen.dialog.StateDialogFragment
import logging.AppLogConfig
import ads.AdListener

/**
 * 广告创建器基类，负责广告SDK的初始化、管理和生命周期控制。
 *
 * 此类作为广告系统的核心入口，封装了以下功能：
 * - 广告SDK初始化流程管理
 * - 各类广告对象（Banner/Interstitial/Splash/Video）的管理
 * - Banner展示请求的统一调度和等待机制
 * - 广告事件监听器与埋点开关的配置
 *
 */
abstract class AdCreator {

    /** 广告SDK是否已完成初始化标志 */
    private var sdkReady = false
    
    /** 等待SDK初始化完成的Banner展示容器，SDK就绪后自动展示 */
    private var pendingContainer: ViewGroup? = null
    
    /** 等待SDK初始化完成的Banner对齐方式 */
    private var bannerGravity: Int = Gravity.BOTTOM

    /** Banner广告实例，由子类设置 */
    protected var banner: AdBanner? = null
    
    /** 插屏广告实例，由子类设置 */
    protected var interstitial: AdInterstitial? = null
    
    /** 多插屏广告实例映射，key为广告标识，value为插屏广告实例 */
    protected val interstitialsByKey = HashMap<String, AdInterstitial>()
    
    /** 开屏广告实例，由子类设置 */
    protected var splash: AdSplash? = null
    
    /** 激励视频广告实例，由子类设置 */
    protected var video: AdVideo? = null

    /**
     * 广告SDK就绪回调，在 [onSdkInitialized] 完成时触发。
     * 外部可设置此回调以执行广告SDK就绪后的自定义逻辑。
     */
    var onReady: (() -> Unit)? = null

    /**
     * These members are shared by every AdCreator instance, and AdBanner reads them directly. The
     * Builder writes them immediately, even before build() is called.
     */
    companion object {
        /** 
         * 无广告用户回调，用于判断用户是否为无广告用户。
         * 如果返回true，则不展示Banner广告。
         */
        var noAdCallback: () -> Boolean = { false }
        
        /**
         * 广告生命周期事件监听器，用于接收广告加载、点击、展示、收益等状态变化。
         */
        var adListener: AdListener? = null
        
        /**
         * 事件参数构建回调。
         */
        var eventBuilder: ((FragmentActivity) -> Dialog)? = null
        
        /**
         * 备用事件参数构建回调。
         */
        var fallbackEventBuilder: ((FragmentActivity) -> StateDialogFragment?)? = null
            /**
             * Only the companion itself can assign this, and the Builder has no setter for it.
             */
            private set
        
        /**
         * 分析埋点开关，控制是否上报广告埋点。
         * 默认为false，需要通过 [Builder.enableAnalytics] 显式开启。
         */
        var analyticsEnabled = false
    }

    /**
     * 展示Banner广告到指定容器。
     *
     * 如果SDK尚未初始化，Banner请求将被缓存并在SDK就绪后自动展示；
     * 如果Banner对象未创建，则打印日志。
     *
     * @param container Banner展示容器
     * @param gravity Banner对齐方式（如：Gravity.BOTTOM）
     */
    fun requestBanner(container: ViewGroup, gravity: Int) {
        // Only one pending request is kept. A second call before the SDK is ready replaces the
        // earlier container and gravity.
        if (sdkReady) {
            banner?.requestShow(container, gravity)
        } else {
            AppLogConfig.logger?.info("Banner", "等待广告sdk完成初始化")
            this.pendingContainer = container
            this.bannerGravity = gravity
        }
        // This runs whether or not the SDK is ready. Once ready, a null banner means the request
        // has no effect beyond this log.
        if (banner == null) {
            AppLogConfig.logger?.info("Banner", "Banner对象未实例化")
        }
    }

    /**
     * 将Banner附加到指定容器。
     *
     * @param container Banner展示容器
     */
    fun showBanner(container: ViewGroup) {
        banner?.show(container)
    }

    /**
     * Drops a banner request still waiting for the SDK when it was made for [activity], so a page
     * that goes away is not shown into later.
     */
    fun releaseBanner(activity: Activity) {
        if (pendingContainer?.context === activity) pendingContainer = null
    }

    fun getInterstitialAd(): AdInterstitial? = interstitial

    fun getInterstitialByKey(key: String): AdInterstitial? = interstitialsByKey[key]

    fun getSplashAd(): AdSplash? = splash

    fun getVideoAd(): AdVideo? = video

    /**
     * @param activity 宿主Activity，用于SDK初始化所需的上下文
     * @param params 初始化参数，用于传递平台特定的配置信息
     */
    abstract fun init(activity: FragmentActivity, params: Map<*, *>)

    /**
     * Application级别的初始化方法。
     *
     * @param application Application实例
     */
    abstract fun initApplication(application: Application)

    /**
     * 获取广告平台ID。
     *
     * @param context 上下文
     * @return 平台标识ID
     */
    abstract fun getBannerHeight(context: Context): Int

    /**
     * SDK初始化入口。
     *
     * [isActivityEligible] 返回true后执行以下动作：
     * 1. 设置sdkReady标志为true
     * 2. 展示等待初始化的Banner广告
     * 3. 调用onReady回调
     *
     */
    fun onSdkInitialized(activity: AppCompatActivity) {
        // If this returns early, sdkReady stays false, any pending container is kept, and onReady
        // is not called.
        if (!isActivityEligible(activity)) return
        sdkReady = true
        // The pending banner is requested before onReady runs. It is cleared afterwards, so a
        // repeat call does not request it again.
        pendingContainer?.let {
            banner?.requestShow(it, bannerGravity)
            pendingContainer = null
        }
        // onReady runs on every call that passes the eligibility check, not only the first.
        onReady?.invoke()
    }

    /**
     * 由子类实现的初始化检查，返回false时 [onSdkInitialized] 不再继续。
     *
     * @param activity Activity实例
     * @return 是否继续初始化流程
     */
    protected abstract fun isActivityEligible(activity: AppCompatActivity): Boolean

    /**
     * 检查广告SDK是否已准备就绪。
     *
     * @param context 上下文
     */
    abstract fun isReady(context: Context): Boolean

    /**
     * 广告创建器构建器基类，用于配置广告创建器的参数。
     *
     * 使用Builder模式简化广告创建器的配置过程，
     * 链式调用方式使代码更简洁易读。
     */
    abstract class Builder {

        /**
         * 设置无广告用户回调。
         *
         * @param callback 无广告用户判断回调，返回true表示该用户为无广告用户
         * @return Builder实例，支持链式调用
         */
        fun setNoAdCallback(callback: () -> Boolean): Builder {
            noAdCallback = callback
            return this
        }

        /**
         * 启用分析埋点功能。
         *
         * @return Builder实例，支持链式调用
         */
        fun enableAnalytics(): Builder {
            // The Builder has no way to turn analytics back off. The flag is global for all
            // banners.
            analyticsEnabled = true
            return this
        }

        /**
         * 设置广告生命周期事件监听器。
         *
         * @param listener 广告事件监听器
         * @return Builder实例，支持链式调用
         */
        fun setAdListener(listener: AdListener): Builder {
            adListener = listener
            return this
        }

        /**
         * 设置事件参数构建回调。
         *
         * @param builder 事件参数构建回调
         * @return Builder实例，支持链式调用
         */
        fun setEventBuilder(builder: (FragmentActivity) -> Dialog): Builder {
            eventBuilder = builder
            return this
        }

        /**
         * 构建广告创建器实例。
         *
         * @return AdCreator实例
         */
        abstract fun build(): AdCreator
    }
}
