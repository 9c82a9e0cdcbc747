package listener

/**
 * 播放进度监听: told the playback progress in tenths of a percent (0..1000); 0 when a pass
 * starts. Called from the playback thread.
 */
interface PlayProgressListener {
    fun onProgress(progress: Int)
}
