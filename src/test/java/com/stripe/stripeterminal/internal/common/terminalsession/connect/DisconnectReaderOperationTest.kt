/*
 * Checks disconnectReader on a session connected through the connect helper. The first case is a
 * requested disconnect, which must record its reason, clear the session token and end the trace.
 * The second is a disconnect after the adapter has already lost the reader: the call reports an
 * error, yet the session is still torn down to NOT_CONNECTED.
 */
package com.stripe.stripeterminal.internal.common.terminalsession.connect

import com.stripe.stripeterminal.external.models.ConnectionConfiguration.BluetoothConnectionConfiguration
import com.stripe.stripeterminal.external.models.ConnectionStatus.CONNECTED
import com.stripe.stripeterminal.external.models.ConnectionStatus.NOT_CONNECTED
import com.stripe.stripeterminal.external.models.DeviceType
import com.stripe.stripeterminal.external.models.DisconnectReason
import com.stripe.stripeterminal.external.models.Reader
import com.stripe.stripeterminal.external.models.TerminalErrorCode
import com.stripe.stripeterminal.internal.common.terminalsession.RecordingListener
import com.stripe.stripeterminal.internal.common.terminalsession.await
import com.stripe.stripeterminal.internal.common.terminalsession.awaitError
import example.DoneResult
import example.ReaderResult
import example.ReaderSessionWiring
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test

class DisconnectReaderOperationTest {
    private val listener = RecordingListener()
    /**
     * The log sink discards every line.
     */
    private val session = ReaderSessionWiring(loggerSink = {})

    /**
     * The helper blocks until the connect callback has delivered the reader.
     */
    private fun connect(autoReconnect: Boolean) = ReaderResult().also {
        session.connectReader(
            Reader(DeviceType.MOBILE_READER, "SN-1"),
            BluetoothConnectionConfiguration("tml_store_1", autoReconnect, listener),
            it,
        )
    }.await()

    @Test
    fun `disconnect records the reason, clears the token and ends the trace`() {
        connect(autoReconnect = true)
        // A trace session exists while the reader is connected.
        assertNotNull(session.traceManager.sessionId)

        DoneResult().also { session.disconnectReader(it) }.await()

        // The reason recorded for an app-initiated disconnect is DISCONNECT_REQUESTED.
        assertEquals(DisconnectReason.DISCONNECT_REQUESTED, session.disconnectReasonRepository.consumeDisconnectReason())
        assertNull(session.sessionTokenRepository.getStripeSessionToken())
        assertNull(session.traceManager.sessionId)
        assertEquals(NOT_CONNECTED, session.statusManager.connectionStatus)
        assertEquals(NOT_CONNECTED, listener.statuses.last())
    }

    @Test
    fun `when the adapter fails to disconnect, the session still ends not connected`() {
        connect(autoReconnect = false)
        // Without auto-reconnect the dropped reader is gone, though the session still counts it.
        session.adapter.simulateUnexpectedDisconnect()
        // With auto-reconnect off, the drop is not reflected in the session's status.
        assertEquals(CONNECTED, session.statusManager.connectionStatus)

        // The adapter reports NOT_CONNECTED_TO_READER, and the session still clears the token and
        // the status, as the next lines check.
        val error = DoneResult().also { session.disconnectReader(it) }.awaitError()

        assertEquals(TerminalErrorCode.NOT_CONNECTED_TO_READER, error.errorCode)
        assertEquals(NOT_CONNECTED, session.statusManager.connectionStatus)
        assertNull(session.sessionTokenRepository.getStripeSessionToken())
    }
}
