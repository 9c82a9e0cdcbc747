package app.util

import android.content.Context

/**
 * Facts about the screen the app runs on.
 */
object DeviceInfo {

    /**
     * A tablet is a screen whose shorter side is at least 600 dp.
     */
    @JvmStatic
    fun isTablet(context: Context): Boolean = context.resources.configuration.smallestScreenWidthDp >= 600

    /**
     * Pixels per dp.
     */
    @JvmStatic
    fun scaleFor(context: Context): Float = context.resources.displayMetrics.density
}
