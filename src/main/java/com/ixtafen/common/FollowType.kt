package com.ixtafen.common

/**
 * Social pages a locked item can be unlocked by following. UNAVAILABLE means no follow is offered,
 * so the unlock dialogs fall back to the rewarded video.
 */
enum class FollowType {
    FACEBOOK,
    YOUTUBE,
    UNAVAILABLE
}
