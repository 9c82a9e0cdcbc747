package app.events.writer

import com.ixtafen.event.database.dao.EventDaoSession
import com.ixtafen.event.database.model.UserPropertyEntity

/**
 * Writes user property values into the ew_event database, one row per value set.
 */
class ValueRecordWriter(session: EventDaoSession) {

    private val dao = session.userPropertyEntityDao

    fun write(record: UserPropertyEntity): Long = dao.insert(record)
}
