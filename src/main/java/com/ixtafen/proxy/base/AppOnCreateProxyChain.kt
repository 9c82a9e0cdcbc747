/*
 * Gives start-up code a fluent way to configure the wrapped AppOnCreateProxyBuilder. Every setter
 * and enable call forwards its arguments unchanged and returns this same chain through apply, so
 * calls can be strung together and closed with start(). No state is held here, since all of it
 * stays in the builder. setAppId calls setAppCredentials with an empty secret, so both reach the
 * builder through one method.
 */
package com.ixtafen.proxy.base

import com.ixtafen.config.EwConfigSDK
import com.ixtafen.event.EwEventSDK

/**
 * Only code in the same module can create a chain.
 */
class AppOnCreateProxyChain internal constructor(private val proxy: AppOnCreateProxyBuilder) {

    /**
     * Ends the chain and returns whatever the builder's start() returns.
     */
    fun start() = proxy.start()

    /**
     * 配置Adjust令牌
     */
    fun setAdjustToken(adjustToken: String, printLog: Boolean, payEvent: Boolean) =
        apply { proxy.setAdjustToken(adjustToken, printLog, payEvent) }

    /**
     * 配置默认的在线配置仓库
     */
    fun setRemoteSource(remoteSource: EwConfigSDK.RemoteSource) =
        apply { proxy.setRemoteSource(remoteSource) }

    /**
     * 配置默认的事件平台
     */
    fun setEventPlatforms(vararg platforms: EwEventSDK.EventPlatform) =
        apply { proxy.setEventPlatforms(*platforms) }

    /**
     * 启用日志输出
     */
    fun enableLogs() = apply { proxy.enableLogs() }

    /**
     * 启用EwEventSDK事件采集能力
     */
    fun enableAnalytics() = apply { proxy.enableAnalytics() }

    /**
     * 启用广告卡片能力
     */
    fun enableAdCard() = apply { proxy.enableAdCard() }

    /**
     * 启用反馈能力
     */
    fun enableFeedback() = apply { proxy.enableFeedback() }

    /**
     * 配置获取版本信息的回调
     */
    fun setVersionInfoCallback(onInvokeVersionInfo: Function2<*, *, *>) =
        apply { proxy.setVersionInfoCallback(onInvokeVersionInfo) }

    /**
     * 启用评分能力
     */
    fun enableRate() = apply { proxy.enableRate() }

    /**
     * 配置当前应用码
     */
    fun setAppId(appId: String) =
        setAppCredentials(appId, "")

    /**
     * 配置当前应用码及密钥
     */
    fun setAppCredentials(appId: String, appSecret: String) =
        apply { proxy.setAppCredentials(appId, appSecret) }
}
