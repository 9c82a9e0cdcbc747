package com.ixtafen.config.model

/**
 * 一个在线参数：按顺序匹配 conditionalValues，都不满足时取 defaultValue。
 */
class ConfigParameter(
    val defaultValue: String,
    val conditionalValues: List<ConditionalValue>
)
