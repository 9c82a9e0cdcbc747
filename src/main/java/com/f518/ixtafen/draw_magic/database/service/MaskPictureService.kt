/*
 * Loads mask pictures from t_mask_picture in order_ order and writes them back in one transaction.
 */
package com.f518.ixtafen.draw_magic.database.service

import android.database.Cursor
import com.f518.ixtafen.draw_magic.database.dao.MaskPictureDao
import com.f518.ixtafen.draw_magic.database.model.MaskPicture

class MaskPictureService : BaseService<MaskPicture>() {

    /**
     * Same DAO call as insertList: insert-or-replace for the whole list in one transaction.
     */
    fun insertOrReplaceInTx(list: List<MaskPicture>) = mDao.insertOrReplaceInTx(list)

    fun list() = list("select * from t_mask_picture order by order_")

    override fun readEntity(cursor: Cursor, offset: Int): MaskPicture? {
        return (mDao as MaskPictureDao).readEntity(cursor, offset)
    }

}
