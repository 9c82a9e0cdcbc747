package app.thread

import com.ixtafen.debugger.util.LogHelper
import com.ixtafen.img_loader.thread.Priority

class PriorityTask(
    private val threadName: String?,
    private val priority: Priority,
    private val task: Runnable,
    private val network: Boolean = false,
) : Runnable {
    private val createdTime: Long = System.currentTimeMillis()

    // Higher priority value first; equal priorities are ordered by creation time, direction set by the priority
    fun compareTo(other: Any): Int {
        // A non-task other sorts after this task.
        if (other !is PriorityTask) return -1
        return if (other.priority != priority)
            // Example: values 5 and 2 give -3 for the 5 task, placing it first.
            other.priority.value - priority.value
        else if (priority.order)
            (createdTime - other.createdTime).toInt()
        else
            (other.createdTime - createdTime).toInt()
    }

    override fun run() {
        // A start time is taken only while the thread log is enabled.
        val stopwatch = if (logger.logger != null) System.currentTimeMillis() else 0L
        // If the task throws, the timing log below is skipped.
        task.run()
        logger.logger?.apply {
            val duration = System.currentTimeMillis() - stopwatch
            when {
                // Only non-network tasks over 5000 ms are logged as errors; durations are in whole
                // seconds, so 7400 ms logs as 7.
                duration > 5000L && !network ->
                    error("占用超时", duration/1000, task)
                network ->
                    info("网络用时", duration/1000, task)
                else ->
                    info("本地用时", duration/1000, task)
            }
        }
    }

    companion object {
        private val logger = LogHelper("ThreadLog", "线程")
    }
}
