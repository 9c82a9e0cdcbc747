package com.f518.ixtafen.draw_magic.brush.databean

/**
 * Action for coloured strokes; color and lineStyle both default to 0.
 */
class LineAction(number: Int, var color: Int = 0, var lineStyle: Int = 0) : BaseAction(arrayListOf(), number) {
    companion object {
        private const val serialVersionUID: Long = 5990939387657237750L
    }
}
