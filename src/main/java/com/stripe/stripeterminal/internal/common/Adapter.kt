package com.stripe.stripeterminal.internal.common

import com.stripe.jvmcore.terminal.api.ActivateReaderResponse
import com.stripe.stripeterminal.external.models.ConnectionConfiguration
import com.stripe.stripeterminal.external.models.DisconnectReason
import com.stripe.stripeterminal.external.models.Reader
import com.stripe.stripeterminal.external.models.ReaderSoftwareUpdate
import com.stripe.stripeterminal.external.models.TerminalException
import com.stripe.stripeterminal.internal.common.enum_.AdapterType

/**
 * Drives one card reader and talks to the backend on its behalf. Calls block until the reader
 * answers.
 */
internal interface Adapter {
    fun adapterType(): AdapterType

    /**
     * Connects [reader] and returns the reader as connected. When [onUnexpectedDisconnect] is
     * given, a connection that drops without being asked to reports its reason there.
     */
    @Throws(TerminalException::class)
    fun connectReader(
        reader: Reader,
        connectionConfiguration: ConnectionConfiguration,
        onUnexpectedDisconnect: ((DisconnectReason) -> Unit)? = null,
    ): Reader

    @Throws(TerminalException::class)
    fun activateReader(reader: Reader, connectionConfiguration: ConnectionConfiguration): ActivateReaderResponse

    fun onReaderActivated(reader: Reader, activateReaderResponse: ActivateReaderResponse)

    @Throws(TerminalException::class)
    fun disconnectReader(reason: DisconnectReason)

    /** Blocks until the dropped [reader] is back, or until [cancelReconnectReader] is called. */
    @Throws(TerminalException::class, InterruptedException::class)
    fun reconnectReader(reader: Reader): Reader

    @Throws(TerminalException::class)
    fun cancelReconnectReader()

    /** Asks the update server for a newer software version for [reader]; null when it is current. */
    @Throws(TerminalException::class)
    fun checkForUpdate(reader: Reader): ReaderSoftwareUpdate?

    /** Restarts the reader; the connection then drops with REBOOT_REQUESTED. */
    @Throws(TerminalException::class)
    fun rebootReader()
}
