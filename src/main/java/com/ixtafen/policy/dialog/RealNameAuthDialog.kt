package com.ixtafen.policy.dialog

import com.ixtafen.config.EwConfigSDK
import com.ixtafen.policy.util.DebugSwitch
import listener.AuthProvider

class RealNameAuthDialog private constructor() {

    class Builder {

        // Authentication may also be skipped through the debug switch or the remote config
        private fun withConfigSkips(authProvider: AuthProvider?): AuthProvider = object : AuthProvider {
            override val isAuthSkipped: Boolean
                get() = authProvider?.isAuthSkipped == true || DebugSwitch.isSkipAuth() ||
                        EwConfigSDK.getBoolean("ew_skip_auth", false)

            // The debug switch does not affect this flag, only isAuthSkipped.
            override val isServerAuthSkipped: Boolean
                get() = authProvider?.isServerAuthSkipped == true ||
                        EwConfigSDK.getBoolean("ew_skip_server_auth", false)
        }
    }
}
