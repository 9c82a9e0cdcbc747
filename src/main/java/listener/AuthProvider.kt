package listener

/**
 * 实名认证开关：决定认证弹框是否可跳过、是否跳过服务器校验
 */
interface AuthProvider {
    /**
     * True lets the user close the real-name dialog without authenticating.
     */
    val isAuthSkipped: Boolean

    /**
     * True keeps the check local: the ID card is validated on the device only.
     */
    val isServerAuthSkipped: Boolean
}
