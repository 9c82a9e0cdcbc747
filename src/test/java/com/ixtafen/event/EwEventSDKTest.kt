package com.ixtafen.event

import android.app.Application
import android.os.Looper
import app.events.EventTracker
import com.fineboost.sdk.dataacqu.YFDataAgent
import com.ixtafen.event.database.dao.EventDaoMaster
import com.ixtafen.event.database.dao.EventDaoSession
import com.ixtafen.event.database.dao.EventEntityDao
import com.ixtafen.event.database.dao.EventParamEntityDao
import com.ixtafen.event.database.dao.UserPropertyEntityDao
import com.ixtafen.event.database.model.EventEntity
import org.greenrobot.greendao.identityscope.IdentityScopeType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The rules the event library rests on: an event goes to the enabled platforms and into the local
 * ew_event database with the default parameters merged in; a platform called directly takes the
 * event alone; user properties are stored and read back through getProperty.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class EwEventSDKTest {

    private lateinit var app: Application
    private lateinit var db: EventDaoSession

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        YFDataAgent.clearRecorded()
    }

    /** Starts the SDK and waits until EventTracker has opened ew_event (calls before that are dropped). */
    private fun start(vararg platforms: EwEventSDK.EventPlatform) {
        val stores = listOf("worker", "eventStore", "paramStore", "valueStore")
            .map { EventTracker::class.java.getDeclaredField(it).apply { isAccessible = true } }
        stores.forEach { it.set(null, null) }
        EwEventSDK.initialize(app, arrayOf(*platforms), false)
        val deadline = System.currentTimeMillis() + 10_000
        while (stores.any { it.get(null) == null }) {
            assertTrue("ew_event was not opened", System.currentTimeMillis() < deadline)
            Thread.sleep(10)
        }
        db = EventDaoMaster(EventDaoMaster.DevOpenHelper(app, "ew_event").writableDatabase).newSession(IdentityScopeType.None)
    }

    /** Rows are written on an io thread: waits for the event row and returns it with its parameters. */
    private fun awaitEvent(name: String): Pair<EventEntity, Map<String, Any?>> {
        val deadline = System.currentTimeMillis() + 10_000
        while (true) {
            val row = db.eventEntityDao.queryBuilder().where(EventEntityDao.Properties.Event.eq(name)).list().lastOrNull()
            if (row != null) {
                val params = db.eventParamEntityDao.queryBuilder()
                    .where(EventParamEntityDao.Properties.EventId.eq(row.id)).list()
                    .associate { it.key to it.value }
                return row to params
            }
            assertTrue("event $name was not recorded", System.currentTimeMillis() < deadline)
            Thread.sleep(10)
        }
    }

    private fun yifanEvents(name: String) = YFDataAgent.getRecordedCalls().filter { it.name == name }

    @Test
    fun eventIsRecordedWithItsDefaultParameters() {
        start(EwEventSDK.yifanPlatform)
        EwEventSDK.addDefaultParameter(app, "area_id", "main")
        EwEventSDK.logEventWithMap(app, "button_click", mapOf("button_id" to "new_work", "count" to 3, "ratio" to 0.5f, "vip" to true))

        assertEquals(mapOf("area_id" to "main", "button_id" to "new_work", "count" to 3, "ratio" to 0.5f, "vip" to true),
            yifanEvents("button_click").single().values)
        val (row, params) = awaitEvent("button_click")
        assertEquals(EwEventSDK.yifanPlatform.value, row.platform)
        // Int and Float are widened to Long and Double in the database
        assertEquals(mapOf("area_id" to "main", "button_id" to "new_work", "count" to 3L, "ratio" to 0.5, "vip" to true), params)

        // an event's own parameter overrides the default of the same key; a removed default is gone
        EwEventSDK.logEventWithMap(app, "popup_window", mapOf("area_id" to "share"))
        assertEquals(mapOf("area_id" to "share"), awaitEvent("popup_window").second)
        EwEventSDK.removeDefaultParameter(app, "area_id")
        EwEventSDK.logEvent(app, "progre_start")
        assertEquals(emptyMap<String, Any>(), awaitEvent("progre_start").second)
        assertEquals(emptyMap<String, Any>(), yifanEvents("progre_start").single().values)

        // the start-up report follows once the main thread runs
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, yifanEvents("ew_app_open").size)
        assertNotNull(EwEventSDK.getProperty("ew_first_version"))
    }

    @Test
    fun platformCalledDirectlyTakesTheEventAlone() {
        start()
        EwEventSDK.logEvent(app, "undo")
        assertEquals(0, awaitEvent("undo").first.platform)
        assertTrue(yifanEvents("undo").isEmpty())

        EwEventSDK.yifanPlatform.logEvent(app, "unlock", mapOf("target_key" to "Newtype"))
        assertEquals(EwEventSDK.yifanPlatform.value, awaitEvent("unlock").first.platform)
        assertEquals(mapOf("target_key" to "Newtype"), yifanEvents("unlock").single().values)
        // the exclusive flag is lowered again after the call
        assertEquals(false, EwEventSDK.yifanPlatform.onlyThisPlatform)
    }

    @Test
    fun userPropertyIsStoredAndReadBack() {
        start(EwEventSDK.yifanPlatform)
        assertNull(EwEventSDK.getProperty("use_days"))
        EwEventSDK.setUserProperty(app, "use_days", 3)
        assertEquals("3", EwEventSDK.getProperty("use_days"))
        EwEventSDK.setUserPropertyValue(app, "use_days", "4")
        assertEquals("4", EwEventSDK.getProperty("use_days"))

        val deadline = System.currentTimeMillis() + 10_000
        while (db.userPropertyEntityDao.queryBuilder().where(UserPropertyEntityDao.Properties.Name.eq("use_days")).count() < 2) {
            assertTrue("user property was not recorded", System.currentTimeMillis() < deadline)
            Thread.sleep(10)
        }
        val rows = db.userPropertyEntityDao.queryBuilder().where(UserPropertyEntityDao.Properties.Name.eq("use_days"))
            .orderAsc(UserPropertyEntityDao.Properties.Id).list()
        assertEquals(listOf("3", "4"), rows.map { it.value })
    }
}
