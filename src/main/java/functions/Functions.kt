package functions

/**
 * 无参回调，返回值可为空
 */
typealias Action0 = () -> Any?

/**
 * 单参回调，返回值可为空
 */
typealias Callback1 = (Any?) -> Any?
