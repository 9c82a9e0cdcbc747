package scaling

import kotlin.math.roundToInt

/**
 * 缩放工具
 */
object ScaleUtil {
    /**
     * A scaled step count: rounded, and never below 1 so it can divide. 4.6 gives 5, 0.2 gives 1.
     */
    @JvmStatic
    fun scale(value: Float): Int = value.roundToInt().coerceAtLeast(1)
}
