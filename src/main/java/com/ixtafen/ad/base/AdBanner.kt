package com.ixtafen.ad.base

import android.app.Activity
import android.view.ViewGroup
import com.ixtafen.config.EwConfigSDK
import com.ixtafen.event.EwEventSDK
import com.ixtafen.util.MainHandler
import logging.AppLogConfig
import java.util.concurrent.TimeUnit

/**
 * Banner广告基类，封装Banner广告的请求、加载、展示和状态回调逻辑。
 *
 * 具体广告平台的Banner实现类应继承此类，并实现以下抽象方法：
 * - [load]: 加载Banner（加载失败后的重试也调用此方法）
 * - [loadBanner]: 加载Banner并展示到指定容器
 * - [attachBanner]: 将Banner附加到容器
 *
 * @param activity 宿主Activity，用于广告加载和统计上下文
 */
abstract class AdBanner(protected val activity: Activity) {

    /** 请求展示标志，为true时表示有Banner请求等待展示 */
    private var pendingShow = false
    
    /** 加载失败重试次数，用于指数退避策略 */
    private var retryCount = 0

    /**
     * 构造函数。
     *
     * 初始化时通过 AdManager 执行一次广告请求统计：
     * - 统计事件：ad_counting（target_key: ad_request）
     * 
     * amount = ([startTime] - AdManager.getStartTime()) / 1000，单位为秒
     */
    init {
        // Key 1L is separate from the 2L used for the fill count, so the request and fill
        // statistics are tracked apart. The block returns true even when analytics is off.
        AdManager.getAdSpState().addFlagIfAbsent(1L) {
            if (AdCreator.analyticsEnabled) {
                EwEventSDK.yifanPlatform.logEvent(
                    activity,
                    "ad_counting",
                    mapOf(
                        "target_key" to "ad_request",
                        "ad_type" to AdType.BANNER.value,
                        "amount" to ((startTime - AdManager.getStartTime()) / 1000).toInt(),
                    )
                )
            }
            true
        }
    }

    /**
     * startTime is set once, when AdBanner is first loaded, and every instance shares it. The
     * request count measures it against AdManager.getStartTime() in whole seconds, so 2500 ms gives 2.
     */
    companion object {
        /** AdBanner类加载时记录的时间戳，用于统计耗时 */
        val startTime = System.currentTimeMillis()
    }

    /**
     * 加载Banner。
     *
     * 加载完成后应调用 [onAdLoaded]，失败时调用 [onAdError]。
     * [onAdError] 会延迟后再次调用此方法进行重试。
     */
    abstract fun load()

    /**
     * 加载Banner并展示到指定容器。
     *
     * @param container Banner展示容器
     * @param gravity Banner的对齐方式
     */
    protected abstract fun loadBanner(container: ViewGroup?, gravity: Int)

    /**
     * 将Banner附加到容器。
     *
     * @param container Banner展示容器
     */
    protected abstract fun attachBanner(container: ViewGroup?)

    /**
     * 将Banner附加到指定容器。
     *
     * 清除请求展示标志，不触发加载逻辑。
     *
     * @param container Banner展示容器
     */
    fun show(container: ViewGroup) {
        // Clearing pendingShow here means a later onAdLoaded no longer raises bannerShowCount or
        // reports ad_show for this banner.
        pendingShow = false
        attachBanner(container)
    }

    /**
     * 广告点击回调，进行埋点统计并通知广告监听器广告被点击。
     *
     * @param provider 广告平台名称
     */
    protected fun onAdClicked(provider: String?) {
        if (AdCreator.analyticsEnabled) {
            EwEventSDK.yifanPlatform.logEvent(
                activity, "ad_click", mapOf(
                    "ad_type" to AdType.BANNER.value,
                    "ad_provider" to (provider ?: "unknown")
                )
            )
        }
        AdManager.getClickNotifier().let { it.value = it.value + 1 }
        AdCreator.adListener?.onAdClick(provider, AdType.BANNER)
    }

    /**
     * 广告关闭回调，当前为空实现。
     *
     * @param provider 广告平台名称
     */
    protected fun onAdClosed(provider: String?) {
    }

    /**
     * 广告加载失败回调，延迟后重新加载并进行埋点统计。
     *
     * 重试策略：使用指数退避策略，延迟时间随重试次数指数增长
     * 重试间隔：2 << min(retryCount, 6) 秒（例如：4s, 8s, 16s, 32s, 64s, 128s）
     * 最大重试间隔 = 2 << 6 = 128秒
     *
     * @param provider 广告平台名称
     */
    protected fun onAdError(provider: String?) {
        // The increment comes before the delay is computed, so the first retry waits 2 shl 1 = 4
        // s. retryCount keeps growing past 6, but the shift stays capped at 6.
        retryCount++
        // 使用指数退避策略：2 << min(retryCount, 6) 秒，最大 128 秒
        val shift = TimeUnit.SECONDS.toMillis(2L shl retryCount.coerceAtMost(6))
        // Each error posts exactly one delayed load() on the main handler.
        MainHandler.postRunnableDelayed({ load() }, shift)
        if (AdCreator.analyticsEnabled) {
            EwEventSDK.yifanPlatform.logEvent(
                activity, "ad_error", mapOf(
                    "ad_type" to AdType.BANNER.value,
                    "ad_provider" to (provider ?: "unknown")
                )
            )
        }
    }

    /**
     * 广告加载成功回调，通知广告监听器，并在有展示请求时统计展示。
     *
     * 通过 AdManager 执行一次填充统计：
     * - 统计事件：ad_counting（target_key: ad_fill）
     *
     * 如果pendingShow为true，则增加Banner展示计数、通知监听器并上报ad_show。
     *
     * @param provider 广告平台名称
     */
    protected fun onAdLoaded(provider: String?) {
        // Unlike the request count, fill time is measured from startTime, not AdManager.getStartTime().
        // For example, a fill 7400 ms after class load gives 7.
        AdManager.getAdSpState().addFlagIfAbsent(2L) {
            val year = System.currentTimeMillis()
            val count = ((year - startTime) / 1000).toInt()
            if (AdCreator.analyticsEnabled) {
                EwEventSDK.yifanPlatform.logEvent(
                    activity,
                    "ad_counting",
                    mapOf(
                        "target_key" to "ad_fill",
                        "ad_type" to AdType.BANNER.value,
                        "amount" to count,
                    )
                )
            }
            true
        }
        AdCreator.adListener?.onAdLoaded(provider, AdType.BANNER)
        // pendingShow is not cleared here. Every later successful load counts another show until
        // show() clears it.
        if (pendingShow) {
            val notifier = AdManager.getBannerShowCount()
            notifier.value = notifier.value + 1
            AdCreator.adListener?.onAdShow(provider, AdType.BANNER)
            if (AdCreator.analyticsEnabled) {
                EwEventSDK.yifanPlatform.logEvent(
                    activity, "ad_show", mapOf(
                        "ad_type" to AdType.BANNER.value,
                        "ad_provider" to (provider ?: "unknown")
                    )
                )
            }
        }
        // After a success, the next failure starts again from the 4 s delay.
        retryCount = 0 // 重置重试计数
    }

    /**
     * 广告收益回调，通知广告监听器并进行收益埋点统计。
     *
     * @param adProvider 广告平台名称
     * @param revenue 收益金额
     * @param adCurrency 货币单位
     * @param adUnit 广告位ID
     * @param extra 平台附加数据
     */
    protected fun onAdRevenue(adProvider: String, revenue: Double, adCurrency: String, adUnit: String, extra: Any?) {
        AdCreator.adListener?.onAdRevenue(AdType.BANNER, adProvider, revenue, adCurrency, adUnit, extra)
        if (AdCreator.analyticsEnabled) {
            EwEventSDK.yifanPlatform.logEvent(
                activity, "ad_revenue", mapOf(
                    "ad_type" to AdType.BANNER.value,
                    "ad_provider" to adProvider,
                    "revenue" to revenue,
                    "ad_currency" to adCurrency
                )
            )
        }
    }

    /**
     * 请求展示Banner到指定容器。
     *
     * 展示前检查：
     * 1. 用户是否为无广告用户（noAdCallback返回true时不展示）
     * 2. 在线参数 bannerSwitchKey 是否开启Banner展示
     *
     * 检查通过后设置pendingShow为true并通过 [loadBanner] 加载展示。
     *
     * @param container Banner展示容器
     * @param gravity Banner的对齐方式
     */
    fun requestShow(container: ViewGroup, gravity: Int) {
        // The no-ad check runs first, so for such users pendingShow is never set and the online
        // switch is not read.
        if (AdCreator.noAdCallback.invoke()) {
            AppLogConfig.logger?.info("Banner", "请求展示banner", "无广告用户，不展示")
            return
        }
        // The banner shows when the switch key has no value, because the default is true.
        if (EwConfigSDK.getBooleanValue(AdConfigKeys.INSTANCE.bannerSwitchKey, true)) {
            AppLogConfig.logger?.info("Banner", "请求展示banner", "加载展示中...")
            pendingShow = true
            loadBanner(container, gravity)
        } else {
            AppLogConfig.logger?.info("Banner", "请求展示banner", "在线参数[${AdConfigKeys.INSTANCE.bannerSwitchKey}]关闭Banner")
        }
    }

}
