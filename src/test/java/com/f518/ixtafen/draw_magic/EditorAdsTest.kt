package com.f518.ixtafen.draw_magic

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.applovin.mediation.ads.MaxAdView
import com.f518.ixtafen.draw_magic.EditorSteps.choose
import com.f518.ixtafen.draw_magic.EditorSteps.front
import com.f518.ixtafen.draw_magic.EditorSteps.later
import com.f518.ixtafen.draw_magic.EditorSteps.press
import com.f518.ixtafen.draw_magic.EditorSteps.stroke
import com.f518.ixtafen.draw_magic.activity.MainActivity
import com.f518.ixtafen.draw_magic.ad.RewardVideo
import com.f518.ixtafen.draw_magic.widget.LineStyle
import com.ixtafen.ad.base.AdManager
import com.ixtafen.billing.BillingHelperGoogle
import com.ixtafen.draw_magic.dialog.AdLoadingDialog
import com.ixtafen.draw_magic.dialog.UnlockLineStyleDialog
import com.ixtafen.policy.dialog.NetworkErrorDialog
import com.ixtafen.pool.StatePool
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import prefs.PreferenceStore
import java.time.Duration

private fun ViewGroup.banner(): MaxAdView? = (0 until childCount).map { getChildAt(it) }.filterIsInstance<MaxAdView>().firstOrNull()

private fun interstitials() = AdManager.getInterstitialShowCount().value
private fun videos() = AdManager.getRewardShowCount().value

/** Job 71: the main screen and the editor show the banner in their banner_contain; VIP hides it. */
@RunWith(HostTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EditorBannerTest {
    @Test
    fun bannerFollowsTheScreenAndLeavesForVip() {
        val main = EditorSteps.mainScreen()
        val mainBanner = main.findViewById<ViewGroup>(R.id.banner_contain)
        assertTrue(runLooperUntil { mainBanner.banner()?.visibility == View.VISIBLE })
        val editor = EditorSteps.editorController(EditorSteps.newCanvasIntent(main))
        val ed = editor.get()
        val banner = ed.findViewById<ViewGroup>(R.id.banner_contain).banner()!!
        assertEquals(View.VISIBLE, banner.visibility)
        assertEquals(View.VISIBLE, ed.findViewById<View>(R.id.ad_bg).visibility)
        // one banner, moved to the page in front
        assertEquals(null, mainBanner.banner())
        // paid: back in the editor the banner and its backing are gone
        BillingHelperGoogle.vipNotifier.value = true
        editor.pause().resume()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, banner.visibility)
        assertEquals(View.GONE, ed.findViewById<View>(R.id.ad_bg).visibility)
        assertFalse(StatePool.getBoolean("showBanner"))
    }
}

/** Job 72: with no rewarded video, the unlock falls back to the placement's interstitial. */
@RunWith(HostTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EditorInterstitialTest {
    @Test
    fun noVideoUnlocksAfterAnInterstitial() {
        lockedConfig()
        EditorSteps.config("ew_video_switch", "false")
        val ed = EditorSteps.newEditor()
        val shown = interstitials()
        choose(ed, R.id.lines_num, 4)
        assertFalse(front().findViewById<View>(R.id.video).isActivated)
        press(R.id.video)
        assertTrue(runLooperUntil { ed.lineIcon() == LineStyle.LINE_STYLE_4A.resId })
        assertEquals(shown + 1, interstitials())
    }
}

/** Job 73: a rewarded video plays once per unlock, is counted, and the next one is loaded. */
@RunWith(HostTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EditorRewardedTest {
    @Test
    fun eachUnlockPlaysOneVideo() {
        lockedConfig()
        val ed = EditorSteps.newEditor()
        val (played, shown) = videos() to interstitials()
        for ((item, style) in listOf(4 to LineStyle.LINE_STYLE_4A, 5 to LineStyle.LINE_STYLE_4B)) {
            assertTrue(runLooperUntil { RewardVideo.LINE_UNLOCK.hasAd() })
            choose(ed, R.id.lines_num, item)
            assertTrue(front().findViewById<View>(R.id.video).isActivated)
            press(R.id.video)
            assertTrue(runLooperUntil { ed.lineIcon() == style.resId })
        }
        assertEquals(played + 2, videos())
        assertEquals(shown, interstitials())
    }
}

/**
 * Job 74: leaving the editor with a drawing brings the main screen the back-to-main interstitial
 * behind the 3-2-1 loading overlay.
 */
@RunWith(HostTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EditorAdLoadingTest {
    @Test
    fun backToMainShowsTheCountdownThenTheAd() {
        // the launch's own ad is less than the 30 s interval ago: the server lifts the interval
        EditorSteps.config("ew_interstitial_time_limited", "0")
        val main = Robolectric.buildActivity(MainActivity::class.java)
        val home = EditorSteps.mainScreen(main)
        val ed = EditorSteps.editor(EditorSteps.newCanvasIntent(home))
        stroke(ed, 60f to 60f, 120f to 90f, 180f to 60f)
        later()
        ed.findViewById<View>(R.id.back).performClick()
        val back = EditorSteps.saved(ed)
        assertEquals(MainActivity::class.java.name, back.component!!.className)
        val shown = interstitials()
        main.newIntent(back)
        shadowOf(Looper.getMainLooper()).idle()
        val overlay = ShadowDialog.getShownDialogs().last { it is AdLoadingDialog }
        val count = overlay.findViewById<TextView>(R.id.countdown)
        assertEquals("3", count.text.toString())
        val looper = shadowOf(Looper.getMainLooper())
        looper.idleFor(Duration.ofMillis(1000))
        assertEquals("2", count.text.toString())
        looper.idleFor(Duration.ofMillis(2100))
        assertEquals(View.VISIBLE, overlay.findViewById<View>(R.id.lottie_loading).visibility)
        assertEquals(shown + 1, interstitials())
        looper.idleFor(Duration.ofMillis(3000))
        assertFalse(overlay.isShowing)
    }
}

/** Job 75: with neither a video nor an interstitial, the no-ad dialog shows and nothing unlocks. */
@RunWith(HostTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EditorNoAdTest {
    @Test
    fun noAdDialogAndStillLocked() {
        lockedConfig()
        EditorSteps.config("ew_video_switch", "false")
        EditorSteps.config("ew_interstitial_switch", "false")
        val ed = EditorSteps.newEditor()
        val icon = ed.lineIcon()
        choose(ed, R.id.lines_num, 4)
        assertTrue(front() is UnlockLineStyleDialog)
        press(R.id.video)
        assertTrue(runLooperUntil { ShadowDialog.getShownDialogs().any { it is NetworkErrorDialog && it.isShowing } })
        assertEquals(icon, ed.lineIcon())
        press(com.ixtafen.policy.R.id.ew_policy_i_know)
        assertFalse(ShadowDialog.getShownDialogs().any { it is NetworkErrorDialog && it.isShowing })
    }
}
