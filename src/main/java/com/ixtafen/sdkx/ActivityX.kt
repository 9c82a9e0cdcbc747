/*
 * Activity base whose getResources returns a lazily built ResourcesX.
 */
package com.ixtafen.sdkx

import android.app.Activity
import android.content.res.Resources

@InternalApi
open class ActivityX : Activity() {
    private val resourcesX by lazy { ResourcesX(this@ActivityX) }
    override fun getResources(): Resources {
        return resourcesX
    }
}
