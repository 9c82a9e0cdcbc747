package com.f518.ixtafen.draw_magic

import android.content.Context
import android.os.Looper
import androidx.viewpager2.widget.ViewPager2
import com.f518.ixtafen.draw_magic.activity.BaseActivity
import com.f518.ixtafen.draw_magic.activity.MainActivity
import com.ixtafen.ad.base.AdManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import prefs.PreferenceStore
import java.time.Duration

/**
 * The hot-launch splash of a returning user (policy accepted before): shown on coming back to the app
 * after more than 3 s away, not after a shorter absence or a jump to another app that the app started
 * itself.
 */
@RunWith(HostTestRunner::class)
class LaunchAdTest {

    private fun splashShows() = AdManager.getSplashShowCount().value

    /** Sends the app to the background for [millis] of wall-clock time (App measures it so) and back. */
    private fun leaveFor(controller: ActivityController<MainActivity>, millis: Long) {
        controller.pause().stop()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800))
        Thread.sleep(millis)
        controller.restart().start().resume()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun hotLaunchSplashOnlyAfterMoreThan3sAway() {
        PreferenceStore.put("acceptedMaxPolicy", true)
        RuntimeEnvironment.getApplication().getSharedPreferences(".ads", Context.MODE_PRIVATE)
            .edit().putBoolean("isAcceptPolicy", true).commit()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        assertTrue(runLooperUntil { controller.get().findViewById<ViewPager2>(R.id.view_pager)?.adapter != null })
        assertTrue(AdManager.isSplashReady()!!)
        val shown = splashShows()

        leaveFor(controller, 3100)
        assertEquals(shown + 1, splashShows())

        leaveFor(controller, 500)
        assertEquals(shown + 1, splashShows())

        // e.g. the share sheet: the app sent the user away itself
        assertTrue(runLooperUntil { AdManager.isSplashReady() == true })
        BaseActivity.setSkipFlag(true)
        leaveFor(controller, 3100)
        assertEquals(shown + 1, splashShows())
    }
}
