package com.ixtafen.config.platform

import com.ixtafen.config.listener.ConfigListener
import com.ixtafen.remote_config.listener.ListenerRegistry
import com.umeng.cconfig.UMRemoteConfig
import com.umeng.cconfig.listener.OnConfigStatusChangedListener

/**
 * Receives Umeng config status callbacks; it holds the config, platform and listeners it is built
 * with.
 */
internal class UmengConfigListener(config: UMRemoteConfig, platform: UmengPlatform, listener: ListenerRegistry<ConfigListener>)
    : OnConfigStatusChangedListener {
}
