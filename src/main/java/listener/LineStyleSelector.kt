package listener

import com.f518.ixtafen.draw_magic.widget.LineStyle

/**
 * Applies a line style chosen in the line panel or after an unlock.
 */
interface LineStyleSelector {
    /**
     * [fromUser] false is used by the page's own setup: a locked style then opens no unlock
     * dialog.
     */
    fun selectLineStyle(style: LineStyle, fromUser: Boolean = true)
}
