package drawdata

import com.f518.ixtafen.draw_magic.widget.BrushType
import com.f518.ixtafen.draw_magic.widget.LineStyle

/**
 * 本次编辑的画笔统计：strokes drawn, strokes per brush number and per line style ordinal.
 */
class BrushStats {
    var times = 0
    val brushCounts = IntArray(BrushType.values().maxOf { it.number } + 1)
    val lineCounts = IntArray(LineStyle.values().size)
}
