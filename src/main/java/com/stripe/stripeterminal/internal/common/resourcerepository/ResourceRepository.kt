/*
 * Wraps reader activation so that every failure leaves it as a TerminalException, and, as the
 * ReaderActivationListener, keeps the session token in step with the reader: set from the
 * activation response, cleared on disconnect. The caller supplies the activate function that does
 * the actual work.
 */
package com.stripe.stripeterminal.internal.common.resourcerepository

import com.stripe.jvmcore.terminal.api.ActivateReaderResponse
import com.stripe.jvmcore.terminal.tokenrepositories.SessionTokenRepository
import com.stripe.stripeterminal.external.models.ConnectionConfiguration
import com.stripe.stripeterminal.external.models.Reader
import com.stripe.stripeterminal.external.models.TerminalErrorCode
import com.stripe.stripeterminal.external.models.TerminalException

/**
 * Fetches the backend resources of a reader session and keeps its session token: stored when the
 * reader is activated, cleared when it is disconnected.
 */
internal class ResourceRepository(
    private val sessionTokenRepository: SessionTokenRepository,
) : ReaderActivationListener {

    @Throws(TerminalException::class)
    fun activateReader(
        reader: Reader,
        connectionConfiguration: ConnectionConfiguration,
        activate: (Reader, ConnectionConfiguration) -> ActivateReaderResponse,
    ): ActivateReaderResponse =
        try {
            activate(reader, connectionConfiguration)
        } catch (e: TerminalException) {
            // A TerminalException already carries its error code, so it is rethrown unchanged
            // rather than wrapped as an unexpected error.
            throw e
        } catch (e: Exception) {
            // Any other Exception becomes UNEXPECTED_SDK_ERROR with the original kept as cause; an
            // Error is not caught here.
            throw TerminalException(TerminalErrorCode.UNEXPECTED_SDK_ERROR, "Reader activation failed", e)
        }

    override fun onReaderActivated(
        connectionConfiguration: ConnectionConfiguration,
        reader: Reader,
        activateReaderResponse: ActivateReaderResponse,
    ) {
        // Overwrites any token left from an earlier activation with this response's
        // sdkRpcSessionToken.
        sessionTokenRepository.setStripeSessionToken(activateReaderResponse.sdkRpcSessionToken)
    }

    override fun onReaderDisconnected() {
        // Null clears the token so it does not outlive the reader's connection.
        sessionTokenRepository.setStripeSessionToken(null)
    }
}
