package com.stripe.stripeterminal.internal.common

import com.stripe.stripeterminal.external.callable.Cancelable
import com.stripe.stripeterminal.external.models.ConnectionStatus
import com.stripe.stripeterminal.external.models.DisconnectReason
import com.stripe.stripeterminal.external.models.Reader
import com.stripe.stripeterminal.internal.common.callable.ProxyReaderListener

/**
 * Tracks the connection status and the connected reader, and tells the current connection's
 * listener of every change.
 */
internal class TerminalStatusManager {
    @Volatile var connectionStatus: ConnectionStatus = ConnectionStatus.NOT_CONNECTED
        private set

    /** The reader of the current connection, from the start of connecting until it is gone. */
    @Volatile var connectedReader: Reader? = null
        private set

    /** The listener of the current connection, which also knows its configuration. */
    @Volatile var proxyReaderListener: ProxyReaderListener? = null
        private set

    fun setProxyReaderListener(listener: ProxyReaderListener) {
        proxyReaderListener = listener
    }

    fun connecting(reader: Reader) {
        connectedReader = reader
        updateStatus(ConnectionStatus.CONNECTING)
    }

    fun connected(reader: Reader) {
        connectedReader = reader
        updateStatus(ConnectionStatus.CONNECTED)
    }

    fun notConnected() {
        connectedReader = null
        updateStatus(ConnectionStatus.NOT_CONNECTED)
    }

    fun startReconnecting(reader: Reader, cancelReconnect: Cancelable, reason: DisconnectReason) {
        connectedReader = reader
        updateStatus(ConnectionStatus.CONNECTING)
        proxyReaderListener?.onReaderReconnectStarted(reader, cancelReconnect, reason)
    }

    fun reconnected(reader: Reader) {
        connectedReader = reader
        updateStatus(ConnectionStatus.CONNECTED)
        proxyReaderListener?.onReaderReconnectSucceeded(reader)
    }

    /** Ends the connection: it replaces [notConnected] after a failed reconnect. */
    fun reconnectFailed(reader: Reader, reason: DisconnectReason) {
        notConnected()
        proxyReaderListener?.onReaderReconnectFailed(reader)
    }

    private fun updateStatus(status: ConnectionStatus) {
        if (connectionStatus == status) return
        connectionStatus = status
        proxyReaderListener?.onConnectionStatusChange(status)
    }
}
