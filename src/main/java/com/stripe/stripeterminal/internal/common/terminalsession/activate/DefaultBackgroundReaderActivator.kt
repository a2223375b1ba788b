/*
 * Returns true at once if a token is already stored. It returns false unless the status manager
 * reports CONNECTED with a reader and a listener configuration. Otherwise it activates that reader
 * and reports whether a token is stored afterwards.
 */
package com.stripe.stripeterminal.internal.common.terminalsession.activate

import com.stripe.jvmcore.logging.terminal.log.LoggerFactory
import com.stripe.jvmcore.terminal.tokenrepositories.SessionTokenRepository
import com.stripe.stripeterminal.external.models.ConnectionStatus
import com.stripe.stripeterminal.external.models.TerminalException
import com.stripe.stripeterminal.internal.common.TerminalStatusManager
import dagger.Lazy

/**
 * Activates the connected reader with its current configuration when there is no session token.
 * Without a connected reader there is nothing to activate.
 */
internal class DefaultBackgroundReaderActivator(
    private val statusManager: TerminalStatusManager,
    private val sessionTokenRepository: SessionTokenRepository,
    private val terminalSessionReaderActivator: Lazy<TerminalSessionReaderActivator>,
    loggerFactory: LoggerFactory,
) : BackgroundReaderActivator {
    private val logger = loggerFactory.create(BackgroundReaderActivator::class)

    /**
     * Callers wait on this instance's lock. A second caller that was waiting finds the token the
     * first one stored and returns true at the first check.
     */
    @Synchronized
    override fun activateIfNeeded(): Boolean {
        if (!sessionTokenRepository.getStripeSessionToken().isNullOrBlank()) return true
        val reader = statusManager.connectedReader
        val connectionConfiguration = statusManager.proxyReaderListener?.connectionConfiguration
        if (statusManager.connectionStatus != ConnectionStatus.CONNECTED || reader == null || connectionConfiguration == null) {
            return false
        }
        // Only a TerminalException is caught and logged; other exceptions leave this method.
        // Either way the result comes from reading the repository again, not from the activation
        // call.
        try {
            terminalSessionReaderActivator.get().activateReader(reader, connectionConfiguration)
        } catch (e: TerminalException) {
            logger.w("Background activation failed: ${e.errorMessage}")
        }
        return !sessionTokenRepository.getStripeSessionToken().isNullOrBlank()
    }
}
