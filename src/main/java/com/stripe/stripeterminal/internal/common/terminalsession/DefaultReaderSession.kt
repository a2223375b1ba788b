/*
 * Does the reader-level session work on one adapter. It reports an available software update to
 * the app listener, and it runs a best-effort disconnect and reboot that log their failures
 * instead of passing them on.
 */
package com.stripe.stripeterminal.internal.common.terminalsession

import com.stripe.jvmcore.logging.terminal.log.LoggerFactory
import com.stripe.stripeterminal.external.models.DisconnectReason
import com.stripe.stripeterminal.external.models.Reader
import com.stripe.stripeterminal.external.models.TerminalException
import com.stripe.stripeterminal.internal.common.Adapter
import com.stripe.stripeterminal.internal.common.TerminalStatusManager

/** The reader session over one [adapter]. */
internal class DefaultReaderSession(
    private val adapter: Adapter,
    override val statusManager: TerminalStatusManager,
    loggerFactory: LoggerFactory,
) : ReaderSession {
    private val logger = loggerFactory.create(ReaderSession::class)

    /** Asks for a newer software version, records it on the reader and tells the app. */
    @Throws(TerminalException::class, InterruptedException::class)
    override fun handleMposDeviceUpdates(connectedReader: Reader) {
        // A null result ends the method here: availableUpdate stays as it was and the listener is
        // not told. Exceptions from the adapter reach the caller.
        val update = adapter.checkForUpdate(connectedReader) ?: return
        connectedReader.availableUpdate = update
        statusManager.proxyReaderListener?.onReportAvailableUpdate(update)
    }

    /**
     * Any Exception from the adapter is only logged. doFinally sits in finally, so it runs after
     * success, after a logged failure, and even when an Error escapes.
     */
    override fun emergencyDisconnectReader(disconnectReason: DisconnectReason, doFinally: () -> Unit) {
        try {
            adapter.disconnectReader(disconnectReason)
        } catch (e: Exception) {
            logger.w("Emergency disconnect failed: $e")
        } finally {
            doFinally()
        }
    }

    /**
     * Unlike the disconnect, this has no completion hook; the caller cannot tell whether the
     * reboot failed.
     */
    override fun emergencyRebootReader() {
        try {
            adapter.rebootReader()
        } catch (e: Exception) {
            logger.w("Emergency reboot failed: $e")
        }
    }
}
