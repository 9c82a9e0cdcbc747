package com.ixtafen.sdkx

/**
 * 启动流程的步骤
 */
enum class LaunchAction {
    CHECK_PERMISSIONS,
    SHOW_POLICY,
    LOGIN,
    CHECK_REAL_NAME,
    CHECK_GAME_TIME
}
