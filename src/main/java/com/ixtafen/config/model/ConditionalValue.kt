package com.ixtafen.config.model

/**
 * 参数的一个条件取值：filters 全部满足时取 value；abTest 为 (实验, 分组)。
 */
class ConditionalValue(
    val value: String,
    val filters: Array<String>,
    val abTest: Pair<String, String>?
)
