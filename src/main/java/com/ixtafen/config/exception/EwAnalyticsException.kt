package com.ixtafen.config.exception

/**
 * 依赖库缺失等配置错误
 */
class EwAnalyticsException(message: String) : RuntimeException(message)
