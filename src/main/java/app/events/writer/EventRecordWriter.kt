package app.events.writer

import com.ixtafen.event.database.dao.EventDaoSession
import com.ixtafen.event.database.model.EventEntity

/**
 * Writes event rows into the ew_event database.
 */
class EventRecordWriter(session: EventDaoSession) {

    private val dao = session.eventEntityDao

    /**
     * Inserts the row and returns its new id, which the parameter rows of the event refer to.
     */
    fun write(record: EventEntity): Long = dao.insert(record)
}
