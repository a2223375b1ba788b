package com.stripe.stripeterminal.internal.common.terminalsession

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Runs the session's operations one at a time, in the order they were enqueued, on one worker
 * thread. Enqueueing never runs an operation inline, so a running operation may enqueue another.
 */
internal class TerminalOperationExecutor {
    private val worker: ExecutorService = Executors.newSingleThreadExecutor { runnable ->
        Thread(runnable, "terminal-operations").apply { isDaemon = true }
    }

    fun enqueueOperation(operation: ExternalOperation<*>) {
        worker.execute { operation.run() }
    }
}
