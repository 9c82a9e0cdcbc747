package listener

import com.f518.ixtafen.draw_magic.widget.BrushType

/**
 * Applies a brush chosen in the brush panel or after an unlock.
 */
interface BrushSelector {
    /**
     * [fromUser] false is used by the page's own setup: a locked brush then opens no unlock
     * dialog.
     */
    fun selectBrush(type: BrushType, fromUser: Boolean = true)
}
