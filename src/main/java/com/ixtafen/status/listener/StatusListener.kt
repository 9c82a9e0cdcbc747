package com.ixtafen.status.listener

import com.ixtafen.status.imp.StatusPool

/**
 * 状态值变化的监听（EwTriggerSDK 在值写入状态池之前回调）
 */
interface StatusListener {
    fun onStatusChange(key: String, newValue: Any, oldValue: Any?, changedPool: StatusPool?)
}
