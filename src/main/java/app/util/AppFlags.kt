package app.util

import android.content.Context
import ads.AdListener
import com.f518.ixtafen.draw_magic.App
import com.ixtafen.ad.base.AdManager
import com.ixtafen.ad.base.AdType
import com.ixtafen.billing.BillingHelperGoogle

/**
 * 应用运行期的状态标志
 */
object AppFlags {
    /**
     * Width of the screen the works are laid out for, stored as "view_width" on first start.
     */
    @JvmStatic
    var viewWidth = 0

    private var adShowing = false

    /**
     * Follows the full-screen ads: set when App reports one shown, cleared when one finishes.
     */
    @JvmStatic
    fun init(context: Context) {
        (context.applicationContext as App).changeNotifier.addListener { adShowing = true }
        AdManager.getChangeNotifier().addListener(object : AdListener {
            override fun onAdChanged(adType: AdType, success: Boolean) {
                adShowing = false
            }
        })
    }

    /**
     * True while an interstitial or rewarded video is on screen.
     */
    @JvmStatic
    fun isAdShowing(): Boolean = adShowing

    /**
     * True once the VIP purchase is owned: no ads, every brush, line style and template unlocked.
     */
    @JvmStatic
    fun isVip(): Boolean = BillingHelperGoogle.vipNotifier.value

    /**
     * Eraser strokes clear the pixels (CLEAR) instead of painting the background colour over them;
     * read when an eraser brush is made. Off unless set.
     */
    @JvmStatic
    var isEraseMode = false

    /**
     * Reads the VIP state again before a page lays out its ad area. isVip is read from the stored
     * purchase each time, so there is no cached copy to reload; the fresh value is returned.
     */
    @JvmStatic
    fun refresh(): Boolean = isVip()
}
