package com.stripe.stripeterminal.internal.common.terminalsession.polling

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

/** Reads the reader's battery every [periodMillis] once started. */
internal class ReaderBatteryPollingManager(
    private val periodMillis: Long,
    private val pollBattery: () -> Unit,
) {
    private val scheduler: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor { runnable ->
        Thread(runnable, "reader-battery-polling").apply { isDaemon = true }
    }
    private var polling: ScheduledFuture<*>? = null

    /** Starts polling at once; does nothing while polling already runs. */
    @Synchronized
    fun start() {
        if (polling != null) return
        polling = scheduler.scheduleAtFixedRate(pollBattery, 0, periodMillis, TimeUnit.MILLISECONDS)
    }
}
