package listener

/**
 * 画布与编辑页面之间的回调：画布报告笔画、墨水、回放进度和撤销历史，页面据此更新按钮和面板。
 * It is the canvas callback (callback.DialogCallback, what MagicView calls) in the editors' terms:
 * the canvas-side members forward to the page-side members the editors override.
 */
interface DialogCallback : callback.DialogCallback {
    /**
     * Ink used by the last stroke, counted for the completion event.
     */
    fun addInk(count: Int)

    /**
     * The history was folded into the base image, so nothing is left to undo. May be called off
     * the main thread.
     */
    fun disableUndo()

    /**
     * A touch started on the canvas; open panels are closed.
     */
    fun hidePopups()

    /**
     * The replay was paused.
     */
    fun onPlayStateChanged() {}

    /**
     * The replay went on after a pause.
     */
    fun hidePauseButton() {}

    fun onCanvasIdle() {}

    fun onInkUpdated(value: Int) {}

    fun onSaveFinished() {}

    /**
     * Replay progress from 0 to 1000; pages without a replay ignore it.
     */
    override fun onProgress(progress: Int) {}

    override fun onTouchStart() = hidePopups()

    override fun onInkUsed(ink: Int) = addInk(ink)

    override fun onPaused() = onPlayStateChanged()

    override fun onResumed() = hidePauseButton()

    override fun onReplayEnded() = disableUndo()
}
