/*
 * Espresso idling resource that is idle until setIdleNow(false) is called, and notifies the
 * registered callback when it is set back to idle.
 */
package com.ixtafen.policy.test

import androidx.test.espresso.IdlingResource
import java.util.concurrent.atomic.AtomicBoolean

class AuthIdlingResource : IdlingResource {
    private var resourceCallback: IdlingResource.ResourceCallback? = null

    // Whether the resource is currently idle.
    private val idleState = AtomicBoolean(true)

    fun setIdleNow(isIdleNow: Boolean) {
        idleState.set(isIdleNow)
        // Only setting idle calls the callback; becoming busy just changes the flag.
        if (isIdleNow) {
            resourceCallback?.onTransitionToIdle()
        }
    }

    override fun getName(): String = "AuthIdlingResource"

    override fun isIdleNow(): Boolean = idleState.get()

    override fun registerIdleTransitionCallback(callback: IdlingResource.ResourceCallback) {
        resourceCallback = callback
    }
}
