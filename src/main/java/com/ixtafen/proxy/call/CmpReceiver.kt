/*
 * Registers a one-shot receiver for the APPLOVIN_INITIALIZED action. On delivery it stores
 * acceptance in PreferenceStore, unregisters itself and runs the caller's callback. The receiver
 * sits in a single static field, which also serves as the registered flag.
 */
package com.ixtafen.proxy.call

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import prefs.PreferenceStore

object CmpReceiver {
    private var receiver: BroadcastReceiver? = null

    @JvmStatic
    fun getReceiver(): BroadcastReceiver? = receiver

    @JvmStatic
    fun setReceiver(receiver: BroadcastReceiver?) {
        this.receiver = receiver
    }

    @JvmStatic
    fun isRegistered(): Boolean {
        return receiver != null
    }

    @JvmStatic
    fun unregister(activity: Activity) {
        receiver?.let {
            activity.unregisterReceiver(it)
        }
        receiver = null
    }

    @JvmStatic
    fun registerPolicyReceiver(activity: Activity, callback: () -> Unit): Boolean {
        // A held receiver means a wait is already pending, so no second receiver is registered.
        if (CmpReceiver.isRegistered()) {
            return false
        }

        // Once acceptance is stored, no receiver is needed. True means one was just registered.
        if (!PreferenceStore.getBoolean("acceptedMaxPolicy", false)) {
            object {
                val receiver = object : BroadcastReceiver() {
                    override fun onReceive(context: Context, intent: Intent) {
                        // Storing the flag first makes later calls skip registration.
                        PreferenceStore.put("acceptedMaxPolicy", true)
                        getReceiver()?.let {
                            activity.unregisterReceiver(it)
                        }
                        setReceiver(null)
                        callback()
                    }
                }
                init {
                    // From API 33 on, an explicit export flag is required; not exported blocks
                    // broadcasts from other apps.
                    if (Build.VERSION.SDK_INT >= 33) {
                        activity.registerReceiver(receiver, IntentFilter("APPLOVIN_INITIALIZED"), Context.RECEIVER_NOT_EXPORTED)
                    } else {
                        activity.registerReceiver(receiver, IntentFilter("APPLOVIN_INITIALIZED"))
                    }
                    setReceiver(receiver)
                }

            }
            return true
        } else {
            return false
        }
    }
}
