package listener

/**
 * 网络错误弹框的监听类型（弹框目前不回调任何方法）
 */
interface NetworkErrorListener
