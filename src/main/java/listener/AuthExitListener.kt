package listener

/**
 * 实名认证退出监听：用户在退出确认弹框中选择退出时回调
 */
interface AuthExitListener {
    fun onAuthExit()
}
