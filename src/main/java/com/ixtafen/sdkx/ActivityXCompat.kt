/*
 * AppCompatActivity base whose getResources returns one ResourcesX, created on first call.
 */
package com.ixtafen.sdkx

import android.content.res.Resources
import androidx.appcompat.app.AppCompatActivity

@InternalApi
open class ActivityXCompat : AppCompatActivity() {
    private val resourcesX by lazy { ResourcesX(this@ActivityXCompat) }
    override fun getResources(): Resources {
        return resourcesX
    }
}
