package callback

/**
 * 画布回调：what MagicView tells the editor screen.
 */
interface DialogCallback {
    /**
     * A stroke begins (main thread).
     */
    fun onTouchStart()

    /**
     * A stroke was finished by the finger (main thread).
     */
    fun onDraw()

    /**
     * Ink the finished stroke used (draw thread).
     */
    fun onInkUsed(ink: Int)

    /**
     * Replay progress in tenths of a percent, 0..1000 (draw thread; 0 from the main thread when a
     * replay starts).
     */
    fun onProgress(progress: Int)

    /**
     * The replay was paused / resumed by a double tap on the canvas (main thread).
     */
    fun onPaused()

    fun onResumed()

    /**
     * The whole history was folded into the base image, so nothing is left to undo (draw thread).
     */
    fun onReplayEnded()
}
