/*
 * Covers the automatic reconnect that follows a dropped or rebooted reader, and cancelling that
 * reconnect. The configuration passes only the location and the listener, so the tests rely on the
 * default auto-reconnect setting taking the reconnect path. Each test connects, triggers a drop
 * through the adapter or a reboot through the reader session, and then follows the listener's
 * reconnect futures and the log.
 */
package com.stripe.stripeterminal.internal.common.terminalsession.connect

import com.stripe.stripeterminal.external.models.ConnectionConfiguration.BluetoothConnectionConfiguration
import com.stripe.stripeterminal.external.models.ConnectionStatus.CONNECTED
import com.stripe.stripeterminal.external.models.ConnectionStatus.NOT_CONNECTED
import com.stripe.stripeterminal.external.models.DeviceType
import com.stripe.stripeterminal.external.models.DisconnectReason
import com.stripe.stripeterminal.external.models.Reader
import com.stripe.stripeterminal.external.models.TerminalErrorCode
import com.stripe.stripeterminal.internal.common.terminalsession.LogRecorder
import com.stripe.stripeterminal.internal.common.terminalsession.RecordingListener
import com.stripe.stripeterminal.internal.common.terminalsession.await
import com.stripe.stripeterminal.internal.common.terminalsession.awaitError
import example.DoneResult
import example.ReaderResult
import example.ReaderSessionWiring
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class ReconnectReaderOperationTest {
    private val log = LogRecorder()
    private val listener = RecordingListener()
    private val session = ReaderSessionWiring(loggerSink = log)
    private val original = Reader(DeviceType.MOBILE_READER, "SN-1")

    private fun connect() = ReaderResult().also {
        session.connectReader(original, BluetoothConnectionConfiguration("tml_store_1", readerListener = listener), it)
    }.await()

    @Test
    fun `a dropped reader reconnects with its known update, refusing a second drop and a late cancel`() {
        connect()
        session.adapter.simulateUnexpectedDisconnect()
        // Waits for reconnect to start and keeps its cancel handle and the reported reason.
        val (cancelReconnect, reason) = listener.reconnectStarted.await()
        // A drop the app did not request is reported with reason UNKNOWN.
        assertEquals(DisconnectReason.UNKNOWN, reason)

        // A second drop during the reconnect is only logged. The reconnect already in progress
        // continues.
        session.adapter.simulateUnexpectedDisconnect()
        assertTrue(log.await("reader is already reconnecting."))

        session.adapter.simulateReaderBack()
        val back = listener.reconnectSucceeded.await()
        assertTrue(log.await("Reconnection succeed"))
        // The reconnect produces a new Reader object, and that new object becomes the connected
        // reader.
        assertNotSame(original, back)
        assertSame(back, session.statusManager.connectedReader)
        assertEquals(CONNECTED, session.statusManager.connectionStatus)
        assertNotNull(back.availableUpdate)
        // The update known before the drop is copied to the new reader without being reported
        // again, so the listener still holds one update.
        assertEquals(original.availableUpdate, back.availableUpdate)
        assertEquals(1, listener.updates.size)

        // Cancelling after the reconnect has succeeded fails with CANCEL_FAILED.
        val lateCancel = DoneResult().also { cancelReconnect.cancel(it) }
        assertEquals(TerminalErrorCode.CANCEL_FAILED, lateCancel.awaitError().errorCode)
    }

    @Test
    fun `after a reboot the reader session handles the updates again`() {
        connect()
        // A reboot goes through the same reconnect path, with reason REBOOT_REQUESTED.
        session.readerSession.emergencyRebootReader()

        assertEquals(DisconnectReason.REBOOT_REQUESTED, listener.reconnectStarted.await().second)
        val back = listener.reconnectSucceeded.await()
        // Unlike a drop, the reboot reports the update a second time, and the reconnected reader
        // carries the update reported last.
        assertEquals(2, listener.updates.size)
        assertEquals(listener.updates.last(), back.availableUpdate)
    }

    @Test
    fun `cancel during reconnect succeeds and ends not connected`() {
        connect()
        session.adapter.simulateUnexpectedDisconnect()
        val (cancelReconnect, _) = listener.reconnectStarted.await()

        // The cancel callback succeeds. The reconnect then ends with onReaderReconnectFailed and a
        // CANCELED log line.
        DoneResult().also { cancelReconnect.cancel(it) }.await()

        listener.reconnectFailed.await()
        assertTrue(log.await("CANCELED"))
        assertEquals(NOT_CONNECTED, session.statusManager.connectionStatus)
        assertNull(session.statusManager.connectedReader)
    }
}
