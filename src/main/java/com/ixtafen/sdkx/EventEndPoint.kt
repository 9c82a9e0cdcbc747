package com.ixtafen.sdkx

/**
 * 事件和用户属性的上报端
 */
enum class EventEndPoint {
    YF,
    FIREBASE,
    UMENG,
    ADJUST
}
