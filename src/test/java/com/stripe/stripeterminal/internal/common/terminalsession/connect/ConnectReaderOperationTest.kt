/*
 * Drives connectReader on a fresh ReaderSessionWiring in each test and checks the connect flow
 * from the outside. The tests observe the listener's status sequence, the session repositories,
 * the offline store and the log. The connect helper passes a ReaderResult as the callback and
 * returns it, so the test can await either the reader or the TerminalException. The cases cover a
 * successful connect, a second connect while connected, adapter and activation failures, and
 * activation deferred while offline.
 */
package com.stripe.stripeterminal.internal.common.terminalsession.connect

import com.stripe.stripeterminal.external.models.ConnectionConfiguration.BluetoothConnectionConfiguration
import com.stripe.stripeterminal.external.models.ConnectionStatus.CONNECTED
import com.stripe.stripeterminal.external.models.ConnectionStatus.CONNECTING
import com.stripe.stripeterminal.external.models.ConnectionStatus.NOT_CONNECTED
import com.stripe.stripeterminal.external.models.DeviceType
import com.stripe.stripeterminal.external.models.Location
import com.stripe.stripeterminal.external.models.Reader
import com.stripe.stripeterminal.external.models.ReaderConnection
import com.stripe.stripeterminal.external.models.TerminalErrorCode
import com.stripe.stripeterminal.internal.common.terminalsession.LogRecorder
import com.stripe.stripeterminal.internal.common.terminalsession.RecordingListener
import com.stripe.stripeterminal.internal.common.terminalsession.await
import com.stripe.stripeterminal.internal.common.terminalsession.awaitError
import example.ReaderResult
import example.ReaderSessionWiring
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class ConnectReaderOperationTest {
    /**
     * pollBattery counts this latch down, which proves that polling began after the connect.
     */
    private val polled = CountDownLatch(1)
    private val log = LogRecorder()
    private val listener = RecordingListener()

    /**
     * Auto-reconnect is on and the recording listener is attached. A blank locationId is how the
     * tests make activation fail.
     */
    private fun config(locationId: String = "tml_store_1") =
        BluetoothConnectionConfiguration(locationId, autoReconnectOnUnexpectedDisconnect = true, readerListener = listener)

    /**
     * ReaderResult is awaited with the CompletableFuture extensions, so it serves both as the
     * connect callback and as the result to wait on.
     */
    private fun ReaderSessionWiring.connect(reader: Reader, locationId: String = "tml_store_1") =
        ReaderResult().also { connectReader(reader, config(locationId), it) }

    @Test
    fun `connect activates the reader, sets it up offline and starts polling`() {
        val session = ReaderSessionWiring(loggerSink = log, pollBattery = { polled.countDown() })
        val reader = Reader(DeviceType.MOBILE_READER, "SN-1")

        val connected = session.connect(reader).await()

        assertSame(reader, connected)
        // The listener sees exactly CONNECTING and then CONNECTED, with no repeats.
        assertEquals(listOf(CONNECTING, CONNECTED), listener.statuses)
        assertSame(reader, session.statusManager.connectedReader)
        assertTrue(reader.connection is ReaderConnection.Bluetooth)
        // The id is filled in by activation and stays null until activation succeeds, as the
        // offline test shows.
        assertTrue(reader.id!!.isNotBlank())
        assertEquals(Location("tml_store_1"), reader.location)
        assertTrue(session.transactionRepository.accountId!!.isNotBlank())
        assertTrue(session.sessionTokenRepository.getStripeSessionToken()!!.isNotBlank())
        // The connected reader is also saved where offline discovery lists it.
        assertEquals(listOf(reader), session.offlineRepository.discoverOfflineReaderList())
        assertEquals(1, listener.updates.size)
        // Polling may start after the connect callback, so the test waits up to 5 s for the latch
        // instead of checking it directly.
        assertTrue(polled.await(5, TimeUnit.SECONDS))
        assertTrue(log.await("Request: connectReader serial_number=SN-1 connection_type=bluetooth"))
    }

    @Test
    fun `connecting while connected is refused and leaves the connection alone`() {
        val session = ReaderSessionWiring(loggerSink = log)
        val first = session.connect(Reader(DeviceType.MOBILE_READER, "SN-1")).await()
        val token = session.sessionTokenRepository.getStripeSessionToken()

        // A second reader with another serial is refused because a reader is already connected.
        val error = session.connect(Reader(DeviceType.MOBILE_READER, "SN-2")).awaitError()

        assertEquals(TerminalErrorCode.ALREADY_CONNECTED_TO_READER, error.errorCode)
        assertEquals(CONNECTED, session.statusManager.connectionStatus)
        assertSame(first, session.statusManager.connectedReader)
        // The token is unchanged, so the refused connect did not activate again or clear the
        // session.
        assertEquals(token, session.sessionTokenRepository.getStripeSessionToken())
        assertEquals(listOf(CONNECTING, CONNECTED), listener.statuses)
    }

    @Test
    fun `an adapter or activation failure ends not connected`() {
        val session = ReaderSessionWiring(loggerSink = log)

        // A smart reader over a Bluetooth configuration is rejected with UNSUPPORTED_OPERATION.
        val refused = session.connect(Reader(DeviceType.SMART_READER, "SN-1")).awaitError()
        assertEquals(TerminalErrorCode.UNSUPPORTED_OPERATION, refused.errorCode)
        assertEquals(NOT_CONNECTED, session.statusManager.connectionStatus)

        // The empty locationId makes activation fail with INVALID_REQUIRED_PARAMETER after the
        // adapter has connected.
        val notActivated = session.connect(Reader(DeviceType.MOBILE_READER, "SN-1"), locationId = "").awaitError()
        assertEquals(TerminalErrorCode.INVALID_REQUIRED_PARAMETER, notActivated.errorCode)
        assertEquals(NOT_CONNECTED, session.statusManager.connectionStatus)
        assertNull(session.statusManager.connectedReader)
        // Each failed attempt reports CONNECTING and then NOT_CONNECTED. That gives four statuses
        // for two attempts.
        assertEquals(listOf(CONNECTING, NOT_CONNECTED, CONNECTING, NOT_CONNECTED), listener.statuses)

        // The emergency disconnect freed the reader, so a good connect goes through.
        session.connect(Reader(DeviceType.MOBILE_READER, "SN-1")).await()
    }

    @Test
    fun `without a session token offline, activation waits until online`() {
        // The session starts offline with no session token, so connecting cannot activate the
        // reader.
        val session = ReaderSessionWiring(loggerSink = log, online = false)
        val reader = Reader(DeviceType.MOBILE_READER, "SN-1")

        session.connect(reader).await()
        assertNull(session.sessionTokenRepository.getStripeSessionToken())
        // The connect still succeeds, but the token and the reader id stay null until activation
        // runs.
        assertNull(reader.id)

        // Going online triggers the deferred activation, which finishes asynchronously. The next
        // line waits for its log before any state is checked.
        session.offlineSessionManager.setOnline(true)

        assertTrue(log.await("Reader activated"))
        assertTrue(session.sessionTokenRepository.getStripeSessionToken()!!.isNotBlank())
        assertTrue(session.transactionRepository.accountId!!.isNotBlank())
        assertFalse(reader.id.isNullOrBlank())
        assertEquals(CONNECTED, session.statusManager.connectionStatus)
    }
}
