/*
 * Builds ReconnectReaderOperation instances from the dependencies this factory holds, so a caller
 * supplies only the reader, the disconnect reason and the callback.
 */
package com.stripe.stripeterminal.internal.common.terminalsession.connect

import com.stripe.jvmcore.logging.terminal.log.LoggerFactory
import com.stripe.stripeterminal.external.callable.Callback
import com.stripe.stripeterminal.external.models.DisconnectReason
import com.stripe.stripeterminal.external.models.Reader
import com.stripe.stripeterminal.internal.common.Adapter
import com.stripe.stripeterminal.internal.common.TerminalStatusManager
import com.stripe.stripeterminal.internal.common.adapter.connection.DisconnectReasonRepository
import com.stripe.stripeterminal.internal.common.terminalsession.ReaderSession
import com.stripe.stripeterminal.internal.common.terminalsession.TerminalOperationExceptionHandler
import com.stripe.stripeterminal.internal.common.terminalsession.TerminalSessionRepository
import com.stripe.transaction.TransactionRepository

/** Holds what a reconnect needs, so a connect operation can start one when its reader drops. */
internal class ConnectReaderOperationFactory(
    private val statusManager: TerminalStatusManager,
    private val adapter: Adapter,
    private val transactionRepository: TransactionRepository,
    private val readerSession: ReaderSession,
    private val disconnectReasonRepository: DisconnectReasonRepository,
    private val exceptionHandler: TerminalOperationExceptionHandler,
    private val repository: TerminalSessionRepository,
    private val loggerFactory: LoggerFactory,
) {
    /**
     * The factory keeps loggerFactory rather than one logger because each call creates a logger
     * for ReconnectReaderOperation's class. The other collaborators are the same held instances
     * for every operation built here. Nothing is queued here; the caller decides when the returned
     * operation runs.
     */
    fun createReconnectReaderOp(reader: Reader, disconnectReason: DisconnectReason, callback: Callback): ReconnectReaderOperation =
        ReconnectReaderOperation(
            reader,
            disconnectReason,
            statusManager,
            adapter,
            transactionRepository,
            readerSession,
            disconnectReasonRepository,
            exceptionHandler,
            loggerFactory.create(ReconnectReaderOperation::class),
            repository,
            callback,
        )
}
