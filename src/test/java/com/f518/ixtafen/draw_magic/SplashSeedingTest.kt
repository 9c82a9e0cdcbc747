package com.f518.ixtafen.draw_magic

import android.content.Context
import androidx.viewpager2.widget.ViewPager2
import com.f518.ixtafen.draw_magic.activity.MainActivity
import com.f518.ixtafen.draw_magic.activity.SplashHelper
import com.f518.ixtafen.draw_magic.database.model.Work
import com.f518.ixtafen.draw_magic.database.service.ColorService
import com.f518.ixtafen.draw_magic.database.service.MaskPictureService
import com.f518.ixtafen.draw_magic.database.service.WorkService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import prefs.PreferenceStore
import java.io.File

/**
 * What the splash seeds or cleans up when an earlier version of the app ran before (policy accepted
 * then, palette already stored).
 */
@RunWith(HostTestRunner::class)
class SplashSeedingTest {
    private val app = RuntimeEnvironment.getApplication() as App

    @Before
    fun newProcess() {
        // the splash seeds once per process
        SplashHelper::class.java.getDeclaredField("servicesInited").apply { isAccessible = true }.setBoolean(null, false)
    }

    private fun startAfterVersion(version: Int) {
        PreferenceStore.put("install_version", version)
        PreferenceStore.put("last_version", version)
        PreferenceStore.put("init", false)
        PreferenceStore.put("acceptedMaxPolicy", true)
        app.getSharedPreferences(".ads", Context.MODE_PRIVATE).edit().putBoolean("isAcceptPolicy", true).commit()
        app.onCreate()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(runLooperUntil { activity.findViewById<ViewPager2>(R.id.view_pager)?.adapter != null })
    }

    @Test
    fun upgradeFrom58To63AddsTheNewTemplatesOnly() {
        startAfterVersion(60)
        assertEquals(listOf(42L, 43L), MaskPictureService().list().map { it.code })
        assertEquals(0, WorkService().list().size)
        assertEquals(0, ColorService().listForegroundColor().size)
    }

    @Test
    fun upgradeFromBelow57DropsUnusedImagesAndBringsTheDemosBack() {
        val img = File(app.filesDir, "img").apply { mkdirs() }
        val kept = File(img, "a1thumbnail.png").apply { writeText("png") }
        val stale = File(img, "b2thumbnail.png").apply { writeText("png") }
        WorkService().insert(Work().apply {
            thumbnail = kept.path
            preview = File(img, "a1preview.png").path
            updateTime = 100
        })

        startAfterVersion(50)
        assertTrue(kept.exists())
        assertFalse(stale.exists())
        assertEquals(62, WorkService().list().size)
        assertTrue(AppSettings.INSTANCE.recordState.hasAllFlags(2048L))
        assertEquals(0, MaskPictureService().list().size)
    }
}
