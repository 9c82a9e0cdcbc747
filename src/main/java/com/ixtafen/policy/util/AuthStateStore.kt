/*
 * Holds the in-memory authentication mode, initially UnAuth, and its info flags object.
 */
package com.ixtafen.policy.util

import com.ixtafen.policy.EwPolicySDK
import app.flags.MemoryFlags

object AuthStateStore {
    var authMode: EwPolicySDK.AuthMode = EwPolicySDK.AuthMode.UnAuth
    var authInfo = MemoryFlags()
        private set
}
