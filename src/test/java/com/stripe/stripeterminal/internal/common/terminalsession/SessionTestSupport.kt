/*
 * Shared helpers for the terminal-session tests. Two future extensions wait at most five seconds,
 * one for a result and one for an expected TerminalException. LogRecorder is a log sink that lets
 * a test block until a line containing some text arrives. RecordingListener is a ReaderListener
 * that keeps statuses and updates in order and exposes each reconnect callback as a future.
 */
package com.stripe.stripeterminal.internal.common.terminalsession

import com.stripe.stripeterminal.external.callable.Cancelable
import com.stripe.stripeterminal.external.callable.ReaderListener
import com.stripe.stripeterminal.external.models.ConnectionStatus
import com.stripe.stripeterminal.external.models.DisconnectReason
import com.stripe.stripeterminal.external.models.Reader
import com.stripe.stripeterminal.external.models.ReaderSoftwareUpdate
import com.stripe.stripeterminal.external.models.TerminalException
import java.util.concurrent.CompletableFuture
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import org.junit.Assert.fail

/**
 * A result that takes longer than 5 s throws TimeoutException, and a failed future throws
 * ExecutionException.
 */
internal fun <T> CompletableFuture<T>.await(): T = get(5, TimeUnit.SECONDS)

/**
 * Returns the failure's cause cast to TerminalException. A future that completes normally fails
 * the test, and a timeout is not caught, so it propagates.
 */
internal fun CompletableFuture<*>.awaitError(): TerminalException {
    try {
        get(5, TimeUnit.SECONDS)
    } catch (e: ExecutionException) {
        return e.cause as TerminalException
    }
    // fail always throws. JUnit declares it as returning void, so the throw on the next line gives
    // the function an ending of type Nothing.
    fail("expected a failure")
    throw AssertionError()
}

/** Keeps every log line and lets a test wait for one. */
internal class LogRecorder : (String) -> Unit {
    private val lines = CopyOnWriteArrayList<String>()
    /**
     * Pairs of awaited text and latch. Entries are never removed, so a later matching line counts
     * down a latch that is already at zero, which has no effect.
     */
    private val waiters = CopyOnWriteArrayList<Pair<String, CountDownLatch>>()

    override fun invoke(line: String) {
        lines += line
        // Every waiter whose text is a substring of the line is released. The line is stored
        // before this step, so a waiter that registers afterwards finds it in lines.
        waiters.filter { line.contains(it.first) }.forEach { it.second.countDown() }
    }

    fun await(text: String): Boolean {
        val latch = CountDownLatch(1)
        // The waiter is registered before the stored lines are scanned. A line logged after
        // registration counts down the latch, and one logged earlier is already in lines, so
        // neither is missed. The method returns false if nothing matches within 5 s.
        waiters += text to latch
        return lines.any { it.contains(text) } || latch.await(5, TimeUnit.SECONDS)
    }
}

/** The app's listener, recording what the session told it. */
internal class RecordingListener : ReaderListener {
    val statuses = CopyOnWriteArrayList<ConnectionStatus>()
    val updates = CopyOnWriteArrayList<ReaderSoftwareUpdate>()
    /**
     * A CompletableFuture completes only once, so each of these keeps only the first reconnect
     * callback of its kind.
     */
    val reconnectStarted = CompletableFuture<Pair<Cancelable, DisconnectReason>>()
    val reconnectSucceeded = CompletableFuture<Reader>()
    val reconnectFailed = CompletableFuture<Reader>()

    override fun onConnectionStatusChange(status: ConnectionStatus) { statuses += status }
    override fun onReportAvailableUpdate(update: ReaderSoftwareUpdate) { updates += update }
    override fun onReaderReconnectStarted(reader: Reader, cancelReconnect: Cancelable, reason: DisconnectReason) {
        reconnectStarted.complete(cancelReconnect to reason)
    }
    override fun onReaderReconnectSucceeded(reader: Reader) { reconnectSucceeded.complete(reader) }
    override fun onReaderReconnectFailed(reader: Reader) { reconnectFailed.complete(reader) }
}
