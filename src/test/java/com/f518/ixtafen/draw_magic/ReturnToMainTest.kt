package com.f518.ixtafen.draw_magic

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.RatingBar
import com.f518.ixtafen.draw_magic.activity.MainActivity
import com.f518.ixtafen.draw_magic.activity.ShareActivity
import com.f518.ixtafen.draw_magic.database.service.WorkService
import com.ixtafen.ad.base.AdManager
import com.ixtafen.dialog.rate.IxtafenRateDialog
import com.ixtafen.feedback.FeedbackDialog
import com.ixtafen.pool.StatePool
import com.ixtafen.dialog.rate.R as RateR
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * Coming back to the main screen from a page it started (a demo's Share page, back): the lists are
 * reloaded, the back_to_main interstitial follows the ad layer's interval, and once enough drawing
 * time has gathered the rate prompt shows, once.
 */
@RunWith(HostTestRunner::class)
class ReturnToMainTest {

    private lateinit var controller: ActivityController<MainActivity>

    private fun mainScreen(): MainActivity {
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = startMainScreen(controller)
        assertTrue(runLooperUntil { homeGrid(main).getChildAt(0) != null })
        return main
    }

    /** Taps the first demo, opens Share with the Intent that starts, and goes back from there. */
    private fun visitDemoAndComeBack(main: MainActivity, whileAway: () -> Unit = {}) {
        // the click guard and the one-second start guard read the wall clock
        Thread.sleep(1100)
        val item = homeGrid(main).getChildAt(0)
        val time = SystemClock.uptimeMillis()
        item.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        item.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 5f, 5f, 0))
        val toShare = shadowOf(main).nextStartedActivity
        assertEquals(ShareActivity::class.java.name, toShare.component!!.className)
        val share = Robolectric.buildActivity(ShareActivity::class.java, toShare).setup().get()
        whileAway()
        share.onBackPressed()
        controller.newIntent(shadowOf(share).nextStartedActivity)
        share.finish()
        // the interstitial's loading overlay comes first, the ad 3 s later
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7))
    }

    private fun rateDialog() = ShadowDialog.getShownDialogs().lastOrNull { it is IxtafenRateDialog && it.isShowing }

    @Test
    fun backToMainInterstitialKeepsItsIntervalAndTheRatePromptShowsOnce() {
        val main = mainScreen()
        val interstitials = AdManager.getInterstitialShowCount().value as Int

        visitDemoAndComeBack(main) { WorkService().delete(WorkService().list().first()) }
        // the lists are read again
        assertEquals(60, homeGrid(main).adapter!!.itemCount)
        // no interstitial yet in this process: the interval has passed
        assertEquals(interstitials + 1, AdManager.getInterstitialShowCount().value)
        assertFalse(rateDialog() != null)

        // less than the 30 s interval since the last one: none
        StatePool.getValue("gameTime", true).setValue(240001L)
        visitDemoAndComeBack(main)
        assertEquals(interstitials + 1, AdManager.getInterstitialShowCount().value)
        // more than 4 minutes of drawing: the rate prompt instead
        val dialog = rateDialog()!!
        assertTrue(AppSettings.INSTANCE.recordState.hasAllFlags(262144))
        assertTrue(AppSettings.INSTANCE.eventDailyState.hasAllFlags(131072))

        // three stars: the feedback form, and the prompt is done with
        dialog.findViewById<RatingBar>(RateR.id.ratingBar).progress = 3
        Thread.sleep(450)
        dialog.findViewById<View>(RateR.id.btRate).performClick()
        assertFalse(dialog.isShowing)
        assertTrue(ShadowDialog.getLatestDialog() is FeedbackDialog)
        assertTrue(AppSettings.INSTANCE.recordState.hasAllFlags(256))

        ShadowDialog.getLatestDialog().dismiss()
        visitDemoAndComeBack(main)
        assertFalse(rateDialog() != null)
    }
}
