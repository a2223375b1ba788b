/*
 * Reconnects to a reader that dropped, as a cancelable operation tied to the transaction
 * repository's cancel context. executeIfNotCanceled moves the status manager into reconnecting and
 * asks the adapter for a fresh Reader. It then either hands an mPOS reader returning from a reboot
 * to the reader session, or copies the old reader's pending update onto the new one. After the
 * adapter returns, isConnectedToReader makes any later cancel fail. A failure triggers an
 * emergency disconnect, and the status manager learns of the failed reconnect in that call's
 * completion lambda.
 */
package com.stripe.stripeterminal.internal.common.terminalsession.connect

import com.stripe.jvmcore.logging.terminal.log.SimpleLogger
import com.stripe.loggingmodels.ApplicationTrace
import com.stripe.loggingmodels.ApplicationTraceResult
import com.stripe.stripeterminal.external.callable.Callback
import com.stripe.stripeterminal.external.models.DisconnectReason
import com.stripe.stripeterminal.external.models.Reader
import com.stripe.stripeterminal.external.models.TerminalErrorCode
import com.stripe.stripeterminal.external.models.TerminalException
import com.stripe.stripeterminal.internal.common.Adapter
import com.stripe.stripeterminal.internal.common.TerminalStatusManager
import com.stripe.stripeterminal.internal.common.adapter.connection.DisconnectReasonRepository
import com.stripe.stripeterminal.internal.common.enum_.AdapterType
import com.stripe.stripeterminal.internal.common.extensions.DeviceTypeExtensions.isMposDevice
import com.stripe.stripeterminal.internal.common.log.SdkRequest
import com.stripe.stripeterminal.internal.common.log.SdkResponse
import com.stripe.stripeterminal.internal.common.terminalsession.CancelableOperation
import com.stripe.stripeterminal.internal.common.terminalsession.ReaderSession
import com.stripe.stripeterminal.internal.common.terminalsession.TerminalOperationExceptionHandler
import com.stripe.stripeterminal.internal.common.terminalsession.TerminalSessionRepository
import com.stripe.stripeterminal.internal.common.terminalsession.cancelable
import com.stripe.transaction.CancelableOperationContext
import com.stripe.transaction.TransactionRepository

internal class ReconnectReaderOperation(
  private val reader: Reader,
  private val disconnectReason: DisconnectReason,

  private val statusManager: TerminalStatusManager,
  private val adapter: Adapter,
  private val transactionRepository: TransactionRepository,
  private val readerSession: ReaderSession,
  private val disconnectReasonRepository: DisconnectReasonRepository,

  override val exceptionHandler: TerminalOperationExceptionHandler,
  override val logger: SimpleLogger<ApplicationTrace, ApplicationTraceResult>,
  override val repository: TerminalSessionRepository,

  callback: Callback
) : CancelableOperation<Callback>(callback) {

  override val adapterType: AdapterType
    get() = adapter.adapterType()

  override val cancelableOperationContext: CancelableOperationContext
    get() = transactionRepository.cancelableOperationContext

  /**
   * Becomes true only after adapter.reconnectReader returns. From then on, startCancel reports
   * CANCEL_FAILED instead of asking the adapter to abort.
   */
  private var isConnectedToReader = false

  /**
   * Recomputed on each read from the constructor's disconnectReason. It is true only for
   * REBOOT_REQUESTED and SECURITY_REBOOT.
   */
  private val isReconnectingAfterReboot get() =
    setOf(DisconnectReason.REBOOT_REQUESTED, DisconnectReason.SECURITY_REBOOT).contains(
      disconnectReason
    )


  @Throws(TerminalException::class, InterruptedException::class)
  override fun executeIfNotCanceled() {
    statusManager.startReconnecting(reader, cancelable, disconnectReason)
    // If this throws, isConnectedToReader stays false, so a cancel can still reach the adapter.
    val newReader = adapter.reconnectReader(reader)
    isConnectedToReader = true
    // Example: an mPOS reader reconnecting after SECURITY_REBOOT goes to handleMposDeviceUpdates.
    // The same reader after any other reason, or a non-mPOS reader after a reboot, instead gets
    // the old availableUpdate when that is non-null.
    if (newReader.deviceType.isMposDevice && isReconnectingAfterReboot) {
      // After a reboot, let the reader session check and update the mPOS device.
      readerSession.handleMposDeviceUpdates(newReader)
    } else {
      // Carry over the software update known on the previous reader, if any.
      reader.availableUpdate?.let { newReader.availableUpdate = it }
    }
    onSuccess(newReader)
  }

  override fun sdkRequest(): SdkRequest {
    return SdkRequest.reconnectReader(reader = reader)
  }

  override fun startCancel(callback: Callback) {
    super.startCancel(callback)
    try {
      if (isConnectedToReader) {
        throw TerminalException(TerminalErrorCode.CANCEL_FAILED, "Too late to cancel reconnection")
      }
      adapter.cancelReconnectReader()
      onCancelSuccess()
    } catch (e: TerminalException) {
      onCancelFailure(e)
    }
  }

  override fun onFailure(e: TerminalException) {
    // Drop the connection and report the failed reconnect once disconnected.
    readerSession.emergencyDisconnectReader(
      disconnectReasonRepository.consumeDisconnectReason(),
    ) {
      statusManager.reconnectFailed(reader, disconnectReason)
    }
    super.onFailure(e)
  }

  fun onSuccess(reader: Reader) {
    // Status is marked reconnected before the success is logged and the caller is notified.
    statusManager.reconnected(reader)
    onSuccess(SdkResponse.success(reader))
    callback.onSuccess()
  }
}
