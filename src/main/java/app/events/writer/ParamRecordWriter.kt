package app.events.writer

import com.ixtafen.event.database.dao.EventDaoSession
import com.ixtafen.event.database.model.EventParamEntity

/**
 * Writes the parameter rows of an event into the ew_event database.
 */
class ParamRecordWriter(session: EventDaoSession) {

    private val dao = session.eventParamEntityDao

    /**
     * All rows of one event go in one transaction, so an event never keeps only part of them.
     */
    fun writeAll(records: List<EventParamEntity>) {
        dao.insertInTx(records)
    }
}
