/*
 * Reads and updates colour rows in t_color by testing bits of the state column.
 */
package com.f518.ixtafen.draw_magic.database.service

import android.database.Cursor
import com.f518.ixtafen.draw_magic.database.dao.ColorDao
import com.f518.ixtafen.draw_magic.database.model.Color

class ColorService : BaseService<Color>() {

    /**
     * state&3=3 needs both low bits set; for example, state 7 matches (7&3=3) and state 5 does not
     * (5&3=1).
     */
    fun getCurForegroundColor(): Color? = list("select * from t_color where state&3=3 limit 1").let { if (it.isNotEmpty()) it[0] else null }

    fun listBackgroundColor() = list("select * from t_color where state&5=0 order by _id")

    /**
     * Bits 0 and 2 both set; the six highest _id rows, newest first.
     */
    fun listFgCustomColor() = list("select * from t_color where state&5=5 order by _id desc limit 6")

    /**
     * Bit 0 set and bit 2 clear; for example, state 1 or 3 matches, but 5 does not.
     */
    fun listForegroundColor() = list("select * from t_color where state&5=1 order by _id")

    fun resetAllColor() {
        // For every row matching state&3=3, setSelected(false) is called and the row is saved
        // through update.
        list("select * from t_color where state&3=3").forEach {
            it.setSelected(false)
            update(it!!)
        }
    }


    override fun readEntity(cursor: Cursor, offset: Int): Color {
        // Throws if the DAO returns null for a row.
        return (mDao as ColorDao).readEntity(cursor, offset)!!
    }

}
