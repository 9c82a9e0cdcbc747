package line

import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

/**
 * 七点花：pointNum circular cells packed in the canvas circle, one in the middle and the others
 * evenly round it (7 gives the hexagon flower, each cell a third of the canvas radius). A stamp is
 * repeated at the same offset from the centre of every cell, taking the offset from the cell it
 * falls nearest to. With isSymmetric each copy also gets its left-right reflection in its cell.
 */
class SevenLine(private val pointNum: Int, private val isSymmetric: Boolean) :
    Line(pointNum * if (isSymmetric) 2 else 1) {

    private val cellX = FloatArray(pointNum)
    private val cellY = FloatArray(pointNum)

    override fun layout(x: Float, y: Float) {
        // Cell centres: the canvas centre and pointNum - 1 around it, two thirds of the canvas
        // radius out.
        val ring = min(canvasWidth, canvasHeight) / 3f
        val around = pointNum - 1
        cellX[0] = centerX
        cellY[0] = centerY
        for (i in 1 until pointNum) {
            val angle = 2 * PI * (i - 1) / around
            cellX[i] = centerX + ring * cos(angle).toFloat()
            cellY[i] = centerY + ring * sin(angle).toFloat()
        }
        var nearest = 0
        var best = Float.MAX_VALUE
        for (i in 0 until pointNum) {
            val dx = x - cellX[i]
            val dy = y - cellY[i]
            val d = dx * dx + dy * dy
            if (d < best) {
                best = d
                nearest = i
            }
        }
        val offsetX = x - cellX[nearest]
        val offsetY = y - cellY[nearest]
        for (i in 0 until pointNum) {
            add(cellX[i] + offsetX, cellY[i] + offsetY, false)
            if (isSymmetric) {
                add(cellX[i] - offsetX, cellY[i] + offsetY, true)
            }
        }
    }
}
