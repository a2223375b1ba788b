/*
 * Builds one ProxyReaderListener per connection configuration, and that proxy relays every
 * connection event to the configuration's app listener. Each override funnels through forward,
 * which calls the app listener only if one was configured and catches any Exception it throws,
 * logging it as an error instead of letting it propagate into the code that reported the event.
 * TerminalStatusManager holds such a proxy as the current connection's listener.
 */
package com.stripe.stripeterminal.internal.common.callable

import com.stripe.jvmcore.logging.terminal.log.LoggerFactory
import com.stripe.jvmcore.logging.terminal.log.SimpleLogger
import com.stripe.loggingmodels.ApplicationTrace
import com.stripe.loggingmodels.ApplicationTraceResult
import com.stripe.stripeterminal.external.callable.Cancelable
import com.stripe.stripeterminal.external.callable.ReaderListener
import com.stripe.stripeterminal.external.models.ConnectionConfiguration
import com.stripe.stripeterminal.external.models.ConnectionStatus
import com.stripe.stripeterminal.external.models.DisconnectReason
import com.stripe.stripeterminal.external.models.Reader
import com.stripe.stripeterminal.external.models.ReaderSoftwareUpdate

internal class ProxyReaderListenerFactory(private val loggerFactory: LoggerFactory) {
    /**
     * Each proxy gets its own logger, created from the shared factory for the ProxyReaderListener
     * class.
     */
    fun create(connectionConfiguration: ConnectionConfiguration): ProxyReaderListener =
        ProxyReaderListener(connectionConfiguration, loggerFactory.create(ProxyReaderListener::class))
}

/**
 * Passes connection events on to the app's listener of [connectionConfiguration], so that an
 * exception thrown by app code never reaches the session.
 */
internal class ProxyReaderListener(
    val connectionConfiguration: ConnectionConfiguration,
    private val logger: SimpleLogger<ApplicationTrace, ApplicationTraceResult>,
) : ReaderListener {
    /**
     * Captured once when the proxy is built; a null listener turns every event into a no-op.
     */
    private val readerListener: ReaderListener? = connectionConfiguration.readerListener

    override fun onConnectionStatusChange(status: ConnectionStatus) =
        forward { onConnectionStatusChange(status) }

    override fun onReportAvailableUpdate(update: ReaderSoftwareUpdate) =
        forward { onReportAvailableUpdate(update) }

    override fun onReaderReconnectStarted(reader: Reader, cancelReconnect: Cancelable, reason: DisconnectReason) =
        forward { onReaderReconnectStarted(reader, cancelReconnect, reason) }

    override fun onReaderReconnectSucceeded(reader: Reader) =
        forward { onReaderReconnectSucceeded(reader) }

    override fun onReaderReconnectFailed(reader: Reader) =
        forward { onReaderReconnectFailed(reader) }

    private fun forward(event: ReaderListener.() -> Unit) {
        try {
            // The event runs as a receiver lambda on the app listener, so each override just names
            // the matching ReaderListener method.
            readerListener?.event()
        } catch (e: Exception) {
            // Only Exception is caught; an Error thrown by the app listener still propagates.
            logger.e("Reader listener threw", e)
        }
    }
}
