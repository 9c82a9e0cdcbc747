package app.util

import android.view.MotionEvent
import android.view.View

/**
 * 触摸工具
 */
object TouchHelper {
    /**
     * Whether the touch falls on the view as it shows on screen, its scale included.
     */
    @JvmStatic
    fun isInView(view: View, event: MotionEvent): Boolean {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        val x = event.rawX
        val y = event.rawY
        return x >= location[0] && x <= location[0] + view.width * view.scaleX &&
            y >= location[1] && y <= location[1] + view.height * view.scaleY
    }
}
