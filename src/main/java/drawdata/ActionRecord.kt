package drawdata

import com.f518.ixtafen.draw_magic.brush.databean.BaseAction

/**
 * 一笔的历史记录：key finds the stroke's patches in DiskCache; isShader is set when the stroke
 * also drew on the shader (glow) layer, isEraser for an eraser stroke.
 */
class ActionRecord(
    val key: String,
    val action: BaseAction,
    val isShader: Boolean,
    val isEraser: Boolean
) {
    /**
     * A replay of this stroke needs a second layer under the main one: for its glow, or for an
     * eraser to rub out.
     */
    fun needsTempLayer(): Boolean = isShader || isEraser
}
