/*
 * Lists works from t_work, with the most recently updated first.
 */
package com.f518.ixtafen.draw_magic.database.service

import android.database.Cursor
import com.f518.ixtafen.draw_magic.database.dao.WorkDao
import com.f518.ixtafen.draw_magic.database.model.Work

class WorkService : BaseService<Work>() {

    /**
     * Rows with bit 5 of state set (state&32 non-zero) are left out.
     */
    fun list() = list("select * from t_work where state&32=0 order by update_time desc")

    override fun readEntity(cursor: Cursor, offset: Int): Work? {
        return (mDao as WorkDao).readEntity(cursor, offset)
    }

}
