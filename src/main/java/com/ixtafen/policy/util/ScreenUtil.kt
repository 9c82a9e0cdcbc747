/*
 * Reads the screen size class, the orientation and the status bar height from the Context's
 * resources.
 */
package com.ixtafen.policy.util

import android.content.Context
import android.content.res.Configuration

object ScreenUtil {
    fun isLargeScreen(context: Context): Boolean {
        // The mask keeps only the size bits, so both large and xlarge layouts pass.
        return context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK >= Configuration.SCREENLAYOUT_SIZE_LARGE
    }

    fun isPortrait(context: Context): Boolean {
        return context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
    }

    fun getStatusBarHeight(context: Context): Int {
        var result = 0
        try {
            // Looks up the framework's internal status_bar_height dimension id by reflection; any
            // failure is printed and the result stays 0.
            val c = Class.forName("com.android.internal.R\$dimen")
            val newInstance = c.newInstance()
            val height = c.getField("status_bar_height")[newInstance].toString()
            result = context.resources.getDimensionPixelSize(height.toInt())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }
}
