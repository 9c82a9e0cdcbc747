package listener

/**
 * 参数加载完成的监听
 */
fun interface ListenerScope {
    fun dispatch()
}
