package listener

/**
 * 确认回调：用户确认（关闭）提示弹框时调用
 */
interface ConfirmCallback {
    fun onConfirm()
}
