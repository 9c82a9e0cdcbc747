package com.ixtafen.remote_config.manager

/**
 * EwAnalyticsSDK 的在线参数管理，参数加载完成时被通知
 */
interface RemoteConfigManager {
    fun onParamsLoaded()
}
