package com.ixtafen.status.listener

/**
 * 动作监听，例如 "paramChange"（参数 paramKey / paramValue / paramOldValue）
 */
interface ActionListener {
    fun onAction(action: String, params: Map<String, Any>?)
}
