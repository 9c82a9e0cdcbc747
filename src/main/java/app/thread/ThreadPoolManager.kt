/*
 * Runs tasks on two fixed-size pools whose PriorityBlockingQueues use PriorityComparator, so
 * waiting tasks leave the queue by priority rather than by arrival. A single companion instance
 * serves all callers. execute and executeNamedQueued send PriorityTasks to the queue pool.
 * executeNamed marks its task as network and uses the larger pool.
 */
package app.thread

import com.ixtafen.img_loader.thread.Priority
import java.util.concurrent.PriorityBlockingQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

class ThreadPoolManager {
    private val threadExecutor: ThreadPoolExecutor
    private val queueExecutor: ThreadPoolExecutor

    /**
     * Threads are numbered per factory starting at 1, for example STP-1 and STP-2. They are made
     * non-daemon with normal priority whatever the creating thread's settings.
     */
    private class NamedThreadFactory(name: String): ThreadFactory {
        private val group: ThreadGroup
        private val namePrefix: String = name
        private val threadNumber = AtomicInteger(1)

        init {
            val securityManager = System.getSecurityManager()
            group =
                if (securityManager != null) securityManager.threadGroup
                else Thread.currentThread().threadGroup
        }

        override fun newThread(r: Runnable): Thread {
            val thread =
                Thread(group, r, "$namePrefix-${threadNumber.getAndIncrement()}", 0)
            if (thread.isDaemon) thread.isDaemon = false
            if (thread.priority != Thread.NORM_PRIORITY) thread.priority = Thread.NORM_PRIORITY
            return thread
        }
    }

    init {
        val processorCount = Runtime.getRuntime().availableProcessors()
        // The 128 is only an initial capacity, because PriorityBlockingQueue is unbounded. A pool
        // therefore never grows past its core size and never rejects a task for a full queue.
        val threadExecutorQueue = PriorityBlockingQueue<Runnable>(128, PriorityComparator())
        val queueExecutorQueue = PriorityBlockingQueue<Runnable>(128, PriorityComparator())
        // With 4 processors this pool has 8 threads; with core size equal to max, the keep-alive
        // does not shrink it.
        threadExecutor =
            ThreadPoolExecutor(
                processorCount * 2,
                processorCount * 2,
                10L,
                TimeUnit.SECONDS,
                threadExecutorQueue,
                NamedThreadFactory("STP")
            )
        // With 4 processors this pool has 5 threads.
        queueExecutor =
            ThreadPoolExecutor(
                processorCount + 1,
                processorCount + 1,
                1L,
                TimeUnit.SECONDS,
                queueExecutorQueue,
                NamedThreadFactory("QTP")
            )

    }

    /**
     * A task submitted after shutdown is dropped without any error.
     */
    fun executeThreadPool(runnable: PriorityTask) {
        if (!threadExecutor.isShutdown) {
            threadExecutor.execute(runnable)
        }
    }

    fun executeOnQueue(runnable: PriorityTask) {
        if (!queueExecutor.isShutdown) {
            queueExecutor.execute(runnable)
        }
    }

    companion object {
        private val instance = ThreadPoolManager()

        /**
         * The default RUN_NOW priority applies when the caller gives none.
         */
        fun execute(runnable: Runnable, priority: Priority = Priority.RUN_NOW) {
            instance.executeOnQueue(PriorityTask(null, priority, runnable))
        }

        fun executeNamed(runnable: Runnable, name: String, priority: Priority) {
            instance.executeThreadPool(PriorityTask(name, priority, runnable, true))
        }

        fun executeNamedQueued(runnable: Runnable, name: String, priority: Priority = Priority.RUN_NOW) {
            instance.executeOnQueue(PriorityTask(name, priority, runnable))
        }
    }

}
