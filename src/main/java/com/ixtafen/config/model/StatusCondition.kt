package com.ixtafen.config.model

import org.json.JSONObject

/**
 * 一个条件表达式及其读取的状态键的掩码（KeyChecker），状态变化时据此判断是否需要重新计算。
 */
class StatusCondition(var mask: Long, val expression: JSONObject)
