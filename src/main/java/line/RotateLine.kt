package line

import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

/**
 * 旋转对称：rotateNum copies turned evenly about the canvas centre, e.g. 6 gives one copy every
 * 60 degrees. With isSymmetric each copy also gets its left-right reflection, so 6 gives 12.
 */
class RotateLine(private val rotateNum: Int, private val isSymmetric: Boolean) :
    Line(rotateNum * if (isSymmetric) 2 else 1) {

    private val cosTable = FloatArray(rotateNum) { cos(2 * PI * it / rotateNum).toFloat() }
    private val sinTable = FloatArray(rotateNum) { sin(2 * PI * it / rotateNum).toFloat() }

    override fun layout(x: Float, y: Float) {
        val dx = x - centerX
        val dy = y - centerY
        for (i in 0 until rotateNum) {
            val rx = dx * cosTable[i] - dy * sinTable[i]
            val ry = dx * sinTable[i] + dy * cosTable[i]
            add(centerX + rx, centerY + ry, false)
            if (isSymmetric) {
                add(centerX - rx, centerY + ry, true)
            }
        }
    }
}
