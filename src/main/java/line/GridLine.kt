package line

import kotlin.math.floor

/**
 * 网格重复：the canvas is cut into horizontalRepeat columns and verticalRepeat rows, and a stamp
 * is repeated at the same place in every cell. isHorizontalSymmetric adds, in each cell, the
 * left-right reflection across the cell's middle; isVerticalSymmetric the top-bottom one (both
 * together also give the copy turned half round).
 */
class GridLine(
    private val horizontalRepeat: Int,
    private val verticalRepeat: Int,
    private val isHorizontalSymmetric: Boolean,
    private val isVerticalSymmetric: Boolean
) : Line(
    horizontalRepeat * verticalRepeat *
        (if (isHorizontalSymmetric) 2 else 1) * (if (isVerticalSymmetric) 2 else 1)
) {

    override fun layout(x: Float, y: Float) {
        val cellWidth = canvasWidth / horizontalRepeat
        val cellHeight = canvasHeight / verticalRepeat
        if (cellWidth <= 0f || cellHeight <= 0f) {
            add(x, y, false)
            return
        }
        // Position inside its own cell, e.g. x 250 in 200 wide cells gives 50.
        val localX = x - floor(x / cellWidth) * cellWidth
        val localY = y - floor(y / cellHeight) * cellHeight
        for (column in 0 until horizontalRepeat) {
            val left = column * cellWidth
            for (row in 0 until verticalRepeat) {
                val top = row * cellHeight
                add(left + localX, top + localY, false)
                if (isHorizontalSymmetric) {
                    add(left + cellWidth - localX, top + localY, true)
                }
                if (isVerticalSymmetric) {
                    add(left + localX, top + cellHeight - localY, true)
                }
                if (isHorizontalSymmetric && isVerticalSymmetric) {
                    add(left + cellWidth - localX, top + cellHeight - localY, false)
                }
            }
        }
    }
}
