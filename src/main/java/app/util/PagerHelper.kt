package app.util

import android.view.View
import androidx.viewpager2.widget.ViewPager2

/**
 * Set-up shared by the app's pagers.
 */
object PagerHelper {

    /**
     * Turns off the edge glow of the pager's inner list, since its pages are switched by tabs.
     */
    @JvmStatic
    fun attach(pager: ViewPager2) {
        pager.getChildAt(0)?.overScrollMode = View.OVER_SCROLL_NEVER
    }
}
