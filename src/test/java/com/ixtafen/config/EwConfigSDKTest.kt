package com.ixtafen.config

import com.ixtafen.config.core.DefaultConfigLoader
import com.ixtafen.config.debugger.DebuggerConfigInfo
import com.ixtafen.debugger.DebuggerRegistry
import com.ixtafen.pool.StatePool
import listener.ConfigListener
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import params.ParamEntry
import prefs.PreferenceStore
import values.ConfigValue

/**
 * The rules the remote config rests on, with the Firebase stand-in (no remote values): defaults from
 * ew_default_config, the sticky value a listener may pin or keep, and a "$ft_" condition.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class EwConfigSDKTest {

    /** Pins keys on first load and keeps the stored value of "line_style" when it changes. */
    private class Recorder : ConfigListener {
        val loaded = ArrayList<String>()
        val changed = ArrayList<String>()

        override fun onValueLoaded(key: String, value: ConfigValue) {
            loaded.add(key)
            if (key == "trial_mode") value.setBoolean(false)
        }

        override fun onValueChanged(key: String, value: ConfigValue, oldValue: ConfigValue) {
            changed.add(key)
            if (key == "line_style") value.setString(oldValue.getString())
        }
    }

    private val recorder = Recorder()

    @Before
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        StatePool.init(app)
        if (!started) {
            started = true
            // the debug panel's config group is built at the first lookup when the debugger is on
            DebuggerRegistry.setEnabled(true)
            EwConfigSDK.initialize(app, EwConfigSDK.RemoteSource.FIREBASE)
            // DefaultConfigLoader reads the file on its own thread.
            val deadline = System.currentTimeMillis() + 5000
            while (DefaultConfigLoader.defaultConfigs.size < 20 && System.currentTimeMillis() < deadline) {
                Thread.sleep(10)
            }
        }
        EwConfigSDK.addListener(recorder)
    }

    @Test
    fun defaultsComeFromTheRawFile() {
        assertEquals(EwConfigSDK.RemoteSource.FIREBASE, EwConfigSDK.getPlatform())
        assertTrue(EwConfigSDK.getBooleanValue("SplashColdLaunch", false))
        assertFalse(EwConfigSDK.getBooleanValue("enableSpiro", true))
        assertEquals(5, EwConfigSDK.getIntValue("SplashColdLaunchWait", 0))
        assertEquals("[1,2,3,4,5,6,7,8]", EwConfigSDK.getStringValue("spiro_style_order", ""))
        // A key the file lacks gives the caller's default.
        assertEquals(7, EwConfigSDK.getIntValue("no_such_key", 7))
    }

    @Test
    fun keyReadTwiceHasOneRowInTheDebugPanel() {
        repeat(2) { EwConfigSDK.getIntValue("SplashColdLaunchWait", 0) }
        val rows = DebuggerRegistry.getItem("app_config")!!.filterIsInstance<DebuggerConfigInfo>()
        assertEquals(1, rows.count { it.key == "SplashColdLaunchWait" })
    }

    @Test
    fun listenerPinsOnLoadAndDecidesOnChange() {
        // First load: the listener pins the value, and it is kept without asking again.
        assertFalse(EwConfigSDK.getBooleanValue("trial_mode", true))
        assertFalse(EwConfigSDK.getBooleanValue("trial_mode", true))
        assertEquals(1, recorder.loaded.count { it == "trial_mode" })

        assertEquals("[1,2,5,6,7,8,9,10,11,12,15,18]", EwConfigSDK.getStringValue("line_style", ""))
        assertEquals(3000, EwConfigSDK.getIntValue("enter_loading_time", 0))

        // A condition now serves other values: the listener keeps the old line_style, while
        // enter_loading_time takes the new value.
        DefaultConfigLoader.defaultConfigs["always"] = "true"
        DefaultConfigLoader.defaultParams["line_style"] =
            ParamEntry.parse(JSONObject("""{"filters":[{"filter":"always","value":"[1,2]"}]}"""))
        DefaultConfigLoader.defaultParams["enter_loading_time"] =
            ParamEntry.parse(JSONObject("""{"filters":[{"filter":"always","value":1500}]}"""))
        assertEquals("[1,2,5,6,7,8,9,10,11,12,15,18]", EwConfigSDK.getStringValue("line_style", ""))
        assertEquals(1500, EwConfigSDK.getIntValue("enter_loading_time", 0))
        assertEquals(listOf("line_style", "enter_loading_time"), recorder.changed)

        // A condition's value is not stored: once it no longer applies the stored value is back.
        DefaultConfigLoader.defaultParams.remove("enter_loading_time")
        assertEquals(3000, EwConfigSDK.getIntValue("enter_loading_time", 0))
    }

    @Test
    fun filterConditionReadsPreferences() {
        PreferenceStore.put("user_level", 5)
        PreferenceStore.put("coins", 50)
        DefaultConfigLoader.defaultConfigs["vip_user"] = """{"user_level": {"${'$'}gte": 3}}"""
        DefaultConfigLoader.defaultConfigs["poor_user"] = """{"coins": {"${'$'}lt": 10}}"""
        assertTrue(StatePool.getBoolean("\$ft_vip_user"))
        assertFalse(StatePool.getBoolean("\$ft_poor_user", true))
        // a text value against a version bound is simply not greater
        PreferenceStore.put("nick", "abc")
        DefaultConfigLoader.defaultConfigs["named"] = """{"nick": {"${'$'}gt": "1.0"}}"""
        assertFalse(StatePool.getBoolean("\$ft_named", true))
    }

    companion object {
        private var started = false
    }
}
