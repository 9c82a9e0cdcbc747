package callback

/**
 * 回放进度监听: told the replay progress in tenths of a percent, 0 when a pass starts and 1000
 * when it has drawn every point.
 */
interface ReplayListener {
    fun onProgress(progress: Int)
}
