/*
 * Reward result of the template unlock video: on success the template loses its lock bit, is
 * saved, and the template list is reloaded.
 */
package com.f518.ixtafen.draw_magic.activity

import com.f518.ixtafen.draw_magic.database.model.MaskPicture
import com.f518.ixtafen.draw_magic.database.service.MaskPictureService
import com.f518.ixtafen.draw_magic.fragment.DesignFragment

class MaskUnlockCallback(
    private val picture: MaskPicture,
    private val activity: MainActivity,
) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        if (!success) return
        picture.state = picture.state and 1L.inv()
        MaskPictureService().update(picture)
        activity.supportFragmentManager.fragments.filterIsInstance<DesignFragment>()
            .forEach { it.adapter?.reloadItems() }
    }
}
