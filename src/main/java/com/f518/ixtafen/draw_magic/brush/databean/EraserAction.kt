/*
 * Eraser step with an empty point list, tagged with the ERASER brush number.
 */
package com.f518.ixtafen.draw_magic.brush.databean

import com.f518.ixtafen.draw_magic.widget.BrushType

class EraserAction : BaseAction(arrayListOf(), BrushType.ERASER.number) {
    companion object {
        private const val serialVersionUID: Long = 5990939387657237750L
    }
}
