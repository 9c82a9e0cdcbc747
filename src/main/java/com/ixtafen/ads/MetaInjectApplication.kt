/*
 * Wraps an existing Application and uses it as its base context, so code reading meta-data through
 * this object's package manager sees an APP_STORE entry. Lifecycle and callback-registration calls
 * go to the delegate rather than being handled here, which is why missing super calls are
 * suppressed.
 */
package com.ixtafen.ads

import android.annotation.SuppressLint
import android.app.Application
import android.content.ComponentCallbacks
import android.content.pm.PackageManager
import android.content.res.Configuration

// Wraps the real application and forwards to it, handing out a package manager that injects meta-data
@SuppressLint("MissingSuperCall")
class MetaInjectApplication(private val delegate: Application): Application() {


    init {
        // Attaching the delegate in init makes Context calls on this object, including
        // super.getPackageManager, resolve through the delegate.
        attachBaseContext(delegate)
    }

    override fun getPackageManager(): PackageManager {
        // Each call builds a new wrapper around the base package manager; its getApplicationInfo
        // adds APP_STORE to the returned meta-data.
        return AppStorePackageManager(super.getPackageManager())
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        delegate.onConfigurationChanged(newConfig)
    }

    override fun onCreate() {
        delegate.onCreate()
    }

    override fun onLowMemory() {
        delegate.onLowMemory()
    }

    override fun onTerminate() {
        delegate.onTerminate()
    }

    override fun onTrimMemory(level: Int) {
        delegate.onTrimMemory(level)
    }

    override fun registerActivityLifecycleCallbacks(callback: ActivityLifecycleCallbacks) {
        // Callbacks are held by the delegate, so unregistering must also go to the delegate, as it
        // does below.
        delegate.registerActivityLifecycleCallbacks(callback)
    }

    override fun registerComponentCallbacks(callback: ComponentCallbacks) {
        delegate.registerComponentCallbacks(callback)
    }

    override fun registerOnProvideAssistDataListener(callback: OnProvideAssistDataListener) {
        delegate.registerOnProvideAssistDataListener(callback)
    }

    override fun unregisterActivityLifecycleCallbacks(callback: ActivityLifecycleCallbacks) {
        delegate.unregisterActivityLifecycleCallbacks(callback)
    }

    override fun unregisterComponentCallbacks(callback: ComponentCallbacks) {
        delegate.unregisterComponentCallbacks(callback)
    }

    override fun unregisterOnProvideAssistDataListener(
        callback: OnProvideAssistDataListener
    ) {
        delegate.unregisterOnProvideAssistDataListener(callback)
    }

}
