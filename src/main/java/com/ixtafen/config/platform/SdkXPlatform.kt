/*
 * Serves values from the SdkX online params. initialize loads params_config, sets level 2, and
 * notifies listeners and the SDK synchronously on the calling thread.
 */
package com.ixtafen.config.platform

import android.app.Application
import callback.ParamsLoadListener
import com.ixtafen.config.EwConfigSDK
import com.ixtafen.sdkx.SdkX
import values.ConfigResult
import values.SdkXValue

class SdkXPlatform : RemoteConfigPlatform() {
    override val name: String
        get() = "sdkx"

    override val dataName: String?
        get() = "sdkx_config_data"

    override fun initialize(application: Application, listener: ParamsLoadListener) {
        super.initialize(application, listener)
        level = 2
        loadParams()
        listener.notifyListeners {
            dispatch()
        }
        EwConfigSDK.notifyParamsLoaded()
    }

    override fun fetchValue(key: String): ConfigResult {
        // Every fetched value is marked REMOTE, so applyValue can report it.
        return SdkXValue(EwConfigSDK.ValueSource.REMOTE, SdkX.getOnlineParam(key))
    }
}
