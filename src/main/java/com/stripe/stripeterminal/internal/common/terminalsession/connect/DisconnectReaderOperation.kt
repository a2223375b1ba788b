/*
 * Disconnects from the current reader at the app's request and reports the result through an
 * ExternalOperation callback. The disconnect reason is saved in the repository before the adapter
 * tears down the connection. The activation listener and the status manager are then told that no
 * reader is connected, even when the adapter call fails.
 */
package com.stripe.stripeterminal.internal.common.terminalsession.connect

import com.stripe.jvmcore.logging.terminal.log.SimpleLogger
import com.stripe.jvmcore.logging.terminal.log.TraceManager
import com.stripe.loggingmodels.ApplicationTrace
import com.stripe.loggingmodels.ApplicationTraceResult
import com.stripe.stripeterminal.external.callable.Callback
import com.stripe.stripeterminal.external.models.DisconnectReason
import com.stripe.stripeterminal.external.models.TerminalException
import com.stripe.stripeterminal.internal.common.Adapter
import com.stripe.stripeterminal.internal.common.TerminalStatusManager
import com.stripe.stripeterminal.internal.common.adapter.connection.DisconnectReasonRepository
import com.stripe.stripeterminal.internal.common.log.SdkRequest
import com.stripe.stripeterminal.internal.common.log.SdkResponse
import com.stripe.stripeterminal.internal.common.resourcerepository.ReaderActivationListener
import com.stripe.stripeterminal.internal.common.terminalsession.ExternalOperation
import com.stripe.stripeterminal.internal.common.terminalsession.TerminalOperationExceptionHandler
import com.stripe.stripeterminal.internal.common.terminalsession.TerminalSessionRepository

internal class DisconnectReaderOperation(
  callback: Callback,

  private val traceManager: TraceManager,
  private val readerActivationListener: ReaderActivationListener,
  private val disconnectReasonRepository: DisconnectReasonRepository,
  private val adapter: Adapter,
  private val statusManager: TerminalStatusManager,

  override val exceptionHandler: TerminalOperationExceptionHandler,
  override val logger: SimpleLogger<ApplicationTrace, ApplicationTraceResult>,
  override val repository: TerminalSessionRepository,
) : ExternalOperation<Callback>(callback) {

  @Throws(TerminalException::class)
  override fun execute() {
    // If the adapter throws, the finally block still runs and the exception then leaves execute.
    // In that case onSuccess is skipped and the caller's failure handling takes over.
    try {
      // Preset disconnect reason for disconnect from app
      disconnectReasonRepository.setDisconnectReason(DisconnectReason.DISCONNECT_REQUESTED)

      // Delegate to adapter to disconnect from device/sdk
      adapter.disconnectReader(DisconnectReason.DISCONNECT_REQUESTED)
    } finally {
      readerActivationListener.onReaderDisconnected()
      statusManager.notConnected()
    }

    onSuccess()
  }

  override fun sdkRequest(): SdkRequest {
    return SdkRequest.disconnectReader().also {
      // Ending the trace session is a side effect of building the request, so each call to
      // sdkRequest ends the session.
      traceManager.endSession()
    }
  }

  override fun onSuccess() {
    // The success response is logged through the base operation before the caller's callback is
    // invoked.
    super.onSuccess(SdkResponse.success())
    callback.onSuccess()
  }
}
