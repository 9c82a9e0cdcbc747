package com.f518.ixtafen.draw_magic

import android.content.Context
import android.os.Looper
import app.ads.AdTracker
import app.clock.BootDayClock
import com.ixtafen.ad.base.AdCreator
import com.ixtafen.ad.base.AdManager
import com.ixtafen.ad.base.AdType
import com.ixtafen.ad.sdkx.SdkXAdImp
import com.ixtafen.billing.BillingHelperGoogle
import com.ixtafen.config.EwConfigSDK
import com.ixtafen.util.VersionInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import prefs.PreferenceStore
import java.io.File

/**
 * App as the manifest names it, started like on a device (providers first, then onCreate).
 */
@RunWith(HostTestRunner::class)
class AppStartTest {
    private val app = RuntimeEnvironment.getApplication() as App

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun onCreateLeavesStorageConfigAndAdsReady() {
        idle()
        assertSame(app, App.instance)
        // the database draw_magic with its three tables
        val tables = app.daoSession.database.rawQuery("select name from sqlite_master where type='table'", null)
            .use { c -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.toSet() }
        assertTrue(tables.containsAll(listOf("t_work", "t_color", "t_mask_picture")))
        assertTrue(app.getDatabasePath("draw_magic").exists())
        // preferences: the default store, and the screen width kept for later starts
        assertEquals("sp_ixtafen", PreferenceStore.defaultSpfName())
        assertEquals(app.resources.displayMetrics.widthPixels, PreferenceStore.getInt("view_width"))
        assertEquals(VersionInfo.getVersionCode(), VersionInfo.getInstallVersion())
        // day index: today's local day on a first start (no boot date stored), kept as the first day
        val today = BootDayClock.localDayOf(System.currentTimeMillis())
        assertEquals(today, AppSettings.INSTANCE.todayIndex)
        assertEquals(today, PreferenceStore.getInt("first_date"))
        // config: defaults from ew_default_config, and a value the app pinned in its preferences wins
        assertTrue(EwConfigSDK.getBooleanValue("SplashHotLaunch", false))
        PreferenceStore.put("ink_switch", false)
        assertFalse(EwConfigSDK.getBooleanValue("ink_switch", true))
        // ads: SdkX injected by App Startup, the SdkX ad creator built by App, the MAX ads listening
        assertSame(com.ixtafen.ads.SdkX, com.ixtafen.sdkx.SdkX)
        assertSame(com.ixtafen.ads.Ads, com.ixtafen.sdkx.Ads)
        assertTrue(AdManager.builder is SdkXAdImp)
        assertNotNull(AdCreator.adListener)
    }

    @Test
    fun startAfterUpgradeFromVersion30MigratesState() {
        idle()
        // what version 30 left behind: its version, the old state bits, the old spiro art
        val proxy = app.getSharedPreferences("ew_proxy", Context.MODE_PRIVATE)
        proxy.edit().putInt("app_version_code", 30).commit()
        PreferenceStore.put("install_version", 30)
        PreferenceStore.put("last_version", 30)
        PreferenceStore.put("state", 256L or 32768L)
        val art = File(File(app.filesDir, "Spiro").apply { mkdirs() }, "artInfo").apply { writeText("old") }

        app.onCreate()
        idle()

        assertEquals(30, VersionInfo.getInstallVersion())
        assertEquals(256L or 32768L, PreferenceStore.getLong("record_state"))
        assertEquals(16L, PreferenceStore.getLong("state"))
        assertTrue(AppSettings.INSTANCE.userFlags.hasAllFlags(2L))
        assertFalse(art.exists())
        // installs before 45 and 37 keep trial mode, ink and the old line styles off
        assertFalse(EwConfigSDK.getBooleanValue("trial_mode", true))
        assertFalse(EwConfigSDK.getBooleanValue("ink_switch", true))
        assertEquals("[1,2,3,4,5,6,7,8,9,10,11,12,15,18,35,71]", EwConfigSDK.getStringValue("line_style", ""))
    }

    @Test
    fun adRevenueFeedsTheMilestoneCounters() {
        idle()
        // the revenue window counts from the first start (Robolectric has no boot count to date it)
        PreferenceStore.put("first_enter_Time", com.ixtafen.policy.EwPolicySDK.getServerTime())
        val listener = AdCreator.adListener!!
        listener.onAdRevenue(AdType.INTERSTITIAL, "applovin", 0.006, "USD", "unit", null)
        listener.onAdRevenue(AdType.INTERSTITIAL, "applovin", 0.006, "USD", "unit", null)
        val proxy = app.getSharedPreferences("ew_proxy", Context.MODE_PRIVATE)
        // 0.012 crossed the 0.01 step and restarted; the 0.03 step is still collecting
        assertEquals(0f, proxy.getFloat("revenue_cache001", -1f), 1e-6f)
        assertEquals(0.012f, proxy.getFloat("revenue_cache003", -1f), 1e-6f)
        assertEquals(0.012f, proxy.getFloat("adjust_ad_revenue_track_604800000", -1f), 1e-6f)
        // billing started on the stand-in: nothing bought
        app.initServices()
        idle()
        assertNotNull(BillingHelperGoogle.instance)
        assertFalse(BillingHelperGoogle.vipNotifier.value)
        AdTracker.logTargetEvent(2, intArrayOf(2), arrayOf("fj3dnj"))
    }
}
