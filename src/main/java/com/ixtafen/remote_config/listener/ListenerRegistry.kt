package com.ixtafen.remote_config.listener

import com.ixtafen.notifier.ChangeNotifier

/**
 * 监听注册表：addListener / removeListener / notifyListeners
 */
open class ListenerRegistry<T> : ChangeNotifier<T>()
