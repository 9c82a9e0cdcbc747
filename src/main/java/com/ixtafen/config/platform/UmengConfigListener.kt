/*
 * Bridges Umeng's config status callbacks to this SDK. A completed fetch is first activated, and
 * only activation raises UmengPlatform to level 2 and notifies both the SDK and the caller's
 * listener.
 */
package com.ixtafen.config.platform

import callback.ParamsLoadListener
import com.ixtafen.config.EwConfigSDK
import com.umeng.cconfig.UMRemoteConfig
import com.umeng.cconfig.listener.OnConfigStatusChangedListener
import logging.DebugLogger

internal class UmengConfigListener(private val config: UMRemoteConfig, private val platform: UmengPlatform, private val listener: ParamsLoadListener)
    : OnConfigStatusChangedListener {

    // 拉取完成后激活新参数
    override fun onFetchComplete() {
        config.activeFetchConfig()
    }

    // 激活后参数可用：标记加载完成，再通知监听
    override fun onActiveComplete() {
        platform.level = 2
        DebugLogger.log("onParamsLoaded")
        EwConfigSDK.notifyParamsLoaded()
        listener.notifyListeners { dispatch() }
    }
}
