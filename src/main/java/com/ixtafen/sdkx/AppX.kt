/*
 * Application base whose getResources returns a lazily created ResourcesX.
 */
package com.ixtafen.sdkx

import android.app.Application
import android.content.res.Resources

@InternalApi
open class AppX : Application() {
    private val resourcesX by lazy { ResourcesX(this@AppX) }
    override fun getResources(): Resources {
        return resourcesX
    }
}
