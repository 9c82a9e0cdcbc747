package listener

/**
 * 画布页面与其弹窗、面板之间的回调
 */
interface CanvasListener {
    /**
     * A dialog reports the button [which] was pressed, with the dialog's data in [args]. Returns
     * false when the click was dropped.
     */
    fun onAction(which: Int, vararg args: Any?): Boolean
}
