package listener

/**
 * 额外的在线参数监听（EwConfigSDK.extraListener，当前未使用）
 */
interface ExtraConfigListener
