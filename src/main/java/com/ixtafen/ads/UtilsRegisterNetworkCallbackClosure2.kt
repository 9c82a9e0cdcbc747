/*
 * Receiver that, for intents whose action contains filterAction, refreshes the shared
 * networkConnected flag and passes it to every registered network listener.
 */
package com.ixtafen.ads

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager

/**
 * 用于监控网络状态，并通知已注册的网络监听器。
 */
class UtilsRegisterNetworkCallbackClosure2(
    private val filterAction: String,
    private val connectivityManager: ConnectivityManager
) : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        // A null intent or null action is ignored.
        val action = intent?.action ?: return
        // A substring match, so any action containing filterAction is accepted.
        if (action.contains(filterAction)) {
            val networkInfo = connectivityManager.activeNetworkInfo
            // Having no active network counts as disconnected.
            networkConnected = networkInfo?.isConnected == true
            networkListeners.forEach { it(networkConnected) }
        }
    }
}
