package com.stripe.stripeterminal.internal.common.terminalsession

import com.stripe.jvmcore.logging.terminal.log.SimpleLogger
import com.stripe.loggingmodels.ApplicationTrace
import com.stripe.loggingmodels.ApplicationTraceResult
import com.stripe.stripeterminal.external.callable.ErrorCallback
import com.stripe.stripeterminal.external.models.TerminalException
import com.stripe.stripeterminal.internal.common.log.SdkRequest
import com.stripe.stripeterminal.internal.common.log.SdkResponse

/**
 * One request of the app, run by [TerminalOperationExecutor]. [execute] reports success itself;
 * anything it throws is turned into a [TerminalException] and goes to [onFailure].
 */
internal abstract class ExternalOperation<C : ErrorCallback>(val callback: C) {
    abstract val exceptionHandler: TerminalOperationExceptionHandler
    abstract val logger: SimpleLogger<ApplicationTrace, ApplicationTraceResult>
    abstract val repository: TerminalSessionRepository

    @Throws(TerminalException::class, InterruptedException::class)
    abstract fun execute()

    abstract fun sdkRequest(): SdkRequest

    open fun onSuccess() {
        onSuccess(SdkResponse.success())
    }

    open fun onSuccess(response: SdkResponse) {
        logger.i("Response: $response")
    }

    open fun onFailure(e: TerminalException) {
        logger.e("Response: ${SdkResponse.failure(e)}", e.cause)
        callback.onFailure(e)
    }

    /** Runs the operation as the one in progress, and reports any failure. */
    fun run() {
        repository.operationInProgress = this
        try {
            logger.i("Request: ${sdkRequest()}")
            execute()
        } catch (t: Throwable) {
            onFailure(exceptionHandler.handle(t))
        } finally {
            repository.operationInProgress = null
        }
    }
}
