package callback

import com.ixtafen.remote_config.listener.ListenerRegistry
import listener.ListenerScope

/**
 * 一个平台的参数加载完成监听集合
 */
class ParamsLoadListener : ListenerRegistry<ListenerScope>()
