/*
 * Activates a reader with the backend and passes the result on. The repository makes the
 * activation call through the adapter's activateReader. The listener and the transaction
 * repository are then updated, the Reader is filled in from the response, offline mode is set up
 * when the response allows it, and the adapter is told last. Later steps run only if the
 * repository call returns without throwing.
 */
package com.stripe.stripeterminal.internal.common.terminalsession.activate

import com.stripe.jvmcore.logging.terminal.log.LoggerFactory
import com.stripe.jvmcore.logging.terminal.log.SimpleLogger
import com.stripe.jvmcore.terminal.api.ActivateReaderResponse
import com.stripe.loggingmodels.ApplicationTrace
import com.stripe.loggingmodels.ApplicationTraceResult
import com.stripe.offlinemode.OfflineReaderSetup
import com.stripe.stripeterminal.external.models.ConnectionConfiguration
import com.stripe.stripeterminal.external.models.Reader
import com.stripe.stripeterminal.external.models.TerminalException
import com.stripe.stripeterminal.internal.common.Adapter
import com.stripe.stripeterminal.internal.common.proto.ProtoConverter
import com.stripe.stripeterminal.internal.common.resourcerepository.ReaderActivationListener
import com.stripe.stripeterminal.internal.common.resourcerepository.ResourceRepository
import com.stripe.transaction.TransactionRepository

internal class DefaultTerminalSessionReaderActivator(
    private val resourceRepository: ResourceRepository,
    private val readerActivationListener: ReaderActivationListener,
    private val transactionRepository: TransactionRepository,
    private val offlineReaderSetup: OfflineReaderSetup,
    private val adapter: Adapter,
    loggerFactory: LoggerFactory,
) : TerminalSessionReaderActivator {
    /**
     * Log entries are created under the TerminalSessionReaderActivator interface class rather than
     * under this implementation.
     */
    private val logger: SimpleLogger<ApplicationTrace, ApplicationTraceResult> = loggerFactory.create(TerminalSessionReaderActivator::class)

    @Throws(TerminalException::class)
    override fun activateReader(
        reader: Reader,
        connectionConfiguration: ConnectionConfiguration
    ): ActivateReaderResponse {
        // The adapter's activateReader is passed as a function reference, so the repository
        // decides when to call it; a TerminalException here skips every later step.
        val activateReaderResponse = resourceRepository.activateReader(
            reader,
            connectionConfiguration,
            adapter::activateReader
        )

        // The listener is notified before reader.activate runs, so it gets the reader before its
        // id, location and version are repopulated.
        readerActivationListener.onReaderActivated(
            connectionConfiguration,
            reader,
            activateReaderResponse
        )

        // set the accountId
        transactionRepository.setAccountId(activateReaderResponse.accountId)

        // Repopulate the reader with the data we have.
        reader.activate(
            readerId = activateReaderResponse.readerId,
            location = activateReaderResponse.location?.let { ProtoConverter.toSdkLocation(it) },
            canonicalReaderVersion = activateReaderResponse.canonicalReaderVersion,
        )

        // Try to activate offline
        val sessionToken = activateReaderResponse.sdkRpcSessionToken
        // Offline setup needs both a non-blank session token and a non-null account id; if either
        // is missing, setup is skipped without any error.
        if (!sessionToken.isNullOrBlank()) {
            activateReaderResponse.accountId?.let { accountId ->
                offlineReaderSetup.onReaderActivated(accountId, reader, connectionConfiguration)
            }
        }

        adapter.onReaderActivated(reader, activateReaderResponse)

        logger.i(
            null,
            "reader_id" to reader.id,
            "account_id" to activateReaderResponse.accountId
        )

        return activateReaderResponse
    }
}
