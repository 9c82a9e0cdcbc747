package listeners

/**
 * 导出视频监听. Called from the export thread.
 */
interface ExportListener {
    /**
     * The video is complete at [path].
     */
    fun onExported(path: String)

    /**
     * Fraction of the frames written so far, 0..1.
     */
    fun onProgress(progress: Float)

    /**
     * The export failed or was cancelled; nothing usable was written.
     */
    fun onError()
}
