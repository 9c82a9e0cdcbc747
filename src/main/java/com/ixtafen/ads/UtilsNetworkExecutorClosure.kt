/*
 * An executor that runs tasks at once on the caller's thread while networkConnected is true, and
 * otherwise queues them until a network listener reports a connection.
 */
package com.ixtafen.ads

import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor

/**
 * 在网络恢复后，回调过程中buffer的请求
 */
class UtilsNetworkExecutorClosure internal constructor() : Executor {
    /**
     * forEach iterates a snapshot of this list, so removing tasks during the loop does not disturb
     * iteration.
     */
    private val pendingTasks = CopyOnWriteArrayList<Runnable>()

    init {
        addNetworkListener { connected ->
            if (connected && pendingTasks.isNotEmpty()) {
                pendingTasks.forEach {
                    it.run()
                    // Each task leaves the queue only after its run returns.
                    pendingTasks.remove(it)
                }
            }
        }
    }

    override fun execute(command: Runnable) {
        if (networkConnected) {
            command.run()
        } else {
            pendingTasks += command
        }
    }
}
