/*
 * Generic greenDAO access for one entity type. The DAO is looked up from the subclass's type
 * argument. Subclasses supply row decoding and raw SQL, and list() turns query results into an
 * OptList.
 */
package com.f518.ixtafen.draw_magic.database.service

import android.database.Cursor
import com.ixtafen.guoj.widget.OptList
import com.f518.ixtafen.draw_magic.App
import org.greenrobot.greendao.AbstractDao
import java.lang.reflect.ParameterizedType

abstract class BaseService<T : Any> {
    @Suppress("UNCHECKED_CAST")
    protected val mDao: AbstractDao<T, Long> = App.instance.daoSession.getDao(tClass) as AbstractDao<T, Long>

    // Entity class taken from the subclass's generic argument
    @Suppress("UNCHECKED_CAST")
    private val tClass: Class<T>
        get() {
            // Works only when the concrete service directly extends BaseService with a concrete
            // class argument, as in ColorService : BaseService<Color>; otherwise the casts fail.
            val type = javaClass.genericSuperclass
            val trueType = (type as ParameterizedType).actualTypeArguments[0]
            return (trueType as Class<T>)
        }

    protected abstract fun readEntity(cursor: Cursor, offset: Int): T?

    fun delete(entry: T) = mDao.delete(entry)
    fun deleteAll() = mDao.deleteAll()
    fun deleteById(id: Long) = mDao.deleteByKey(id)
    fun insert(entry: T) = mDao.insertOrReplace(entry)
    fun insertList(list: List<T>) = mDao.insertOrReplaceInTx(list)
    /**
     * Every row is decoded from column offset 0. Rows for which readEntity returns null are
     * skipped. The cursor is closed before returning, and a null cursor yields an empty OptList.
     */
    protected fun list(sql: String, vararg args: String) = mDao.database.rawQuery(sql, args)?.let { cur ->
        val list = OptList<T>(cur.count)
        while (cur.moveToNext()) {
            readEntity(cur, 0)?.let {
                list.add(it)
            }
        }
        cur.close()
        list
    } ?: OptList()

    fun load(id: Long) = mDao.load(id)
    fun update(entry: T) = mDao.update(entry)
    fun updateList(list: List<T>) = mDao.updateInTx(list)
}
