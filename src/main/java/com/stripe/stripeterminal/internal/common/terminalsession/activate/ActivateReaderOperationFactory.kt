/*
 * Builds a queued operation that activates a given reader with a given connection configuration
 * and reports the outcome only to the log. When ExternalOperation.run runs it, execute calls the
 * activator and then onSuccess. A thrown exception skips onSuccess and reaches onFailure through
 * the exception handler instead.
 */
package com.stripe.stripeterminal.internal.common.terminalsession.activate

import com.stripe.jvmcore.logging.terminal.log.LoggerFactory
import com.stripe.jvmcore.logging.terminal.log.SimpleLogger
import com.stripe.loggingmodels.ApplicationTrace
import com.stripe.loggingmodels.ApplicationTraceResult
import com.stripe.stripeterminal.external.callable.Callback
import com.stripe.stripeterminal.external.models.ConnectionConfiguration
import com.stripe.stripeterminal.external.models.Reader
import com.stripe.stripeterminal.external.models.TerminalException
import com.stripe.stripeterminal.internal.common.log.SdkRequest
import com.stripe.stripeterminal.internal.common.terminalsession.ExternalOperation
import com.stripe.stripeterminal.internal.common.terminalsession.TerminalOperationExceptionHandler
import com.stripe.stripeterminal.internal.common.terminalsession.TerminalSessionRepository

/** Builds the operations that activate an already connected reader, e.g. once back online. */
internal class ActivateReaderOperationFactory(
    private val terminalSessionReaderActivator: TerminalSessionReaderActivator,
    private val exceptionHandler: TerminalOperationExceptionHandler,
    private val repository: TerminalSessionRepository,
    loggerFactory: LoggerFactory,
) {
    /**
     * Created once and shared: it serves both as the operation's trace logger and as the logger
     * the internal callback writes to.
     */
    private val logger = loggerFactory.create(ActivateReaderOperationFactory::class)

    fun createActivateReaderOp(reader: Reader, connectionConfiguration: ConnectionConfiguration): ExternalOperation<Callback> {
        // This callback only logs, so neither success nor failure of this activation reaches the
        // app.
        val callback = object : Callback {
            override fun onSuccess() {
                logger.d("Reader activated", "serial_number" to reader.serialNumber)
            }

            override fun onFailure(e: TerminalException) {
                logger.e("Reader activation failed", e)
            }
        }
        return ActivateReaderOperation(
            reader, connectionConfiguration, terminalSessionReaderActivator, exceptionHandler, logger, repository, callback
        )
    }
}

private class ActivateReaderOperation(
    private val reader: Reader,
    private val connectionConfiguration: ConnectionConfiguration,
    private val terminalSessionReaderActivator: TerminalSessionReaderActivator,
    override val exceptionHandler: TerminalOperationExceptionHandler,
    override val logger: SimpleLogger<ApplicationTrace, ApplicationTraceResult>,
    override val repository: TerminalSessionRepository,
    callback: Callback,
) : ExternalOperation<Callback>(callback) {

    @Throws(TerminalException::class)
    override fun execute() {
        // A TerminalException thrown here means onSuccess below never runs; run turns it into a
        // failure report.
        terminalSessionReaderActivator.activateReader(reader, connectionConfiguration)
        onSuccess()
    }

    /**
     * run logs this as the request trace before execute starts.
     */
    override fun sdkRequest(): SdkRequest = SdkRequest.activateReader(reader)

    /**
     * The base onSuccess only writes the response trace, so this override adds the callback call.
     * Calling super first puts the trace before the callback's log line.
     */
    override fun onSuccess() {
        super.onSuccess()
        callback.onSuccess()
    }
}
