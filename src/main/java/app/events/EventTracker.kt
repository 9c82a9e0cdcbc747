/*
 * Persists analytics events, their parameters and value records to a local "ew_event" database on
 * a background RxJava io worker. init opens the database on a new thread, and until that finishes
 * the worker is null, so logEvent and logValue drop their calls. A task that runs before the
 * writers exist returns without writing.
 */
package app.events

import android.app.Application
import app.events.writer.EventRecordWriter
import app.events.writer.ParamRecordWriter
import app.events.writer.ValueRecordWriter
import com.ixtafen.event.database.dao.EventDaoMaster
import com.ixtafen.event.database.model.EventEntity
import com.ixtafen.event.database.model.EventParamEntity
import com.ixtafen.event.database.model.UserPropertyEntity
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.schedulers.Schedulers

object EventTracker {

    private var worker: Scheduler.Worker? = null
    private var eventStore: EventRecordWriter? = null
    private var paramStore: ParamRecordWriter? = null
    private var valueStore: ValueRecordWriter? = null

    private class EventDatabaseHelper(application: Application) :
        EventDaoMaster.OpenHelper(application, "ew_event", null)

    private fun initDatabase(application: Application) {
        // Stay disabled when RxJava is not on the classpath
        try {
            Schedulers::class.java
        } catch (e: Throwable) {
            return
        }
        worker = Schedulers.io().createWorker()
        val helper = EventDatabaseHelper(application)
        val db = helper.writableDatabase
        val dao = EventDaoMaster(db).newSession()
        eventStore = EventRecordWriter(dao)
        paramStore = ParamRecordWriter(dao)
        valueStore = ValueRecordWriter(dao)
    }

    private fun saveEvent(event: String, isFirebase: Int, args: Map<String, Any>?) {
        val currentTime = System.currentTimeMillis()
        // The time is read once, so the event and all its parameters share the same timestamp.
        val record = EventEntity(event, currentTime, 0, isFirebase)
        val store = eventStore ?: return
        // The id returned for the event row links every parameter row to it, so the event must be
        // written before its parameters.
        val eventId = store.write(record)
        if (args == null) return
        val params = paramStore ?: return
        // Int widens to Long and Float to Double; types other than String, Int, Long, Float,
        // Double and Boolean are stored as their toString text.
        val records = args.map { (key, value) ->
            when (value) {
                is String -> EventParamEntity(key, value, eventId, event, currentTime, 0)
                is Int -> EventParamEntity(key, value.toLong(), eventId, event, currentTime, 0)
                is Long -> EventParamEntity(key, value, eventId, event, currentTime, 0)
                is Float -> EventParamEntity(key, value.toDouble(), eventId, event, currentTime, 0)
                is Double -> EventParamEntity(key, value, eventId, event, currentTime, 0)
                is Boolean -> EventParamEntity(key, value, eventId, event, currentTime, 0)
                else -> EventParamEntity(key, value.toString(), eventId, event, currentTime, 0)
            }
        }
        params.writeAll(records)
    }

    private fun saveValue(name: String, value: String?, isFirebase: Int) {
        val store = valueStore ?: return
        val record = UserPropertyEntity(name, value, System.currentTimeMillis(), 0, isFirebase)
        store.write(record)
    }

    fun init(application: Application) {
        // init returns at once, and the database is opened off the caller's thread.
        Thread { initDatabase(application) }.start()
    }

    fun logEvent(event: String, allParams: Map<String, Any>?, isFirebase: Int) {
        worker?.schedule { saveEvent(event, isFirebase, allParams) }
    }

    fun logValue(name: String, value: String?, isFirebase: Int) {
        worker?.schedule { saveValue(name, value, isFirebase) }
    }
}
