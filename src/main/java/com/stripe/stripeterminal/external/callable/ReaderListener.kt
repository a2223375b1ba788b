/*
 * Declares the connection events an app can hear; each method has an empty default body, so an
 * implementer overrides only the ones it needs.
 */
package com.stripe.stripeterminal.external.callable

import com.stripe.stripeterminal.external.models.ConnectionStatus
import com.stripe.stripeterminal.external.models.DisconnectReason
import com.stripe.stripeterminal.external.models.Reader
import com.stripe.stripeterminal.external.models.ReaderSoftwareUpdate

/** The app's listener for connection events; every method is optional. */
interface ReaderListener {
    fun onConnectionStatusChange(status: ConnectionStatus) {}

    fun onReportAvailableUpdate(update: ReaderSoftwareUpdate) {}

    /**
     * Calling cancel on cancelReconnect lets the app stop the reconnect attempt; reason is the
     * disconnect reason that led to it.
     */
    fun onReaderReconnectStarted(reader: Reader, cancelReconnect: Cancelable, reason: DisconnectReason) {}

    fun onReaderReconnectSucceeded(reader: Reader) {}

    fun onReaderReconnectFailed(reader: Reader) {}
}
