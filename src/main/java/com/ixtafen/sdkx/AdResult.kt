package com.ixtafen.sdkx

/**
 * 全屏广告展示的结果
 */
enum class AdResult {
    COMPLETE,
    REWARD,
    FAIL
}
