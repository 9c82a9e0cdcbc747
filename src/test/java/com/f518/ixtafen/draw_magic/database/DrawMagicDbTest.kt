package com.f518.ixtafen.draw_magic.database

import android.database.Cursor
import com.f518.ixtafen.draw_magic.bean.Point
import com.f518.ixtafen.draw_magic.brush.databean.BaseAction
import com.f518.ixtafen.draw_magic.brush.databean.LineAction
import com.f518.ixtafen.draw_magic.database.dao.DaoMaster
import com.f518.ixtafen.draw_magic.database.dao.DaoSession
import com.f518.ixtafen.draw_magic.database.model.Color
import com.f518.ixtafen.draw_magic.database.model.MaskPicture
import com.f518.ixtafen.draw_magic.database.model.Work
import db.DbOpenHelper
import org.greenrobot.greendao.AbstractDao
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The draw_magic database opened as App opens it; the services' SQL run on the DAOs' database. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DrawMagicDbTest {
    private lateinit var helper: DbOpenHelper
    private lateinit var session: DaoSession

    @Before
    fun open() {
        helper = DbOpenHelper(RuntimeEnvironment.getApplication(), "draw_magic")
        session = DaoMaster(helper.writableDatabase).newSession()
    }

    @After
    fun close() = helper.close()

    /** What BaseService.list does: raw SQL, each row read with the DAO's readEntity(cursor, 0). */
    private fun <T> list(dao: AbstractDao<T, Long>, read: (Cursor, Int) -> T, sql: String): List<T> =
        dao.database.rawQuery(sql, arrayOf()).use { cur -> generateSequence { if (cur.moveToNext()) read(cur, 0) else null }.toList() }

    private fun work(state: Int, updateTime: Long) = Work(null, state, 7L, "thumb", null, -1, 600, 800, 2.5f, updateTime, null)

    @Test
    fun workKeepsPaintingDataAndListsByUpdateTime() {
        val dao = session.workDao
        val line = LineAction(3, color = 0xff00ff00.toInt(), lineStyle = 2).apply { points.add(Point(0.25f, -0.5f)) }
        val drawn = work(0, 100L).apply { setPaintingData(arrayListOf<BaseAction>(line)) }
        dao.insertOrReplace(drawn)
        dao.insertOrReplace(work(Work.STATE_MASK_WORK, 300L))
        val newer = work(Work.STATE_DEMO, 200L)
        dao.insertOrReplace(newer)

        session.clear()
        val back = dao.load(drawn.id)
        assertEquals(drawn.id, back.id)
        assertEquals("thumb", back.thumbnail)
        assertNull(back.preview)
        assertEquals(7L, back.brushState)
        assertEquals(2.5f, back.density, 0f)
        assertArrayEquals(drawn.paintingData, back.paintingData)
        val action = back.paintingDataObj.single() as LineAction
        assertEquals(3, action.number)
        assertEquals(0xff00ff00.toInt(), action.color)
        assertEquals(2, action.lineStyle)
        assertEquals(0.25f, action.points[0].x, 0f)
        assertEquals(-0.5f, action.points[0].y, 0f)

        val listed = list(dao, dao::readEntity, "select * from t_work where state&32=0 order by update_time desc")
        assertEquals(listOf(newer.id, drawn.id), listed.map { it.id })
        assertArrayEquals(drawn.paintingData, listed[1].paintingData)

        newer.updateTime = 50L
        dao.update(newer)
        assertEquals(listOf(drawn.id, newer.id),
            list(dao, dao::readEntity, "select * from t_work where state&32=0 order by update_time desc").map { it.id })
    }

    @Test
    fun colorsByStateBits() {
        val dao = session.colorDao
        val bg = Color(null, 0, 0xffffffff.toInt())
        val fg = Color(null, Color.STATE_FORE, 0xff000000.toInt())
        val fgSelected = Color(null, Color.STATE_FORE or Color.STATE_SELECTED, 0xffff0000.toInt())
        val custom1 = Color(null, Color.STATE_FORE or Color.STATE_CUSTOM, 0xff123456.toInt())
        val custom2 = Color(null, Color.STATE_FORE or Color.STATE_CUSTOM, 0xff654321.toInt())
        dao.insertOrReplaceInTx(listOf(bg, fg, fgSelected, custom1, custom2))
        val read: (Cursor, Int) -> Color = dao::readEntity

        assertEquals(fgSelected.id, list(dao, read, "select * from t_color where state&3=3 limit 1").single().id)
        assertEquals(listOf(bg.id), list(dao, read, "select * from t_color where state&5=0 order by _id").map { it.id })
        assertEquals(listOf(custom2.id, custom1.id), list(dao, read, "select * from t_color where state&5=5 order by _id desc limit 6").map { it.id })
        assertEquals(listOf(fg.id, fgSelected.id), list(dao, read, "select * from t_color where state&5=1 order by _id").map { it.id })

        // ColorService.resetAllColor
        list(dao, read, "select * from t_color where state&3=3").forEach { it.setSelected(false); dao.update(it) }
        assertEquals(emptyList<Color>(), list(dao, read, "select * from t_color where state&3=3 limit 1"))
        session.clear()
        assertFalse(dao.load(fgSelected.id).isSelected)
        assertEquals(0xffff0000.toInt(), dao.load(fgSelected.id).color)
    }

    @Test
    fun maskPicturesByOrderReplacedByCode() {
        val dao = session.maskPictureDao
        val extra = byteArrayOf(1, 2, 3)
        dao.insertOrReplaceInTx(listOf(
            MaskPicture(11L, 2, MaskPicture.FLAG_LOCKED, 100, 200, "m11", "p11", null, null),
            MaskPicture(10L, 1, 0L, 300, 400, "m10", "p10", 5L, extra)
        ))
        val list = list(dao, dao::readEntity, "select * from t_mask_picture order by order_")
        assertEquals(listOf(10L, 11L), list.map { it.code })
        assertEquals(5L, list[0].workId)
        assertArrayEquals(extra, list[0].extraData)
        assertNull(list[1].workId)
        assertEquals(MaskPicture.FLAG_LOCKED, list[1].state)

        dao.insertOrReplaceInTx(listOf(MaskPicture(11L, 0, MaskPicture.FLAG_DRAWED, 100, 200, "m11", "p11", 9L, null)))
        assertEquals(2L, dao.count())
        session.clear()
        val replaced = dao.load(11L)
        assertEquals(MaskPicture.FLAG_DRAWED, replaced.state)
        assertEquals(9L, replaced.workId)
        assertEquals(listOf(11L, 10L), list(dao, dao::readEntity, "select * from t_mask_picture order by order_").map { it.code })
    }

    @Test
    fun upgradeKeepsDataAndCreatesMissingTables() {
        session.workDao.insert(work(0, 1L))
        val db = helper.writableDatabase
        db.execSQL("DROP TABLE t_color")
        helper.onUpgrade(db, 1, 2)
        assertEquals(1L, session.workDao.count())
        assertEquals(0L, session.colorDao.count())
    }
}
